/*
 * Starts DisplayWatchService on any broadcast it receives while the service setting is on, but
 * only below Android O. On O and later it returns without starting anything.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;

public class PhoneOnReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        SettingsStore settingsStore = new SettingsStore(context);
        Log.i("iamingf"," onrecive = "+settingsStore.isServiceEnabled());
        if( settingsStore.isServiceEnabled()) {
            // From Android O, calling startService while the app is in the background throws
            // IllegalStateException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return;

            }
            context.startService(new Intent(context, DisplayWatchService.class));
        }
    }
}
