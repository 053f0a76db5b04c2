/*
 * Tests the always-on screen by writing SettingsStore values, starting AlwaysOnDisplayActivity
 * through Robolectric and checking the views ClocksDisplayFragment builds. Helpers write a small
 * PNG for photos, replay taps and flings, run the notification listener with chosen active
 * notifications and an installed player package, register that player for audio, and collect
 * media-button broadcasts. setUp makes AsyncTask work run inline and stores a sticky battery
 * broadcast of 64 out of 100. Every test writes its settings before open(), because the screen
 * reads them as it is created.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.NotiServiceListner;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.NotificationItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlwaysOnDisplayTest {
    /**
     * One package name serves as the installed app, as the sender of the first notification and as
     * the audio handler, so all three lookups meet on it.
     */
    static final String PLAYER = "com.example.player";
    Application app;
    SettingsStore settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new SettingsStore(app);
        // Runs AsyncTask work on the calling thread, so any task started while the screen opens
        // completes before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    ActivityController<AlwaysOnDisplayActivity> open() {
        ActivityController<AlwaysOnDisplayActivity> controller = Robolectric.buildActivity(AlwaysOnDisplayActivity.class).setup();
        // Idling the main looper runs the work posted during startup before the caller inspects
        // any view.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String picture(Context context, String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 4 by 4 PNG is written, so the screen gets a decodable file at the returned
            // path.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void showsTheAppliedOrThePreviewedDesignWithDateBatteryAndPhoto() throws Exception {
        // Applied type 1 and preview type 2 differ, so the visible clock shows which key the
        // screen used; without the preview flag, type 1 shows the S8 clock.
        settings.setClockType(1);
        settings.setSelectedClockType(2);
        settings.setViewImagePath(picture(app, "view"));
        AlwaysOnDisplayActivity activity = open().get();
        assertSame(activity, AlwaysOnDisplayActivity.getInstance());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_digital_S8clock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.new_digital_clock).getVisibility());
        // The photo is stored only under the preview key, so the non-preview screen shows no
        // wallpaper.
        assertNull(((ImageView) activity.findViewById(R.id.img_wallpaper)).getDrawable());
        Date now = new Date();
        // The expected date is the short weekday, a comma, then the day and the full month name,
        // formatted in the default locale.
        assertEquals(new SimpleDateFormat("EE").format(now) + "," + new SimpleDateFormat("dd MMMM").format(now),
                ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        // The 64 out of 100 broadcast from setUp gives 64%.
        assertEquals("64%", ((TextView) activity.findViewById(R.id.txt_battery)).getText().toString());

        // With the preview flag set, the same stored values show type 2's clock and the preview
        // photo.
        settings.setIsFromView(true);
        activity = open().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_digital_clock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.new_digital_S8clock).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_wallpaper)).getDrawable());
    }

    @Test
    public void digitalDesignsAreRefreshedUntilTheScreenGoes() throws Exception {
        settings.setClockType(1);
        ActivityController<AlwaysOnDisplayActivity> controller = open();
        TextView hour = controller.get().findViewById(R.id.new_digital_S8clock).findViewById(R.id.digital_hour);
        // The hour text is overwritten, so only a later refresh can bring back two digits.
        hour.setText("--");
        // Sleeps 11 seconds of real time and then runs whatever was posted to the main looper; the
        // hour must hold two digits again.
        Thread.sleep(11_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hour.getText().toString().matches("\\d\\d"));
        ClocksDisplayFragment fragment = ClocksDisplayFragment.getInstance();
        assertTrue(fragment.timerRunning);
        // Destroying the activity must stop the refresh.
        controller.pause().stop().destroy();
        assertFalse(fragment.timerRunning);

        // Applied type 0 runs no timer, while preview type 2 does, so the timer follows the design
        // actually shown rather than the applied type.
        settings.setClockType(0);
        open();
        assertFalse(ClocksDisplayFragment.getInstance().timerRunning);
        settings.setIsFromView(true);
        settings.setSelectedClockType(2);
        controller = open();
        assertTrue(ClocksDisplayFragment.getInstance().timerRunning);
        controller.pause().stop().destroy();
    }

    static void tap(View view, long time) {
        // A down and an up 20 ms apart at one point, starting at the given time, so two calls 100
        // ms apart make a double tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    static void fling(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Drags 300 pixels downward within 40 ms; this is the gesture the fling case of closesOn
        // sends.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Opens the screen, makes the gesture and tells whether the screen closed. */
    boolean closesOn(int gesture) {
        // Set before opening, so afterwards the flag is cleared only if the gesture closed the
        // screen.
        settings.setDisplayLaunched(true);
        AlwaysOnDisplayActivity activity = open().get();
        View root = ClocksDisplayFragment.getInstance().getView();
        long time = SystemClock.uptimeMillis();
        if (gesture == 0) {
            tap(root, time);
        } else if (gesture == 1) {
            tap(root, time);
            tap(root, time + 100);
        } else {
            fling(root);
        }
        // Advances the main looper by one second, so delayed gesture handling runs before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        boolean closed = activity.isFinishing();
        // A close must clear both the static instance and the stored flag, and a gesture that does
        // not close must leave both in place.
        assertEquals(closed, AlwaysOnDisplayActivity.getInstance() == null);
        assertEquals(!closed, settings.isDisplayShowing());
        return closed;
    }

    @Test
    public void eachGestureClosesTheScreenOnlyWhileItsSettingIsOn() {
        // Cases 0, 1 and 2 are single tap, double tap and fling; each closes the screen under
        // default settings and none does once its switch is off.
        assertTrue(closesOn(0));
        assertTrue(closesOn(1));
        assertTrue(closesOn(2));
        settings.setSingleTapEnabled(false);
        settings.setDoubleTapEnabled(false);
        settings.setFilingEnabled(false);
        assertFalse(closesOn(0));
        assertFalse(closesOn(1));
        assertFalse(closesOn(2));
    }

    /** Runs the notification listener as Android would, with the given notifications active. */
    static NotiServiceListner listenerWith(Application app, Notification... notifications) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, NotiServiceListner.class);
        // Reports NotiServiceListner as a running service, for any code on the screen that checks
        // whether the listener runs.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        android.content.pm.PackageInfo player = new android.content.pm.PackageInfo();
        player.packageName = PLAYER;
        player.applicationInfo = new android.content.pm.ApplicationInfo();
        player.applicationInfo.packageName = PLAYER;
        // Installs the player package, so the player's notification can be resolved to an
        // installed app.
        shadowOf(app.getPackageManager()).installPackage(player);
        NotiServiceListner listener = Robolectric.buildService(NotiServiceListner.class).create().get();
        for (int i = 0; i < notifications.length; i++) {
            // The first notification comes from the player package and any later ones from this
            // app, each with its index as its id.
            shadowOf(listener).addActiveNotification(i == 0 ? PLAYER : app.getPackageName(), i, notifications[i]);
        }
        return listener;
    }

    static Notification notification(Context context, String app, String text) {
        // Only the ticker and the content text are set; the tests later expect the content text
        // back as the item title.
        return new Notification.Builder(context, "ch").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setTicker(app).setContentText(text).build();
    }

    void installPlayer() {
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = PLAYER;
        player.activityInfo.name = "Player";
        player.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        player.activityInfo.applicationInfo.packageName = PLAYER;
        Intent audio = new Intent(Intent.ACTION_VIEW);
        // Registers the player as a handler for viewing audio, so a lookup for a music app finds
        // it.
        audio.setDataAndType(android.net.Uri.fromFile(new File("content://media/internal/audio/media")), "audio/*");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(audio, player);
    }

    /**
     * Each media-button broadcast is recorded as its key code, negated for a key-up, and the
     * record is cleared, so a single press reads as code, minus code and the next call sees only
     * new broadcasts.
     */
    List<Integer> mediaKeys() {
        List<Integer> keys = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                keys.add(event.getAction() == KeyEvent.ACTION_DOWN ? event.getKeyCode() : -event.getKeyCode());
            }
        }
        shadowOf(app).clearBroadcastIntents();
        return keys;
    }

    @Test
    public void musicStripShowsThePlayerTitleAndSendsMediaKeys() {
        installPlayer();
        // Music control on, a player notification active and music reported as playing together
        // make the strip show with the play button acting as pause.
        settings.setMusicControl(true);
        listenerWith(app, notification(app, "Player", "Song title"));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setIsMusicActive(true);
        AlwaysOnDisplayActivity activity = open().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_music).getVisibility());
        assertEquals("Song title", ((TextView) activity.findViewById(R.id.tv_music)).getText().toString());
        // Drains broadcasts sent while opening, so later checks see only the clicks.
        mediaKeys();

        View play = activity.findViewById(R.id.btn_play);
        play.performClick();
        // A press while music plays sends a pause down and up pair and swaps the button to the
        // play icon.
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PAUSE, -KeyEvent.KEYCODE_MEDIA_PAUSE), mediaKeys());
        assertEquals(R.drawable.ic_play, shadowOf(play.getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.btn_previous).performClick();
        activity.findViewById(R.id.btn_farward).performClick();
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PREVIOUS, -KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_MEDIA_NEXT, -KeyEvent.KEYCODE_MEDIA_NEXT), mediaKeys());

        // Once music is reported inactive, the same button sends play and shows the pause icon,
        // while previous and next send nothing.
        shadowOf(audio).setIsMusicActive(false);
        play.performClick();
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY, -KeyEvent.KEYCODE_MEDIA_PLAY), mediaKeys());
        assertEquals(R.drawable.ic_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.btn_previous).performClick();
        activity.findViewById(R.id.btn_farward).performClick();
        assertEquals(List.of(), mediaKeys());
    }

    @Test
    public void notificationsAreListedRefreshedAndShownWhenTapped() {
        settings.setNotificationEnabled(true);
        Notification own = notification(app, "Clock", "own");
        // Two notifications are active: the player's with id 0 and this app's own with id 1.
        NotiServiceListner listener = listenerWith(app, notification(app, "Player", "Song title"), own);
        AlwaysOnDisplayActivity activity = open().get();
        ListView list = activity.findViewById(R.id.grv_noti);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 holds the notification added second, this app's own, and position 1 holds the
        // player's.
        NotificationItem newest = (NotificationItem) list.getAdapter().getItem(0);
        assertEquals(app.getPackageName(), newest.getPackageName());
        NotificationItem player = (NotificationItem) list.getAdapter().getItem(1);
        assertEquals("Player", player.getAppName());
        assertEquals("Song title", player.getTitle());
        assertNotNull(player.getIcon());
        // This app's own entry hides its icon, while the player's icon is drawn with a color
        // filter.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.img_noti).getVisibility());
        assertNotNull(((ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.img_noti)).getColorFilter());

        // A tap fills the detail views with the player item's title, app name and icon.
        list.performItemClick(null, 1, 1);
        assertEquals("Song title", ((TextView) activity.findViewById(R.id.txt_select_title)).getText().toString());
        assertEquals("Player", ((TextView) activity.findViewById(R.id.txt_select_data)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_select_icon)).getDrawable());
        player.setIcon(null);
        player.setTitle("changed");
        list.performItemClick(null, 1, 1);
        // After the returned item is changed, the same tap still shows the old title, so what a
        // tap shows does not follow later edits to that object.
        assertEquals("Song title", ((TextView) activity.findViewById(R.id.txt_select_title)).getText().toString());

        shadowOf(listener).addActiveNotification(PLAYER, 7, notification(app, "Player", "Next song"));
        // Each posted notification makes the list rebuild from all active notifications within a
        // second; one from a package that is not installed is still listed, giving four.
        listener.onNotificationPosted(null);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(listener).addActiveNotification("com.example.gone", 8, notification(app, "Gone", "uninstalled"));
        listener.onNotificationPosted(null);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(4, list.getAdapter().getCount());
    }
}
