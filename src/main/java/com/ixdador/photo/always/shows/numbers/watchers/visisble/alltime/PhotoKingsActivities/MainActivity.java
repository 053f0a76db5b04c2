/*
 * Runs the launcher screen and ties four controls to one SettingsStore, after first refreshing the
 * stored battery level. A tap on a clock row writes the row position as both the applied and the
 * previewed clock type, sets the preview flag, and only then opens AlwaysOnDisplayActivity, which
 * reads those keys. The photo button returns through onActivityResult, which copies the picked
 * content into the app's files and stores the copy's path under two keys. The service control
 * flips the stored enabled flag, repaints itself, and starts or stops the service class chosen by
 * the platform version.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingActivity;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.AboveOreoServiceDisplayClocks;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.DisplayWatchService;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.backad.BackAdsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Launcher: the eight clock designs (a tap applies and previews one), the photo picker, the on/off
 * control of the always-on service and the settings button. Back leads to the exit screen.
 */
public class MainActivity extends Activity {

    /**
     * Request code that pairs the picker launch with onActivityResult; results carrying any other
     * code are ignored there.
     */
    static final int PICK_IMAGE = 1;
    SettingsStore settings;
    Button serviceToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        settings = new SettingsStore(this);
        // Refreshes the stored battery percentage before the list is built; a broadcast of level
        // 37 on scale 50 stores 37*100/50 = 74.
        AlwaysOnDisplayActivity.storeBatteryLevel(this, settings);

        ListView clockList = (ListView) findViewById(R.id.list_clocks);
        // Eight rows, and a row's position is later stored as the clock type, so the types written
        // from this list run from 0 to 7.
        clockList.setAdapter(new ClockListAdapter(this, 8));
        clockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // All three writes happen before the start below, so the always-on screen reads
                // the newly chosen type and the preview flag as it opens.
                settings.setClockType(position);
                settings.setSelectedClockType(position);
                settings.setIsFromView(true);
                startActivity(new Intent(MainActivity.this, AlwaysOnDisplayActivity.class));
            }
        });

        findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only image content is offered; the picked item comes back to onActivityResult
                // under PICK_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });

        serviceToggle = (Button) findViewById(R.id.btn_service);
        // The first look follows the stored flag, not a check of whether the service is really
        // running.
        serviceToggle.setBackgroundResource(settings.isServiceEnabled() ? R.drawable.toggle_on : R.drawable.toggle_off);
        serviceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same intent serves both branches, so stopping targets the same
                // version-dependent class that starting used.
                Intent service = new Intent(MainActivity.this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? AboveOreoServiceDisplayClocks.class : DisplayWatchService.class);
                // The stored flag, not the button's look, decides the direction, and it is written
                // before the service is started or stopped.
                if (settings.isServiceEnabled()) {
                    settings.setServiceEnabled(false);
                    serviceToggle.setBackgroundResource(R.drawable.toggle_off);
                    stopService(service);
                } else {
                    settings.setServiceEnabled(true);
                    serviceToggle.setBackgroundResource(R.drawable.toggle_on);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O, startForegroundService obliges the started service to
                        // call startForeground soon after; older versions use plain startService.
                        startForegroundService(service);
                    } else {
                        startService(service);
                    }
                }
            }
        });

        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }

    /**
     * Copies the picked image into the app's files, so the always-on screen can decode it by path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled, empty or unrelated results return without writing settings, so the stored
        // image path keeps its old value.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Each pick writes the same file name, so only the latest photo is kept.
        File wallpaper = new File(getFilesDir(), "wallpaper");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(wallpaper)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the bytes
            // each read returned.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The paths are stored only after the whole copy finished, and the applied and the
            // preview image keys both get the same path.
            settings.setImagePath(wallpaper.getPath());
            settings.setViewImagePath(wallpaper.getPath());
        } catch (Exception e) {
            // Any failure is only logged and the stored paths keep their old values, though
            // opening the output stream has already truncated the wallpaper file.
            Log.i("iaminm", " copy image error = " + e);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing after the start keeps this activity out of the back stack behind the exit
        // screen.
        startActivity(new Intent(this, BackAdsActivity.class));
        finish();
    }
}
