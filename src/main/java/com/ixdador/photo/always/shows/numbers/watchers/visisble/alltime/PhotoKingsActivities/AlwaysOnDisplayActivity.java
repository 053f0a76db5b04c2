package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;

/**
 * The always-on screen: shows ClocksDisplayFragment full screen over the lock screen, turning the
 * screen on and keeping it on. Started by the display services and, as a preview, by MainActivity.
 */
public class AlwaysOnDisplayActivity extends Activity {

    /**
     * The showing instance, or null when none shows.
     */
    private static AlwaysOnDisplayActivity instance;
    SettingsStore settings;

    public static AlwaysOnDisplayActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        settings = new SettingsStore(this);
        storeBatteryLevel(this, settings);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ClocksDisplayFragment.newInstance())
                    .commit();
        }
    }

    /**
     * The clock screens show the stored level, so they read it from the sticky battery broadcast
     * as they open.
     */
    static void storeBatteryLevel(Context context, SettingsStore settings) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            settings.setBatteryLevel(batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 50) * 100
                    / batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        }
    }

    public void disableAndFinish() {
        settings.setDisplayLaunched(false);
        instance = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
