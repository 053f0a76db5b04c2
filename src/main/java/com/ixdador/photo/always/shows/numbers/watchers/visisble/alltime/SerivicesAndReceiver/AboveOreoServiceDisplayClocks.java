/*
 * Watches for the screen turning off and, when the battery, call and charging rules allow, opens
 * AlwaysOnDisplayActivity after a delay. onCreate makes it a foreground service on Android O and
 * later, and onStartCommand builds the SettingsStore and runs ScreenWorkTask, which registers the
 * screen receiver. A screen-on broadcast sets the shared screenOn flag. Each pending launch checks
 * that flag just before starting the activity, so turning the screen back on stops a launch that
 * is still waiting.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.AllMindHandling.KeyguardSecurity;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities.AlwaysOnDisplayActivity;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;

public class AboveOreoServiceDisplayClocks extends JobIntentService {
    private static final String logTag = AboveOreoServiceDisplayClocks.class.getSimpleName();
    /**
     * Assigned in onStartCommand. The receiver, maybeLaunchDisplay and getBatteryLevel all read
     * it, so they rely on onStartCommand having run first.
     */
    SettingsStore settings;
    /**
     * Set by screen-on broadcasts, and cleared by screen-off broadcasts that pass the battery and
     * call checks.
     */
    boolean screenOn = false;
    private BroadcastReceiver screenReceiver;

    public AboveOreoServiceDisplayClocks() {
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                final String action = intent.getAction();
                Log.d(logTag, "[onReceive]"+action);

                settings.setIsFromView(false);
                settings.setBrightness(70);

                // Binds to the main thread, because this receiver is registered without a
                // scheduler and so its onReceive runs there; the delayed runnables run on the main
                // thread too.
                Handler hand = new Handler();
                // With battery tracking on, level 25 of 100 fails this test. With tracking off,
                // getBatteryLevel returns 50, so the test always passes. A screen-off that fails
                // matches neither branch and does nothing more.
                if(action.equals(Intent.ACTION_SCREEN_OFF) && getBatteryLevel()>30 && !settings.getIsCalling()) {
                    Log.i("iamindo", "[onReceive]" + action + "  getIsfromview = "+settings.getIsFromView());
                    screenOn = false;
                    boolean isKeyguardUp = false;
                    if(KeyguardSecurity.isDeviceSecured(context) && settings.getIsLocked()) {
                        isKeyguardUp = ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
                        Log.i("iaminl", " locked or not = " + isKeyguardUp);
                        // 500 is kept only if reading the setting throws. An absent setting gives
                        // the default 0, so the post below runs at once.
                        long timeoutLock=500;
                        try {
                             timeoutLock = Settings.Secure.getInt(context.getContentResolver(),"lock_screen_lock_after_timeout", 0);
                            Log.i("iaminl", "lock time = " + timeoutLock);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(!isKeyguardUp) {
                            Log.i("iaminl", "locked else");
                            // Not locked yet: wait for the lock timeout before showing the display
                            final long finalTimeoutLock = timeoutLock;
                            // The runnable checks screenOn again when it fires. With the 2000 ms
                            // that launchDisplay adds, a 5000 ms lock timeout gives about 7
                            // seconds from screen-off to the activity.
                            hand.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("iaminl", "handler run");
                                    if (!screenOn) {
                                        maybeLaunchDisplay(context);
                                    }
                                }
                            }, finalTimeoutLock);
                        }else {
                            Log.i("iaminl", "locked if");
                            if(screenOn)
                                return;
                            maybeLaunchDisplay(context);
                        }
                    }else {
                        if(screenOn)
                            return;
                        maybeLaunchDisplay(context);

                    }
                }else if(action.equals(Intent.ACTION_SCREEN_ON)){
                    Log.i("iamind", "[onReceive]else   battery level = "+getBatteryLevel());
                    screenOn = true;
                }
            }

        };
    }
    /**
     * Only logs; all screen handling is set up in onStartCommand instead.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        Log.i("iamigw"," onHandelWork");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Below O the service is not put in the foreground and shows no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            String channelName = "Channel human readable title";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(chan);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setContentTitle("Amoled")
                    .setContentText("")
                    .build();
            // startForeground needs a nonzero notification id, here 1.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        Log.i("iamigw"," onDestroy");
        unregisterScreenReceiver();
        super.onDestroy();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("iamigw"," onStartCommand");
        // Each start command replaces the SettingsStore and runs a new ScreenWorkTask, which calls
        // registerReceiver again with the same receiver.
        settings = new SettingsStore(this);
        new ScreenWorkTask().execute();


        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Waits 2000 ms, then launches only if screenOn is still false. NEW_TASK allows starting the
     * activity from a service context, CLEAR_TOP reuses an existing instance in the task, and
     * EXCLUDE_FROM_RECENTS keeps it out of recents.
     */
    private void launchDisplay(final Context context) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (screenOn)
                    return;
                settings.setDisplayLaunched(true);
                Intent it = new Intent(context,
                        AlwaysOnDisplayActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(it);
            }
        }, 2000);
    }

    /**
     * Registers on AsyncTask's background thread, but because no scheduler is given, broadcasts
     * still arrive on the main thread.
     */
    private class ScreenWorkTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("iamind", "[onReceive]Do in back");
            registerScreenReceiver();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }


        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("devuser.lockoverlay.action.DEBUG");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Exceptions are swallowed, so unregistering a receiver that was never registered, which
     * throws IllegalArgumentException, is ignored.
     */
    private void unregisterScreenReceiver() {
        try {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        } catch (Exception ignored) {

        }
    }
    /**
     * Charge option 1 always launches, option 2 launches only while charging, and any other value
     * launches only while not charging. The charging state is the stored setting that
     * ChargingReceiver writes, not a fresh battery reading.
     */
    public void maybeLaunchDisplay(Context c){
        Log.i("iamind", "[onReceive]Action OFF  battery Level = "+getBatteryLevel());
        if(settings.getChargOptions()==1) {
            Log.i("iamind", "[onReceive]sharedPreference_obj.getCharg_Optios()==1");
            launchDisplay(c);

        }else if(settings.getChargOptions()==2) {
            if(settings.getChargingStatus()) {
                Log.i("iamind", "[onReceive]sharedPreference_obj.getCharg_Optios()==2");
                launchDisplay(c);
            }
        }else {
            if(!settings.getChargingStatus()) {
                Log.i("iamind", "[onReceive]sharedPreference_obj.getCharg_Optios()==3");
                launchDisplay(c);
            }
        }
    }
    // Falls back to 50 when the level is unknown or battery tracking is off
    public float getBatteryLevel(){
        // A null receiver returns the current sticky battery intent without registering anything.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if(level == -1 || scale == -1) {
            return 50.0f;
        }

        // Level 45 on scale 100 gives 45.0, as does level 90 on scale 200.
        if(settings.isBatteryEnabled())
             return ((float)level / (float)scale) * 100.0f;
        else
            return 50.0f;
    }
}
