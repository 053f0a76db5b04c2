/*
 * Runs a settings screen whose switches each flip a flag in a SettingsStore and swap the switch's
 * drawable between toggle_on and toggle_off. onCreate binds the views and builds the store. It
 * then paints every switch from the store with refreshToggleStates, and only after that wires the
 * listeners. The notification and music switches work only while the NotiServiceListner service
 * runs; otherwise a click sends the user to the system listener screen and sets
 * awaitingListenerPermission, which onResume reads to switch notifications on once the user
 * returns. Two folding panels, brightness and charge option, open from their row or arrow; the
 * brightness panel writes the system brightness, and the charge panel stores its choice only on
 * OK.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver.NotiServiceListner;

public class SettingActivity extends Activity {

    /**
     * Eight switches, each painted from the store and repainted by its own click handler;
     * notiToggle and musicControlToggle also depend on the listener service running.
     */
    Button notiToggle;
    Button singleTapToggle;
    Button doubleTapToggle;
    Button filingToggle;
    Button batteryToggle;
    Button batteryModToggle;
    Button musicControlToggle;
    Button lockedToggle;

    /**
     * Arrows of the two folding panels: they show up while a panel is open and down while it is
     * folded, and a click on one folds or opens its panel just like a click on the row.
     */
    Button brightnessArrow;
    Button chargeOptArrow;

    /**
     * Created in onCreate before anything reads it; every switch and the charge panel read and
     * write their state through it.
     */
    SettingsStore settings;

    SeekBar brightnessSeekBar;

    RelativeLayout brightnessLayout;
    RelativeLayout chargeOptLayout;
    RelativeLayout brightnessContainer;
    RelativeLayout chargeContainer;

    /**
     * Set by setupBrightnessPanel and used by the seek bar's release handler to write the system
     * value and the window's own brightness.
     */
    ContentResolver contentResolver;
    TextView percentageText;
    /**
     * Raw brightness from 0 to 255, as the system stores it; it stays 0 if the system value can't
     * be read on the first opening, and the seek bar handler keeps it at 20 or above.
     */
    private int brightness;
    private Window window;

    /**
     * Track whether each panel is unfolded so one handler can fold or open it; every path that
     * hides a panel also resets its flag.
     */
    boolean brightnessExpanded = false;
    boolean chargeExpanded = false;
    /**
     * Set when a click sends the user to the listener screen; onResume turns notifications on only
     * if this is set and the service now runs, then clears it.
     */
    boolean awaitingListenerPermission = false;
    /**
     * Last percentage computed by the seek bar; setupBrightnessPanel shows it first, then replaces
     * it with the value read from the system.
     */
    int brightnessPercent = 50;
    /**
     * Choice 1 to 3 picked in the charge panel but not yet stored; setupChargePanel reloads it
     * from the store, so this starting 1 is replaced at each opening.
     */
    int chargeOption = 1;

    private boolean isNotificationServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Scans the running services for one whose class name equals NotiServiceListner's, so the
        // answer is whether that service is up right now; Integer.MAX_VALUE asks for the whole
        // list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            if (NotiServiceListner.class.getName().equals(service.service.getClassName()))
                return true;
        return false;
    }

    // ─── Toggle states ────────────────────────────────────────────────────────
    public void setupToggleListeners() {

        // single_tap
        singleTapToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler reads the stored flag, writes its opposite and shows the drawable
                // for the new value, so switch and store stay in step; the double tap, filing,
                // battery, battery mode and locked handlers below follow the same pattern.
                if (settings.isSingleTapEnabled()) {
                    singleTapToggle.setBackgroundResource(R.drawable.toggle_off);
                    settings.setSingleTapEnabled(false);
                } else {
                    singleTapToggle.setBackgroundResource(R.drawable.toggle_on);
                    settings.setSingleTapEnabled(true);
                }
            }
        });

        // double_tap
        doubleTapToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.isDoubleTapEnabled()) {
                    doubleTapToggle.setBackgroundResource(R.drawable.toggle_off);
                    settings.setDoubleTapEnabled(false);
                } else {
                    doubleTapToggle.setBackgroundResource(R.drawable.toggle_on);
                    settings.setDoubleTapEnabled(true);
                }
            }
        });

        // filing
        filingToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.isFilingEnabled()) {
                    filingToggle.setBackgroundResource(R.drawable.toggle_off);
                    settings.setFilingEnabled(false);
                } else {
                    filingToggle.setBackgroundResource(R.drawable.toggle_on);
                    settings.setFilingEnabled(true);
                }
            }
        });

        // battery
        batteryToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.isBatteryEnabled()) {
                    batteryToggle.setBackgroundResource(R.drawable.toggle_off);
                    settings.setBatteryEnabled(false);
                } else {
                    batteryToggle.setBackgroundResource(R.drawable.toggle_on);
                    settings.setBatteryEnabled(true);
                }
            }
        });

        // battery mod
        batteryModToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.getBattMode()) {
                    batteryModToggle.setBackgroundResource(R.drawable.toggle_off);
                    settings.setBattMode(false);
                } else {
                    batteryModToggle.setBackgroundResource(R.drawable.toggle_on);
                    settings.setBattMode(true);
                }
            }
        });

        // locked
        lockedToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.getIsLocked()) {
                    lockedToggle.setBackgroundResource(R.drawable.toggle_off);
                    settings.setIsLocked(false);
                } else {
                    lockedToggle.setBackgroundResource(R.drawable.toggle_on);
                    settings.setIsLocked(true);
                }
            }
        });

        // music_controll
        musicControlToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Music control changes only while the listener service runs; otherwise the click
                // opens the system listener settings instead and the stored flag stays as it is.
                if (isNotificationServiceRunning()) {
                    if (settings.getMusicControl()) {
                        settings.setMusicControl(false);
                        musicControlToggle.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        settings.setMusicControl(true);
                        musicControlToggle.setBackgroundResource(R.drawable.toggle_on);
                    }
                } else {
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(intent);
                    // Marks the trip so onResume can react; onResume then turns on notifications,
                    // not music control, which stays off until tapped again.
                    awaitingListenerPermission = true;
                }
            }
        });

    }

    /**
     * Paints every switch from the store; onCreate calls it once, before any listener exists.
     */
    public void refreshToggleStates() {
        if (isNotificationServiceRunning()) {
            if (settings.isNotificationEnabled()) {
                notiToggle.setBackgroundResource(R.drawable.toggle_on);
            } else {
                notiToggle.setBackgroundResource(R.drawable.toggle_off);
            }
            if (settings.getMusicControl()) {
                musicControlToggle.setBackgroundResource(R.drawable.toggle_on);
            } else {
                musicControlToggle.setBackgroundResource(R.drawable.toggle_off);
            }
        } else {
            // Without the listener service, the notification and music flags are written false in
            // the store, not just shown as off, so they are cleared even if they were saved as on.
            notiToggle.setBackgroundResource(R.drawable.toggle_off);
            settings.setNotificationEnabled(false);
            musicControlToggle.setBackgroundResource(R.drawable.toggle_off);
            settings.setMusicControl(false);
        }
        if (settings.isSingleTapEnabled()) {
            singleTapToggle.setBackgroundResource(R.drawable.toggle_on);
        } else {
            singleTapToggle.setBackgroundResource(R.drawable.toggle_off);
        }
        if (settings.isDoubleTapEnabled()) {
            doubleTapToggle.setBackgroundResource(R.drawable.toggle_on);
        } else {
            doubleTapToggle.setBackgroundResource(R.drawable.toggle_off);
        }
        if (settings.isFilingEnabled()) {
            filingToggle.setBackgroundResource(R.drawable.toggle_on);
        } else {
            filingToggle.setBackgroundResource(R.drawable.toggle_off);
        }
        if (settings.isBatteryEnabled()) {
            batteryToggle.setBackgroundResource(R.drawable.toggle_on);
        } else {
            batteryToggle.setBackgroundResource(R.drawable.toggle_off);
        }
        if (settings.getBattMode()) {
            batteryModToggle.setBackgroundResource(R.drawable.toggle_on);
        } else {
            batteryModToggle.setBackgroundResource(R.drawable.toggle_off);
        }
        if (settings.getIsLocked()) {
            lockedToggle.setBackgroundResource(R.drawable.toggle_on);
        } else {
            lockedToggle.setBackgroundResource(R.drawable.toggle_off);
        }
    }

    // ─── Brightness panel ─────────────────────────────────────────────────────
    public void toggleBrightnessPanel() {
        // Folding only hides the panel; the seek bar and its listeners stay as set up.
        if (brightnessExpanded) {
            brightnessLayout.setVisibility(View.GONE);
            brightnessArrow.setBackgroundResource(R.drawable.down);
            brightnessExpanded = false;
        } else {
            // On Android 6.0 and later, the app must hold write access to system settings before
            // the panel opens. Without it, the user is sent to this app's entry on that screen,
            // and the panel stays folded with its flag unchanged, so a second tap is needed after
            // granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.System.canWrite(getApplicationContext())) {
                Intent i = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                i.setData(Uri.parse("package:" + getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                brightnessLayout.setVisibility(View.VISIBLE);
                brightnessArrow.setBackgroundResource(R.drawable.up);
                brightnessExpanded = true;
                // Each opening looks the views up again and replaces their listeners, so the
                // slider starts from the current system value.
                setupBrightnessPanel();
            }
        }
    }

    public void setupBrightnessPanel() {
        Button okButton     = findViewById(R.id.btn_upd_dok);
        Button cancelButton = findViewById(R.id.btn_upd_dcancel);
        brightnessSeekBar   = (SeekBar) findViewById(R.id.seekBar);
        percentageText      = (TextView) findViewById(R.id.txtPercentage);
        // Shows the last kept percentage; the label is overwritten below once the system value has
        // been read.
        percentageText.setText(brightnessPercent + " %");

        contentResolver = getContentResolver();
        window          = getWindow();

        // A range of 0 to 255 matches the system brightness value, so progress can be written
        // without conversion; key presses move it one step at a time.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setKeyProgressIncrement(1);

        try {
            // If the read fails, brightness keeps its earlier value, 0 on the first opening, and
            // the slider starts there.
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }

        brightnessSeekBar.setProgress(brightness);
        // Float division keeps the result from truncating to 0: a system value of 128 gives 128 /
        // 255 × 100 = 50.19, shown as 50 %.
        int percent = (int) ((brightness / 255.0f) * 100);
        percentageText.setText(percent + " %");

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress of 20 or below becomes 20 while the slider itself can still sit lower;
                // for progress 10, brightness is 20 and the label reads 20 / 255 × 100 = 7.84, cut
                // to 7 %.
                if (progress <= 20) brightness = 20;
                else brightness = progress;

                float perc           = (brightness / 255.0f) * 100;
                // Kept in the field as well as shown, so the next opening first shows this figure
                // until the system value replaces it.
                brightnessPercent    = (int) perc;
                percentageText.setText(brightnessPercent + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Written only when the finger lifts, not on every step; the system value is set
                // first, then the window's own brightness as a fraction, so 20 becomes about
                // 0.078.
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
                WindowManager.LayoutParams layoutpars = window.getAttributes();
                layoutpars.screenBrightness = brightness / 255.0f;
                window.setAttributes(layoutpars);
            }
        });

        // Cancel and OK both just fold the panel; neither undoes nor repeats the brightness write,
        // which already happened when the finger lifted.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brightnessLayout.setVisibility(View.GONE);
                brightnessArrow.setBackgroundResource(R.drawable.down);
                brightnessExpanded = false;
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brightnessLayout.setVisibility(View.GONE);
                brightnessArrow.setBackgroundResource(R.drawable.down);
                brightnessExpanded = false;
            }
        });
    }

    // ─── Charge panel ─────────────────────────────────────────────────────────
    public void toggleChargePanel() {
        // Opening reloads the stored option through setupChargePanel, so a choice left by Cancel
        // is dropped.
        if (chargeExpanded) {
            chargeOptLayout.setVisibility(View.GONE);
            chargeOptArrow.setBackgroundResource(R.drawable.down);
            chargeExpanded = false;
        } else {
            chargeOptLayout.setVisibility(View.VISIBLE);
            chargeOptArrow.setBackgroundResource(R.drawable.up);
            chargeExpanded = true;
            setupChargePanel();
        }
    }

    public void setupChargePanel() {
        // Looked up again on each opening; the row handlers below capture these local views.
        Button charge1Button = findViewById(R.id.btn_charge1);
        Button charge2Button = findViewById(R.id.btn_charge2);
        Button charge3Button = findViewById(R.id.btn_charge3);
        Button cancelButton  = findViewById(R.id.btn_charg_cancel);
        Button okButton      = findViewById(R.id.btn_charg_ok);

        TextView charge1Text   = findViewById(R.id.txt_charg1);
        TextView charge2Text   = findViewById(R.id.txt_charg2);
        TextView charge3Text   = findViewById(R.id.txt_charg3);

        RelativeLayout charge1Layout = findViewById(R.id.rel_charge1);
        RelativeLayout charge2Layout = findViewById(R.id.rel_charge2);
        RelativeLayout charge3Layout = findViewById(R.id.rel_charge3);

        // Highlights the stored option, 1 to 3, which OK stores again unless a row is tapped. Any
        // other value leaves all three buttons and texts as the layout defines them.
        chargeOption = settings.getChargOptions();
        if (settings.getChargOptions() == 1) {
            charge1Button.setBackgroundResource(R.drawable.cb_on);
            charge2Button.setBackgroundResource(R.drawable.cb_off);
            charge3Button.setBackgroundResource(R.drawable.cb_off);
            charge1Text.setTextColor(getResources().getColor(R.color.linecolor));
            charge2Text.setTextColor(getResources().getColor(R.color.txtblack));
            charge3Text.setTextColor(getResources().getColor(R.color.txtblack));
        } else if (settings.getChargOptions() == 2) {
            charge1Button.setBackgroundResource(R.drawable.cb_off);
            charge1Text.setTextColor(getResources().getColor(R.color.txtblack));
            charge2Text.setTextColor(getResources().getColor(R.color.linecolor));
            charge3Text.setTextColor(getResources().getColor(R.color.txtblack));
            charge2Button.setBackgroundResource(R.drawable.cb_on);
            charge3Button.setBackgroundResource(R.drawable.cb_off);
        } else if (settings.getChargOptions() == 3) {
            charge1Button.setBackgroundResource(R.drawable.cb_off);
            charge2Button.setBackgroundResource(R.drawable.cb_off);
            charge3Button.setBackgroundResource(R.drawable.cb_on);
            charge1Text.setTextColor(getResources().getColor(R.color.txtblack));
            charge2Text.setTextColor(getResources().getColor(R.color.txtblack));
            charge3Text.setTextColor(getResources().getColor(R.color.linecolor));
        }

        // Tapping a row changes only chargeOption and the highlight; the store keeps its old value
        // until OK.
        charge1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeOption = 1;
                charge1Button.setBackgroundResource(R.drawable.cb_on);
                charge2Button.setBackgroundResource(R.drawable.cb_off);
                charge3Button.setBackgroundResource(R.drawable.cb_off);
                charge1Text.setTextColor(getResources().getColor(R.color.linecolor));
                charge2Text.setTextColor(getResources().getColor(R.color.txtblack));
                charge3Text.setTextColor(getResources().getColor(R.color.txtblack));
            }
        });

        charge2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeOption = 2;
                charge1Button.setBackgroundResource(R.drawable.cb_off);
                charge2Button.setBackgroundResource(R.drawable.cb_on);
                charge3Button.setBackgroundResource(R.drawable.cb_off);
                charge1Text.setTextColor(getResources().getColor(R.color.txtblack));
                charge2Text.setTextColor(getResources().getColor(R.color.linecolor));
                charge3Text.setTextColor(getResources().getColor(R.color.txtblack));
            }
        });

        charge3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeOption = 3;
                charge1Button.setBackgroundResource(R.drawable.cb_off);
                charge2Button.setBackgroundResource(R.drawable.cb_off);
                charge3Button.setBackgroundResource(R.drawable.cb_on);
                charge1Text.setTextColor(getResources().getColor(R.color.txtblack));
                charge2Text.setTextColor(getResources().getColor(R.color.txtblack));
                charge3Text.setTextColor(getResources().getColor(R.color.linecolor));
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only place the option is stored: the value is the last row tapped or, if
                // none was tapped, the one loaded when the panel opened.
                settings.setChargOptions(chargeOption);
                chargeOptLayout.setVisibility(View.GONE);
                chargeOptArrow.setBackgroundResource(R.drawable.down);
                chargeExpanded = false;
            }
        });

        // Folds the panel without storing; the next opening starts again from the stored option.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeOptLayout.setVisibility(View.GONE);
                chargeOptArrow.setBackgroundResource(R.drawable.down);
                chargeExpanded = false;
            }
        });
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────────
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature and fullscreen flags are set before setContentView, since a window
        // feature must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_clocks_maintences);

        notiToggle        = findViewById(R.id.btn_noti);
        singleTapToggle   = findViewById(R.id.btn_single_tap);
        doubleTapToggle   = findViewById(R.id.btn_double_tap);
        filingToggle      = findViewById(R.id.btn_filing);
        batteryToggle     = findViewById(R.id.btn_battery);
        musicControlToggle = findViewById(R.id.btn_music_controll);
        batteryModToggle  = findViewById(R.id.btn_batterymod);
        lockedToggle      = findViewById(R.id.btn_locked);
        brightnessArrow   = findViewById(R.id.btn_brightness);
        chargeOptArrow    = findViewById(R.id.btn_charg_opt);
        chargeOptLayout   = findViewById(R.id.rel_charg_opt);
        chargeContainer   = findViewById(R.id.rel_charg_cont);
        brightnessContainer = findViewById(R.id.rel_bright_cont);
        brightnessLayout  = findViewById(R.id.rel_brightness);

        // Built before refreshToggleStates, which reads it.
        settings = new SettingsStore(this);

        // Paints the switches before any listener is added, and, while the service isn't running,
        // also clears the stored notification and music flags.
        refreshToggleStates();

        // Same check as music control: notifications toggle only while the listener service runs;
        // otherwise the click opens the listener settings and sets the awaiting flag for onResume.
        notiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotificationServiceRunning()) {
                    if (settings.isNotificationEnabled()) {
                        settings.setNotificationEnabled(false);
                        notiToggle.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        settings.setNotificationEnabled(true);
                        notiToggle.setBackgroundResource(R.drawable.toggle_on);
                    }
                } else {
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(intent);
                    awaitingListenerPermission = true;
                }
            }
        });

        // Row and arrow share one toggle method, so either click opens or folds the same panel and
        // keeps its flag consistent.
        brightnessContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBrightnessPanel();
            }
        });

        brightnessArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBrightnessPanel();
            }
        });

        chargeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChargePanel();
            }
        });

        chargeOptArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChargePanel();
            }
        });

        // Wires the other seven switches; notiToggle is handled above.
        setupToggleListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user returns from the listener screen: if the service now runs,
        // notifications are switched on and saved; if it still doesn't, the flag stays set for a
        // later resume.
        if (awaitingListenerPermission && isNotificationServiceRunning()) {
            settings.setNotificationEnabled(true);
            notiToggle.setBackgroundResource(R.drawable.toggle_on);
            awaitingListenerPermission = false;
        }
    }
}
