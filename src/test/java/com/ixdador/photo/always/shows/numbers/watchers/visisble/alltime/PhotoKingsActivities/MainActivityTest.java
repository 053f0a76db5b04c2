/*
 * Checks the launcher screen with Robolectric: each row's design and background, what a row tap
 * stores and opens, the photo copy, the service control, and the settings and back buttons.
 * CLOCK_VIEWS names the one clock view each of the eight rows shows and BACKGROUNDS the drawable
 * behind it, both indexed by row position. setUp stores a sticky battery broadcast of level 37 on
 * a scale of 50, which the activity turns into 37*100/50 = 74%, so every row shows 74%.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingActivity;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.AboveOreoServiceDisplayClocks;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.backad.BackAdsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rows 1 and 2 use their own clock views; every other row uses digitalClock_show2.
     */
    static final int[] CLOCK_VIEWS = {R.id.digitalClock_show2, R.id.new_digital_S8clock, R.id.new_digital_clock,
            R.id.digitalClock_show2, R.id.digitalClock_show2, R.id.digitalClock_show2, R.id.digitalClock_show2, R.id.digitalClock_show2};
    static final int[] BACKGROUNDS = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
            R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8};
    Application app;
    SettingsStore settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new SettingsStore(app);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
    }

    @Test
    public void eachRowShowsItsOwnDesignOnItsBackground() {
        ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.list_clocks);
        for (int i = 0; i < 8; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Of the five clock views in a row, only the one named in CLOCK_VIEWS may be visible
            // and the other four must be gone.
            for (int id : new int[]{R.id.digitalClock_show2, R.id.new_digital_S8clock, R.id.new_digital_clock, R.id.clock, R.id.DigitalClock01}) {
                assertEquals("design " + i, id == CLOCK_VIEWS[i] ? View.VISIBLE : View.GONE, row.findViewById(id).getVisibility());
            }
            assertEquals(BACKGROUNDS[i], shadowOf(row.findViewById(R.id.iv_digital_bg).getBackground()).getCreatedFromResId());
            assertEquals("74%", ((TextView) row.findViewById(R.id.txt_battery)).getText().toString());
            // Row 2 hides the shared battery block and shows its percentage in its own
            // txt_batterys7 view, checked below.
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.ll_battery).getVisibility());
        }
        View seven = list.getAdapter().getView(2, null, list);
        assertEquals("74%", ((TextView) seven.findViewById(R.id.txt_batterys7)).getText().toString());
    }

    @Test
    public void tappingADesignAppliesAndPreviewsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_clocks);
        // A click at position 2 must store 2 as both the applied and the preview type and set the
        // preview flag.
        list.performItemClick(null, 2, 2);
        assertEquals(2, settings.getClockType());
        assertEquals(2, settings.getSelectedClockType());
        assertTrue(settings.getIsFromView());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlwaysOnDisplayActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a real activity; with preview on and type 2,
        // new_digital_clock is visible.
        Activity display = Robolectric.buildActivity(AlwaysOnDisplayActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, display.findViewById(R.id.new_digital_clock).getVisibility());
    }

    @Test
    public void aPickedPhotoIsCopiedAndShownOnTheAlwaysOnScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled result leaves the image path at its default "no".
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("no", settings.getImagePath());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/1");
        // An 8 by 8 PNG is served for a content URI, which is then returned as a successful pick.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        File copy = new File(settings.getImagePath());
        // The copy holds exactly the served byte count, lies under the app's files and is stored
        // under both image keys.
        assertEquals(png.size(), copy.length());
        assertTrue(copy.getPath().startsWith(app.getFilesDir().getPath()));
        assertEquals(copy.getPath(), settings.getViewImagePath());

        // A new always-on screen loads the copied file through the stored path.
        Activity display = Robolectric.buildActivity(AlwaysOnDisplayActivity.class).setup().get();
        assertNotNull(((ImageView) display.findViewById(R.id.img_wallpaper)).getDrawable());
    }

    @Test
    public void theControlSwitchesTheAlwaysOnServiceAndShowsItsState() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View control = activity.findViewById(R.id.btn_service);
        // The control starts off, matching the default stored flag.
        assertEquals(R.drawable.toggle_off, shadowOf(control.getBackground()).getCreatedFromResId());
        control.performClick();
        assertTrue(settings.isServiceEnabled());
        // The Oreo service class is expected, which holds because the test runs at API level O or
        // higher.
        assertEquals(AboveOreoServiceDisplayClocks.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.toggle_on, shadowOf(control.getBackground()).getCreatedFromResId());

        // A new activity reads the flag stored by the previous click, so its control starts on.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        control = activity.findViewById(R.id.btn_service);
        assertEquals(R.drawable.toggle_on, shadowOf(control.getBackground()).getCreatedFromResId());
        control.performClick();
        assertFalse(settings.isServiceEnabled());
        // Turning the service off stops the same class and starts nothing.
        assertEquals(AboveOreoServiceDisplayClocks.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void settingsButtonAndBackOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back opens BackAdsActivity and finishes the launcher.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BackAdsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
