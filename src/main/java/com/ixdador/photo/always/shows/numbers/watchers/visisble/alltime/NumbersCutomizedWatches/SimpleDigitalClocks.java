package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.NumbersCutomizedWatches;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

/**
 * Plain digital clock for clock types 0 and 3 to 7. TextClock shows the current time and keeps it
 * current by itself; ClockLayoutHelper only sets its visibility and typeface.
 */
public class SimpleDigitalClocks extends TextClock {

    public SimpleDigitalClocks(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
