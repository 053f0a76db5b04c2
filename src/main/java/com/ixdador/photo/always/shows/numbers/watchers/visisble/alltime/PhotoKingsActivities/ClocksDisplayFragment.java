/*
 * Shows a clock over a wallpaper, together with the date, battery level, a media control strip and
 * a notification list. onCreateView reads SettingsStore to choose the clock type and image path,
 * draws the clock through ClockLayoutHelper, and then calls initViews. initViews wires the media
 * buttons, asks the notification listener service for a fetch and starts the refresh loop.
 * updateNotifications applies a list of NotificationItem to the music strip and the list, and the
 * registered receiver triggers later fetches. timerRunning is shared with the background refresh
 * thread; onDestroy clears it and unregisters the receiver.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.AllMindHandling.GestureHandler;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.ClockLayoutHelper;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.NotiServiceListner;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.NotificationAdapter;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.NotificationItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClocksDisplayFragment extends Fragment {

    /**
     * Set in onCreateView to the fragment whose view was created most recently; getInstance
     * returns it, or null before any view has been created.
     */
    public static ClocksDisplayFragment current;
    LinearLayout clockLayout;
    TextView dateText, batteryText;
    int clockType = 0;
    SettingsStore settings;
    ClockLayoutHelper clockRenderer;
    GestureDetector gestureDetector;
    Button playButton, previousButton, nextButton;
    LinearLayout musicLayout;
    ImageView wallpaperView, selectIcon;

    TextView musicText, selectTitle, selectData;
    /**
     * timerRunning is read by the refresh thread on every loop pass; setting it to false makes
     * that thread return at its next check.
     */
    boolean musicPlaying = true, timerRunning = true;
    ListView notiList;
    NotificationAdapter notiAdapter;
    ArrayList<NotificationItem> notiItems;
    RelativeLayout notiDataLayout;

    public static ClocksDisplayFragment newInstance() {
        return new ClocksDisplayFragment();
    }

    // Sends a media key press followed by its release as ordered broadcasts.
    private static void sendMediaKey(Activity c, int keyCode) {
        // Sends key-down and key-up as two separate broadcasts so that receivers see a complete
        // press; the null permission puts no permission requirement on receivers.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
        c.sendOrderedBroadcast(intent, null);

        event = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
        c.sendOrderedBroadcast(intent, null);
    }


    public static ClocksDisplayFragment getInstance() {
        return current;
    }

    /**
     * Walks the running services looking for NotiServiceListner's class name. It returns true at
     * the first match and false if none match.
     */
    private boolean isNotificationServiceRunning() {
        Log.i("iaminu", "isNLServiceRunning Off");
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotiServiceListner.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public Boolean isMusicPlayer(String packageName) {
        Log.i("iamind", " get music");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File("content://media/internal/audio/media")), "audio/*");

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> listIntent = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo resInfo : listIntent) {
            String installedPackage = resInfo.activityInfo.applicationInfo.packageName;
            Log.i("iamind", " installed app list =  " + installedPackage);
            if (packageName.equals(installedPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called at the end of onCreateView, after settings and the views are set; the notification
     * check below depends on settings.
     */
    void initViews(View view) {
        nextButton = (Button) view.findViewById(R.id.btn_farward);
        previousButton = (Button) view.findViewById(R.id.btn_previous);
        playButton = (Button) view.findViewById(R.id.btn_play);
        musicText = (TextView) view.findViewById(R.id.tv_music);
        musicLayout = (LinearLayout) view.findViewById(R.id.ll_music);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipNext();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipPrevious();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });

        // A failure while reading the audio state is logged and swallowed so the rest of setup
        // still runs.
        try {
            updatePlayButtonState();
        } catch (Exception e) {
            Log.i("iamind", " play_music exception = r = " + e);
        }

        try {
            // A fetch is requested only when the listener service is running and either
            // notification display or music control is on. If NotiServiceListner.instance is null,
            // the resulting exception is caught and logged below.
            if (isNotificationServiceRunning()) {
                if (settings.isNotificationEnabled() || settings.getMusicControl()) {
                    Log.i("iaminnp", "FragmentClocksDisplay notification list size = ");
                    NotiServiceListner.instance.new NotiFetchTask().execute();

                }
            } else {
                Log.i("iaminu", "FragmentClocksDisplay Notification Not Activated");
            }
        } catch (Exception e) {
            Log.i("iaminq", "FragmentClocksDisplay onBroadcast error = " + e);
        }

        // Starts periodic refreshes only for clock types 1 and 2; see refreshTimer.
        refreshTimer();
    }

    /**
     * Makes two independent passes over the same list, one for music control and one for
     * notification display. Both assign notiItems, so the click listener reads the list passed in
     * here.
     */
    public void updateNotifications(ArrayList<NotificationItem> _noti) {
        if (settings.getMusicControl()) {
            notiItems = _noti;
            // A null list leaves the music strip unchanged.
            if (notiItems != null) {
                // Every item whose package is a music player overwrites the text, so with several
                // matches the last one in list order is shown.
                for (int i = 0; i < notiItems.size(); i++) {
                    if (isMusicPlayer(notiItems.get(i).getPackageName())) {
                        musicText.setText(notiItems.get(i).getTitle());
                        musicLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (settings.isNotificationEnabled()) {
            notiList.setVisibility(View.VISIBLE);
            notiDataLayout.setVisibility(View.VISIBLE);
            notiItems = _noti;
            if (notiItems != null) {
                // Builds a new adapter on every update rather than refreshing the old one, and
                // attaches a new click listener each time.
                notiAdapter = new NotificationAdapter(notiItems, getActivity());
                notiList.setAdapter(notiAdapter);
                notiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {

                            String appPackage = notiItems.get(i).getPackageName();
                            if (appPackage.equals(getActivity().getPackageName())) {
                                return;
                            }
                            Log.i("iamind", " installed app list =  " + appPackage);

                            // Decodes the stored icon bytes as an image. A null array throws on
                            // the length read, and the catch below logs it.
                            byte[] iconBytes = notiItems.get(i).getIcon();
                            selectIcon.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));
                            selectTitle.setText(notiItems.get(i).getTitle());
                            selectData.setText(notiItems.get(i).getAppName());

                        } catch (Exception e) {
                            Log.i("iamino", "main broadReceiver model list = null error = " + e);
                        }
                    }
                });

            } else {
                Log.i("iaminu", "main broadReceiver model list = null");
            }
        } else {
            Log.i("iaminu", "main broadReceiver Notification Off");
        }
    }

    /**
     * Uses the same format as the list adapter, for example Tue,05 March, followed by the battery
     * level with a percent sign.
     */
    public void updateDateAndBattery() {
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat dd = new SimpleDateFormat("dd MMMM");
        String date = dd.format(today);

        SimpleDateFormat day = new SimpleDateFormat("EE");
        Date dayOfTheWeek = new Date();
        String weekDay = day.format(dayOfTheWeek);

        dateText.setText(weekDay + "," + date);
        batteryText.setText(settings.getBatteryLevel() + "%");
    }

    public void refreshTimer() {
        // Only shown clock types 1 and 2 get periodic refreshes; every other type is drawn once and
        // left static. Each call with type 1 or 2 starts another refresh thread.
        if (clockType == 1 || clockType == 2) {
            timerRunning = true;
            startRefreshLoop();
        } else {
            timerRunning = false;
        }

    }

    // Refreshes the clock on the UI thread every 10 seconds while the timer runs.
    public void startRefreshLoop() {
        // The thread checks timerRunning and whether getActivity is null before each tick, and
        // returns when either stop condition holds.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        if (!timerRunning) {
                            return;
                        }
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // View updates must happen on the main thread, so the clock update is
                        // posted there while the sleep stays on this worker thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Type 1 refreshes the S8 clock; any other type value
                                // refreshes the seven clock.
                                if (clockType == 1)
                                    clockRenderer.getEightDigitalWatch().updateTime();
                                else
                                    clockRenderer.getSevenClock().updateTime();

                                Log.i("iamino", " Timer call");
                            }
                        });
                        // Waits 10000 ms between ticks. The stop conditions are checked only after
                        // waking, so a stop can take up to ten seconds to take effect.
                        Thread.sleep(10000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Chooses the icon for the action a press will perform: pause while music is active, play
     * otherwise.
     */
    public void updatePlayButtonState() {

        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        if (am.isMusicActive()) {
            playButton.setBackgroundResource(R.drawable.ic_pause);
        } else {
            playButton.setBackgroundResource(R.drawable.ic_play);
        }
    }

    /**
     * Chooses pause or play from AudioManager.isMusicActive at the moment of the click. Below
     * KITKAT_WATCH it broadcasts the music service command with a command extra; from that level
     * on it uses sendMediaKey. The icon changes at once, without waiting for the player to
     * respond.
     */
    public void togglePlayPause() {

        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        if (am.isMusicActive()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent("com.android.music.musicservicecommand");
                i.putExtra("command", "pause");
                musicPlaying = false;
                getActivity().sendBroadcast(i);
            } else {
                sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_PAUSE);
            }
            playButton.setBackgroundResource(R.drawable.ic_play);
        } else {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent("com.android.music.musicservicecommand");
                i.putExtra("command", "play");
                musicPlaying = true;
                getActivity().sendBroadcast(i);
            } else {
                sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_PLAY);
            }
            playButton.setBackgroundResource(R.drawable.ic_pause);
        }
    }

    /**
     * Does nothing unless music is active, so this button has no effect while playback is stopped.
     * Otherwise it uses the same two delivery paths as togglePlayPause.
     */
    public void skipPrevious() {

        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        if (am.isMusicActive()) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent("com.android.music.musicservicecommand");
                i.putExtra("command", "previous");
                getActivity().sendBroadcast(i);
            } else {
                sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            }
        }
    }

    /**
     * Same as skipPrevious, but with the next command and KEYCODE_MEDIA_NEXT.
     */
    public void skipNext() {

        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (am.isMusicActive()) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent("com.android.music.musicservicecommand");
                i.putExtra("command", "next");
                getActivity().sendBroadcast(i);
            } else {
                sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_NEXT);
            }
        }
    }

    /**
     * Order matters here: the views, settings and clockRenderer must be assigned before showClock,
     * updateDateAndBattery and initViews use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_apply_image, container, false);
        current = this;
        wallpaperView = (ImageView) rootView.findViewById(R.id.img_wallpaper);
        notiList = (ListView) rootView.findViewById(R.id.grv_noti);
        selectIcon = (ImageView) rootView.findViewById(R.id.img_select_icon);
        selectTitle = (TextView) rootView.findViewById(R.id.txt_select_title);
        selectData = (TextView) rootView.findViewById(R.id.txt_select_data);
        notiDataLayout = (RelativeLayout) rootView.findViewById(R.id.relative_notidata);

        clockLayout = (LinearLayout) rootView.findViewById(R.id.linear_clock);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        batteryText = (TextView) rootView.findViewById(R.id.txt_battery);

        settings = new SettingsStore(getActivity());
        clockRenderer = new ClockLayoutHelper();

        // When getIsFromView is true, the selected clock type and view image path are used instead
        // of the saved ones. A path of "no" means no wallpaper, and the ImageView is left empty.
        if (settings.getIsFromView()) {
            clockType = settings.getSelectedClockType();
            clockRenderer.showClock(clockType, clockLayout, getActivity());
            Log.i("iamingf", " if path == " + settings.getViewImagePath());
            if (!settings.getViewImagePath().equals("no")) {
                wallpaperView.setImageBitmap(BitmapFactory.decodeFile(settings.getViewImagePath()));
            }
        } else {
            clockType = settings.getClockType();
            clockRenderer.showClock(clockType, clockLayout, getActivity());
            Log.i("iamingf", " else path == " + settings.getImagePath());
            if (!settings.getImagePath().equals("no")) {
                wallpaperView.setImageBitmap(BitmapFactory.decodeFile(settings.getImagePath()));
            }
        }

        updateDateAndBattery();
        GestureHandler customGestureDetector = new GestureHandler(getActivity());
        gestureDetector = new GestureDetector(getActivity(), customGestureDetector);

        // Returning true consumes every touch on the root view, so the gesture detector receives
        // each complete event sequence.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        initViews(rootView);
        // Only senders that hold this package's NOTI_COMMAND permission reach the receiver.
        // Registration happens on every onCreateView and is undone in onDestroy.
        getActivity().registerReceiver(notiReceiver, new IntentFilter("com.noti.NOTIFICATION_LISTENER_SERVICE"),
                getActivity().getPackageName() + ".permission.NOTI_COMMAND", null);
        return rootView;
    }

    /**
     * The Handler is created inside onReceive, which runs on the main thread for a receiver
     * registered without a handler, so the delayed fetch also runs there. The fetch is skipped
     * unless NotiServiceListner.isIdle is true.
     */
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("iaminq", "FragmentClocksDisplay onBroadcast getParceableLIst");
            // Fetch the notifications one second after the broadcast arrives
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("iaminnp", "Overlay BroadCast Handler");
                        if (NotiServiceListner.isIdle) {
                            NotiServiceListner.instance.new NotiFetchTask().execute();
                        }
                    } catch (Exception e) {
                        Log.i("iamine", "FragmentClocksDisplay onBroadcast getNotificationreceiver error = " + e);
                    }
                }
            }, 1000);

        }
    };

    /**
     * Clearing timerRunning lets the refresh thread return at its next check; unregistering pairs
     * with the registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        timerRunning = false;
        getActivity().unregisterReceiver(notiReceiver);
        super.onDestroy();
    }
}
