/*
 * Shows a digital clock from an inflated layout with hour, minute, date and battery text views.
 * The caller decides when updateTime, applyStyleAndBattery and setDateText refresh them.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.NumbersCutomizedWatches;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoteSevenClock extends RelativeLayout {
    Time time;
    private Context context;

    public NoteSevenClock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        // The layout is inflated with a null parent, so its root parameters are dropped and
        // addView applies defaults.
        addView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.content_clock_note7, null));
        time = new Time();

    }


    public void updateTime() {
        String hour;
        String minute;
        // The 12-hour pattern h drops the leading zero, so 9:05 shows 9 and 05, while 24-hour mode
        // shows 09. No AM/PM text is written.
        if (DateFormat.is24HourFormat(context)) {
            hour = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
           minute = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        } else {
            hour = new SimpleDateFormat("h", Locale.getDefault()).format(new Date());
            minute = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        }
        ((TextView) findViewById(R.id.digital_hour)).setText(hour);
        ((TextView) findViewById(R.id.txt_digital_min)).setText(minute);


    }


    /**
     * Each call also rewrites the battery text, so 80 becomes 80%. It colours only the minute
     * view, leaving the hour, date and battery in their layout colours.
     */
    public void applyStyleAndBattery(Typeface typefaceBold, int batteryPercentage, int textColor) {

        ((TextView) findViewById(R.id.digital_hour)).setTypeface(typefaceBold);
        ((TextView) findViewById(R.id.txt_digital_date)).setTypeface(typefaceBold);
        ((TextView) findViewById(R.id.txt_digital_min)).setTypeface(typefaceBold);
        ((TextView) findViewById(R.id.txt_batterys7)).setText(batteryPercentage + "%");
        ((TextView) findViewById(R.id.txt_batterys7)).setTypeface(typefaceBold);

        ((TextView) findViewById(R.id.txt_digital_min)).setTextColor(textColor);

    }
    public void setDateText(String date) {

        ((TextView) findViewById(R.id.txt_digital_date)).setText(date);
    }

}
