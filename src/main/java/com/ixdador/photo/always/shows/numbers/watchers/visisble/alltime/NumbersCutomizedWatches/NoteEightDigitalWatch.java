/*
 * Shows a digital clock built from an inflated layout whose text views hold the hour, minute,
 * AM/PM marker and date. updateTime writes the current time into them, and applyStyle sets their
 * font, size and colour. setDateText writes a date string the caller has already formatted. None
 * of these refresh on their own, so callers decide when each one runs.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.NumbersCutomizedWatches;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoteEightDigitalWatch extends RelativeLayout {



    Time  time ;
    private Context context;

    public NoteEightDigitalWatch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        // Because the parent is null, layout parameters on the inflated root are ignored and
        // addView gives it this layout's defaults.
        addView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.content_clock_note8, null));
         time = new Time();

    }


    public void updateTime() {
        String hour;
        String amPm;
        String minute;
        // At 15:07 the 12-hour path gives hour 03 and minute 07, while 24-hour mode gives hour 15.
        // The AM/PM text is set in both modes.
        if (DateFormat.is24HourFormat(context)) {
            hour = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
            minute = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        } else {
            hour = new SimpleDateFormat("hh", Locale.getDefault()).format(new Date());
            minute = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        }
        amPm = new SimpleDateFormat("aa",Locale.getDefault()).format(new Date());

        ((TextView) findViewById(R.id.digital_hour)).setText(hour);
        ((TextView) findViewById(R.id.txt_digital_min)).setText(minute);
        ((TextView) findViewById(R.id.txt_digital_day)).setText(amPm);


    }


    /**
     * font_size goes to setTextSize(float), which reads it as scaled pixels. Typeface and size
     * reach all four text views, but the colour reaches only the hour and minute, so the date and
     * AM/PM views keep their layout colour.
     */
    public void applyStyle(Typeface typefaceBold, float font_size, int textColor) {


        ((TextView) findViewById(R.id.digital_hour)).setTypeface(typefaceBold);
        ((TextView) findViewById(R.id.txt_digital_date)).setTypeface(typefaceBold);
        ((TextView) findViewById(R.id.txt_digital_min)).setTypeface(typefaceBold);
        ((TextView) findViewById(R.id.txt_digital_day)).setTypeface(typefaceBold);
        Log.i("iamins"," text colotr = "+textColor);

        ((TextView) findViewById(R.id.digital_hour)).setTextSize(font_size);
        ((TextView) findViewById(R.id.txt_digital_date)).setTextSize(font_size);
        ((TextView) findViewById(R.id.txt_digital_min)).setTextSize(font_size);
        ((TextView) findViewById(R.id.txt_digital_day)).setTextSize(font_size);

        ((TextView) findViewById(R.id.txt_digital_min)).setTextColor(textColor);
        ((TextView) findViewById(R.id.digital_hour)).setTextColor(textColor);

    }
    /**
     * The string is shown exactly as given, with no formatting here.
     */
    public void setDateText(String dateMonth) {

        ((TextView) findViewById(R.id.txt_digital_date)).setText(dateMonth);
    }
}
