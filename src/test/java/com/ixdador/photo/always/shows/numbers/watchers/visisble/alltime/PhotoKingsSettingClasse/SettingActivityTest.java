/*
 * Drives the settings screen under Robolectric and reads the results back from a SettingsStore
 * built on the same application. Each test opens the activity through its full lifecycle and
 * clicks views by id. It then compares stored values with the drawable resource each view's
 * background was made from. Toggles must persist into a freshly opened activity, and the
 * notification and music switches depend on the listener service running. Brightness writes depend
 * on the write-settings app-op, and the charge option is committed only by OK.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.NotiServiceListner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    Application app;
    SettingsStore settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The tests rely on this store seeing the activity's writes: a value set here before
        // open() is what the screen starts from, and each click is checked by reading it back
        // here.
        settings = new SettingsStore(app);
    }

    /**
     * Compares resource ids as Robolectric records them instead of comparing drawable contents.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static int toggle(boolean on) {
        return on ? R.drawable.toggle_on : R.drawable.toggle_off;
    }

    /**
     * setup() runs the activity through create, start and resume, so listeners bound in those
     * steps are in place before any click.
     */
    SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void eachToggleFlipsItsStoredValueAndShowsIt() {
        // The arrays are parallel: stored[i] reads the value that button ids[i] toggles, so a new
        // toggle needs an entry in both at the same index.
        int[] ids = {R.id.btn_single_tap, R.id.btn_double_tap, R.id.btn_filing, R.id.btn_battery, R.id.btn_batterymod, R.id.btn_locked};
        BooleanSupplier[] stored = {settings::isSingleTapEnabled, settings::isDoubleTapEnabled, settings::isFilingEnabled,
                settings::isBatteryEnabled, settings::getBattMode, settings::getIsLocked};
        SettingActivity activity = open();
        for (int i = 0; i < ids.length; i++) {
            boolean before = stored[i].getAsBoolean();
            View button = activity.findViewById(ids[i]);
            assertEquals(toggle(before), background(button));
            button.performClick();
            assertEquals(!before, stored[i].getAsBoolean());
            assertEquals(toggle(!before), background(button));
            // A second, freshly opened activity must draw the new state, which shows the click was
            // stored and not only drawn.
            assertEquals(toggle(!before), background(open().findViewById(ids[i])));
        }
    }

    @Test
    public void notificationAndMusicNeedTheListener() {
        // Both flags start true, but with no listener service reported as running the screen turns
        // them off during setup.
        settings.setNotificationEnabled(true);
        settings.setMusicControl(true);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        assertFalse(settings.isNotificationEnabled());
        assertFalse(settings.getMusicControl());
        // While the listener is not running, either switch only opens the notification-listener
        // settings screen and leaves its flag off.
        for (int id : new int[]{R.id.btn_noti, R.id.btn_music_controll}) {
            activity.findViewById(id).performClick();
            assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        }
        assertFalse(settings.isNotificationEnabled());
        assertFalse(settings.getMusicControl());

        // Reporting the listener service as running and cycling pause and resume makes the screen
        // check again, and the notification flag then reads on.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, NotiServiceListner.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        controller.pause().resume();
        assertTrue(settings.isNotificationEnabled());
        assertEquals(R.drawable.toggle_on, background(activity.findViewById(R.id.btn_noti)));
        // Now clicks act as plain toggles: notification goes from on to off and music from off to
        // on.
        activity.findViewById(R.id.btn_noti).performClick();
        activity.findViewById(R.id.btn_music_controll).performClick();
        assertFalse(settings.isNotificationEnabled());
        assertTrue(settings.getMusicControl());
        assertEquals(R.drawable.toggle_on, background(activity.findViewById(R.id.btn_music_controll)));
    }

    @Test
    public void brightnessPanelWritesTheSystemBrightnessWhenAllowed() throws Exception {
        SettingActivity activity = open();
        View panel = activity.findViewById(R.id.rel_brightness);
        // With the write-settings app-op denied, clicking the brightness row sends the user to the
        // manage-write-settings screen and the panel stays hidden.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.rel_bright_cont).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(View.GONE, panel.getVisibility());

        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With the op allowed and brightness at 128, the panel shows 50 %, since 128 * 100 / 255
        // is 50 in integer arithmetic.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        activity.findViewById(R.id.btn_brightness).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.drawable.up, background(activity.findViewById(R.id.btn_brightness)));
        TextView percentage = activity.findViewById(R.id.txtPercentage);
        assertEquals("50 %", percentage.getText().toString());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Progress 5 shows 7 % and ends as system brightness 20, and 20 * 100 / 255 is 7. The
        // window's own brightness takes the same value as a fraction of 255.
        seekBar.setProgress(5);
        assertEquals("7 %", percentage.getText().toString());
        // setProgress does not end a touch, so the stop is called by hand; the stored brightness
        // is checked only after it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(20 / 255.0f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);

        activity.findViewById(R.id.btn_upd_dok).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(R.drawable.down, background(activity.findViewById(R.id.btn_brightness)));
        activity.findViewById(R.id.btn_brightness).performClick();
        activity.findViewById(R.id.btn_upd_dcancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * option is 1-based: only buttons[option - 1] shows cb_on with its label in linecolor, and
     * every other option shows cb_off and txtblack.
     */
    void assertHighlighted(SettingActivity activity, int option) {
        int[] buttons = {R.id.btn_charge1, R.id.btn_charge2, R.id.btn_charge3};
        int[] texts = {R.id.txt_charg1, R.id.txt_charg2, R.id.txt_charg3};
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1 == option ? R.drawable.cb_on : R.drawable.cb_off, background(activity.findViewById(buttons[i])));
            assertEquals(activity.getColor(i + 1 == option ? R.color.linecolor : R.color.txtblack),
                    ((TextView) activity.findViewById(texts[i])).getCurrentTextColor());
        }
    }

    @Test
    public void chargePanelStoresTheChosenOptionOnlyOnOk() {
        settings.setChargOptions(2);
        SettingActivity activity = open();
        View panel = activity.findViewById(R.id.rel_charg_opt);
        activity.findViewById(R.id.rel_charg_cont).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertHighlighted(activity, 2);
        activity.findViewById(R.id.rel_charge3).performClick();
        assertHighlighted(activity, 3);
        // Cancel drops the pending choice of 3: the store keeps 2, and reopening highlights 2
        // again.
        activity.findViewById(R.id.btn_charg_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(2, settings.getChargOptions());

        activity.findViewById(R.id.btn_charg_opt).performClick();
        assertHighlighted(activity, 2);
        // OK with no new choice keeps 2; choosing option 1 and pressing OK stores 1 and hides the
        // panel.
        activity.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(2, settings.getChargOptions());
        activity.findViewById(R.id.btn_charg_opt).performClick();
        activity.findViewById(R.id.rel_charge1).performClick();
        activity.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, settings.getChargOptions());
    }
}
