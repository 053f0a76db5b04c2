/*
 * TextView that draws with the Montserrat-Bold.ttf asset font. The one- and two-argument
 * constructors chain to the three-argument one, which applies the font.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.AllMindHandling;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class StyleTextViewBold extends TextView {

    /**
     * The field is static, so the asset file is read once per process and every instance shares
     * the same Typeface.
     */
    private static Typeface cachedTypeface;

    public StyleTextViewBold(Context context) {
        this(context, null);
    }

    public StyleTextViewBold(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (cachedTypeface == null) {
            cachedTypeface = Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.ttf");
        }
        setTypeface(cachedTypeface);
    }
}
