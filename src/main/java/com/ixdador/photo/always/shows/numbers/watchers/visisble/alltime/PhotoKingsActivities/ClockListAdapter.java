/*
 * Shows a list of clock previews. Each row inflates a fresh item layout and has ClockLayoutHelper
 * draw the clock whose type equals the row's position. Rows at positions 0 to 7 get one of eight
 * backgrounds, and each row's date and battery text is filled in. The row count is fixed by the
 * constructor argument, and getItem returns no data, so rows are identified by position alone.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.ClockLayoutHelper;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockListAdapter extends BaseAdapter {
    /**
     * Static, so every adapter instance shares one Context, and constructing a new adapter
     * replaces it for all of them.
     */
    static Context context;
    LayoutInflater inflater = null;
    LinearLayout clockLayout;
    TextView dateText, batteryText;
    SettingsStore settings;
    ClockLayoutHelper clockRenderer;
    /**
     * Number of rows the list will ask for; positions run from 0 to count - 1.
     */
    int count;

    public ClockListAdapter(Context con, int count) {
        context = con;
        clockRenderer = new ClockLayoutHelper();
        this.count = count;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings = new SettingsStore(context);
    }

    /**
     * Builds the weekday abbreviation, a comma, then the day and full month name; in an English
     * locale a Tuesday 5 March gives Tue,05 March. It writes into whichever dateText and
     * batteryText getView bound last, so getView must have run first.
     */
    public void updateDateAndBattery() {
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat dd = new SimpleDateFormat("dd MMMM");
        String date = dd.format(today);

        SimpleDateFormat day = new SimpleDateFormat("EE");
        Date dayOfTheWeek = new Date();
        String weekDay = day.format(dayOfTheWeek);

        dateText.setText(weekDay + "," + date);
        batteryText.setText(settings.getBatteryLevel() + "%");
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row id is simply the position, since rows carry no item objects.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call instead of reusing convertView, so the fields set below
        // always point at this row's views.
        View rowView = inflater.inflate(R.layout.content_main_item, null);
        clockLayout = (LinearLayout) rowView.findViewById(R.id.linear_clocklist);
        dateText = (TextView) rowView.findViewById(R.id.tv_date);
        batteryText = (TextView) rowView.findViewById(R.id.txt_battery);
        // The clock type passed is the list position, so row n previews clock type n.
        clockRenderer.showClock(position, clockLayout, context);
        // Positions 0 to 7 map to bg_1 through bg_8; a row at position 8 or beyond keeps the
        // layout's default background.
        if (position == 0)
            clockLayout.findViewById(R.id.iv_digital_bg).setBackgroundResource(R.drawable.bg_1);
        if (position == 1)
            clockLayout.findViewById(R.id.iv_digital_bg).setBackgroundResource(R.drawable.bg_2);
        if (position == 2)
            clockLayout.findViewById(R.id.iv_digital_bg).setBackgroundResource(R.drawable.bg_3);
        if (position == 3)
            clockLayout.findViewById(R.id.iv_digital_bg).setBackgroundResource(R.drawable.bg_4);
        if (position == 4)
            clockLayout.findViewById(R.id.iv_digital_bg).setBackgroundResource(R.drawable.bg_5);
        if (position == 5)
            clockLayout.findViewById(R.id.iv_digital_bg).setBackgroundResource(R.drawable.bg_6);
        if (position == 6)
            clockLayout.findViewById(R.id.iv_digital_bg).setBackgroundResource(R.drawable.bg_7);
        if (position == 7)
            clockLayout.findViewById(R.id.iv_digital_bg).setBackgroundResource(R.drawable.bg_8);

        // Runs after the fields above point at this row, so the date and battery text land in this
        // row.
        updateDateAndBattery();

        return rowView;

    }

    public class EmptyHolder {

    }

}
