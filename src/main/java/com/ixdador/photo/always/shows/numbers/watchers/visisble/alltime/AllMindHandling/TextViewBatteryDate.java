/*
 * TextView that draws with the main_font.ttf asset font. Every constructor funnels into the
 * three-argument one, which loads the font if needed and applies it.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.AllMindHandling;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewBatteryDate extends TextView {

    /**
     * Shared by all instances: the font is created on the first construction and reused after
     * that.
     */
    private static Typeface cachedTypeface;

    public TextViewBatteryDate(Context context) {
        this(context, null);
    }

    public TextViewBatteryDate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewBatteryDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (cachedTypeface == null) {
            cachedTypeface = Typeface.createFromAsset(context.getAssets(), "main_font.ttf");
        }
        setTypeface(cachedTypeface);
    }
}
