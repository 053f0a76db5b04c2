/*
 * Exercises the background side under Robolectric: the two display services, the boot, charger and
 * phone-state broadcasts, and the notification listener's command receiver. Broadcasts go out
 * through the application, and idle() moves the main looper's clock on so that delayed posts run.
 * Each outcome is read back from a SettingsStore on the same application or from the record of
 * started intents. screenOffOpensDisplay and briefScreenOffOpensDisplay reset the launch flags
 * first, so each call judges one screen-off event alone. The battery level, call flag, charge
 * option and charging state set between calls decide the answer.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities.AlwaysOnDisplayActivity;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    Application app;
    SettingsStore settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new SettingsStore(app);
        // AsyncTask work runs inline on the posting thread, so its results are in place once the
        // looper has been idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every test starts at 64 %, a level at which the display may open; the tests show that 25
        // and 20 block it.
        battery(64);
    }

    /**
     * Sticky, so a later registration for ACTION_BATTERY_CHANGED gets this intent at once; with
     * scale 100 the level is a percentage.
     */
    void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * Runs every post on the paused main looper that falls due within this span; the delays in the
     * code under test are measured on this clock.
     */
    void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** Turns the screen off and tells whether the always-on screen was opened within 10 s. */
    boolean screenOffOpensDisplay() {
        // Clearing first keeps an activity started by an earlier call from counting as this one's.
        shadowOf(app).clearNextStartedActivities();
        // The flags are reset so that only the conditions the test has set decide the result; a
        // launch must clear isFromView again.
        settings.setIsFromView(true);
        settings.setDisplayLaunched(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return false;
        }
        assertEquals(AlwaysOnDisplayActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(settings.isDisplayShowing());
        assertFalse(settings.getIsFromView());
        return true;
    }

    /** Turns the screen off and on again within a second; tells whether the always-on screen opened. */
    boolean briefScreenOffOpensDisplay() {
        // The screen comes back on after 1 second, and this must cancel the pending launch; the
        // 10-second wait lets any late launch run.
        settings.setDisplayLaunched(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(10);
        return settings.isDisplayShowing();
    }

    @Test
    public void oreoServiceOpensTheDisplayWhenBatteryCallAndChargeOptionAllow() {
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1; the service then
        // shows a foreground notification titled Amoled.
        ServiceController<AboveOreoServiceDisplayClocks> service = Robolectric.buildService(AboveOreoServiceDisplayClocks.class).create().startCommand(0, 1);
        assertEquals("Amoled", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The launch is delayed: nothing shows after 1 second, and the display shows after 2.
        idle(1);
        assertFalse(settings.isDisplayShowing());
        idle(1);
        assertTrue(settings.isDisplayShowing());
        assertTrue(screenOffOpensDisplay());
        assertFalse(briefScreenOffOpensDisplay());

        // Each step flips one condition: 25 % blocks the launch while the battery check is on,
        // turning the check off lets it through, and an active call blocks it.
        battery(25);
        assertFalse(screenOffOpensDisplay());
        settings.setBatteryEnabled(false);
        assertTrue(screenOffOpensDisplay());
        settings.setIsCalling(true);
        assertFalse(screenOffOpensDisplay());
        settings.setIsCalling(false);

        // Charge option 2 opens the display only while charging, and option 3 only while not
        // charging.
        settings.setChargOptions(2);
        assertFalse(screenOffOpensDisplay());
        settings.setChargingStatus(true);
        assertTrue(screenOffOpensDisplay());
        settings.setChargOptions(3);
        assertFalse(screenOffOpensDisplay());
        settings.setChargingStatus(false);
        assertTrue(screenOffOpensDisplay());

        // Once the service is destroyed, screen-off no longer opens the display.
        service.destroy();
        assertFalse(screenOffOpensDisplay());
    }

    @Test
    public void lockWaitOpensAfterTheLockTimeoutOnlyIfTheScreenStaysOff() {
        Robolectric.buildService(AboveOreoServiceDisplayClocks.class).create().startCommand(0, 1);
        // A secure keyguard with a 5000 ms lock-after timeout makes the launch wait longer:
        // nothing shows at 6 seconds, and the display shows at 7.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(6);
        assertFalse(settings.isDisplayShowing());
        idle(1);
        assertTrue(settings.isDisplayShowing());

        // Turning the screen on within that wait cancels the launch.
        settings.setDisplayLaunched(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(10);
        assertFalse(settings.isDisplayShowing());

        settings.setIsLocked(false);
        assertTrue(screenOffOpensDisplay());
    }

    @Test
    public void preOreoServiceOpensTheDisplayOnScreenOff() {
        ServiceController<DisplayWatchService> service = Robolectric.buildService(DisplayWatchService.class).create().startCommand(0, 1);
        assertTrue(screenOffOpensDisplay());
        assertFalse(briefScreenOffOpensDisplay());
        battery(20);
        assertFalse(screenOffOpensDisplay());
        battery(64);
        service.destroy();
        assertFalse(screenOffOpensDisplay());
    }

    @Test
    public void bootStartsTheServiceBeforeOreoOnlyWhenItIsOn() {
        // SDK_INT is forced to N_MR1 so the boot receiver takes its pre-Oreo path, and the finally
        // block restores it even if an assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            idle(1);
            // With the service flag off, boot starts no service; once the flag is on, boot starts
            // DisplayWatchService.
            assertNull(shadowOf(app).getNextStartedService());
            settings.setServiceEnabled(true);
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            idle(1);
            assertEquals(DisplayWatchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Plugs or unplugs the charger with the always-on screen showing; tells whether it closed. */
    boolean chargerClosesDisplay(String action) {
        // Each call marks the display as launched and opens a fresh activity, so only this one
        // broadcast decides whether it finishes.
        settings.setDisplayLaunched(true);
        AlwaysOnDisplayActivity display = Robolectric.buildActivity(AlwaysOnDisplayActivity.class).setup().get();
        app.sendBroadcast(new Intent(action));
        idle(1);
        assertEquals(Intent.ACTION_POWER_CONNECTED.equals(action), settings.getChargingStatus());
        return display.isFinishing();
    }

    @Test
    public void chargerStateIsStoredAndClosesTheDisplayPerChargeOption() {
        // With the default option a charger change never closes the display; option 3 closes it on
        // plug-in and option 2 on unplug, the states in which each option refuses to open it.
        assertFalse(chargerClosesDisplay(Intent.ACTION_POWER_CONNECTED));
        assertFalse(chargerClosesDisplay(Intent.ACTION_POWER_DISCONNECTED));
        settings.setChargOptions(3);
        assertTrue(chargerClosesDisplay(Intent.ACTION_POWER_CONNECTED));
        assertFalse(chargerClosesDisplay(Intent.ACTION_POWER_DISCONNECTED));
        settings.setChargOptions(2);
        assertTrue(chargerClosesDisplay(Intent.ACTION_POWER_DISCONNECTED));
        assertFalse(chargerClosesDisplay(Intent.ACTION_POWER_CONNECTED));
    }

    void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555"));
        idle(1);
    }

    @Test
    public void callsSetAndClearTheInCallState() {
        // RINGING sets the in-call flag and IDLE clears it, with or without OFFHOOK in between; an
        // outgoing-call broadcast followed by OFFHOOK also sets it.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(settings.getIsCalling());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(settings.getIsCalling());

        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(settings.getIsCalling());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(settings.getIsCalling());

        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "777"));
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(settings.getIsCalling());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(settings.getIsCalling());
    }

    void command(String command, String key) {
        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        // With no command extra, the broadcast must remove nothing.
        if (command != null) {
            intent.putExtra("command", command).putExtra("idNotyRemove", key);
        }
        app.sendBroadcast(intent);
        idle(1);
    }

    @Test
    public void notificationListenerRunsItsCommandsWhileCreated() throws Exception {
        ServiceController<NotiServiceListner> controller = Robolectric.buildService(NotiServiceListner.class).create();
        NotiServiceListner listener = controller.get();
        // Any receiver registered for the command action must require a permission with signature
        // protection.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction("com.noti.NOTIFICATION_LISTENER_SERVICE")) {
                String permission = receiver.broadcastPermission;
                assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager().getPermissionInfo(permission, 0).getProtection());
            }
        }
        assertTrue(app.getSharedPreferences("GLANCE_PLUS", Service.MODE_PRIVATE).getBoolean("ENABLE_NOTI", false));
        Notification notification = new Notification.Builder(app, "ch").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // addActiveNotification returns the notification's key, which clearnoti expects in
        // idNotyRemove.
        String first = shadowOf(listener).addActiveNotification("com.example.a", 1, notification);
        shadowOf(listener).addActiveNotification("com.example.b", 2, notification);

        command(null, first);
        assertEquals(2, listener.getActiveNotifications().length);
        // clearnoti removes only the notification with the given key, which leaves com.example.b,
        // and clearallnoti then removes the rest.
        command("clearnoti", first);
        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals("com.example.b", listener.getActiveNotifications()[0].getPackageName());
        command("clearallnoti", null);
        assertEquals(0, listener.getActiveNotifications().length);

        shadowOf(listener).addActiveNotification("com.example.a", 3, notification);
        // After destroy the flag reads false and commands have no effect: the notification added
        // just before survives clearallnoti.
        controller.destroy();
        assertFalse(app.getSharedPreferences("GLANCE_PLUS", Service.MODE_PRIVATE).getBoolean("ENABLE_NOTI", true));
        command("clearallnoti", null);
        assertEquals(1, listener.getActiveNotifications().length);
    }
}
