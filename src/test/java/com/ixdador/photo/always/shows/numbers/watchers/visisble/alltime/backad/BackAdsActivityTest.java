/*
 * Checks the back screen under Robolectric: its nine promotion tiles, its cancel and exit buttons,
 * and the native ad it places in its placeholder. The ad arrives through a post to the main
 * looper, so the looper must be idled before the placeholder is read.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.backad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackAdsActivityTest {

    @Test
    public void tilesOpenTheirStorePagesAndButtonsLeave() {
        BackAdsActivity activity = Robolectric.buildActivity(BackAdsActivity.class).setup().get();
        int[] tiles = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView1_1, R.id.imageView2_1,
                R.id.imageView3_1, R.id.imageView1_2, R.id.imageView2_2, R.id.imageView3_2};
        // Each tile must be animating and must open a Play Store details page through ACTION_VIEW
        // with a market URI for a com. package.
        for (int id : tiles) {
            View tile = activity.findViewById(id);
            assertNotNull(tile.getAnimation());
            tile.performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("market://details?id=com."));
        }
        // Cancel goes back to MainActivity and finishes; exit, on a fresh activity, finishes
        // without starting anything.
        activity.findViewById(R.id.btn_cancel).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(BackAdsActivity.class).setup().get();
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theNativeAdIsPlacedWithoutItsMissingAssets() {
        BackAdsActivity activity = Robolectric.buildActivity(BackAdsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout placeholder = activity.findViewById(R.id.f2_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        NativeAppInstallAdView ad = (NativeAppInstallAdView) placeholder.getChildAt(0);
        // The loaded ad has a headline, body, call to action, icon and image, but no video, price,
        // store or stars. The image view therefore shows where the media view would, and the three
        // missing fields are INVISIBLE, so they keep their space.
        for (int id : new int[]{R.id.appinstall_headline, R.id.appinstall_body, R.id.appinstall_call_to_action}) {
            assertTrue(((TextView) ad.findViewById(id)).getText().length() > 0);
        }
        assertNotNull(((ImageView) ad.findViewById(R.id.appinstall_app_icon)).getDrawable());
        assertNotNull(((ImageView) ad.findViewById(R.id.appinstall_image)).getDrawable());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.appinstall_image).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.appinstall_media).getVisibility());
        for (int id : new int[]{R.id.appinstall_price, R.id.appinstall_store, R.id.appinstall_stars}) {
            assertEquals(View.INVISIBLE, ad.findViewById(id).getVisibility());
        }

        // With the arguments false and true, loadNativeAd adds nothing to the emptied placeholder,
        // even after the looper has run.
        placeholder.removeAllViews();
        new NativeAdLoader().loadNativeAd(activity, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, placeholder.getChildCount());
    }
}
