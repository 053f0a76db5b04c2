// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: the view
// that would play an ad's video; the stand-in's ads have none.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
