/*
 * Shows the exit screen layout, wires its tiles and buttons through ExitDialogHelper, then
 * requests a native ad with ads enabled and video not muted.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.backad;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;

public class BackAdsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupDialog, because setupDialog finds every view by id in
        // this activity.
        setContentView(R.layout.dialog_exit);
        ExitDialogHelper.setupDialog(this);
        NativeAdLoader adLoader = new NativeAdLoader();
        adLoader.loadNativeAd(this, true,false);
    }
}
