/*
 * Maps a font position to a Typeface created from an asset file. Positions 0 to 5 each load one
 * named font from the app's assets, and any other value, including negatives, falls back to
 * Typeface.MONOSPACE; each call builds a new Typeface rather than reusing one.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

    public Typeface loadTypeface(Context context, int position) {

        // Each named file must exist in the assets folder, since createFromAsset throws a
        // RuntimeException when it cannot load the font.
        if (position == 0)
            return Typeface.createFromAsset(context.getAssets(),
                    "main_font.ttf");
        if (position == 1)
            return Typeface.createFromAsset(context.getAssets(),
                    "DS-DIGII.TTF");
        if (position == 2)
            return Typeface.createFromAsset(context.getAssets(),
                    "bugfast.otf");
        if (position == 3)
            return Typeface.createFromAsset(context.getAssets(),
                    "astana.otf");
        if (position == 4)
            return Typeface.createFromAsset(context.getAssets(),
                    "impact.ttf");
        if (position == 5)
            return Typeface.createFromAsset(context.getAssets(),
                    "AGENCYR.TTF");

        return Typeface.MONOSPACE;
    }
}
