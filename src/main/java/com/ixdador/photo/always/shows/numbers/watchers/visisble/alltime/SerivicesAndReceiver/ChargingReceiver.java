/*
 * Keeps the stored charging status in step with power connect and disconnect broadcasts; the
 * display services' maybeLaunchDisplay reads that status. When the new state conflicts with the
 * charge option, it closes a showing display. Connecting power ends it under option 3, which shows
 * only when not charging, and disconnecting ends it under option 2, which shows only while
 * charging.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities.AlwaysOnDisplayActivity;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;

public class ChargingReceiver extends BroadcastReceiver {

    SettingsStore settings;

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        settings = new SettingsStore(context);
        // Any exception, including one from a null action, is swallowed, so the broadcast is
        // dropped without a crash.
        try {
            if (intentAction.equals(Intent.ACTION_POWER_CONNECTED)) {
                settings.setChargingStatus(true);
                Log.i("iamnc", "cahrger connectes");
                if (settings.getChargOptions() == 3) {
                    if(settings.isDisplayShowing()&&AlwaysOnDisplayActivity.getInstance() != null){
                        AlwaysOnDisplayActivity.getInstance().disableAndFinish();
                    }
                }
            } else if (intentAction.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                settings.setChargingStatus(false);
                if (settings.getChargOptions() == 2) {
                    if(settings.isDisplayShowing()&&AlwaysOnDisplayActivity.getInstance() != null){
                        AlwaysOnDisplayActivity.getInstance().disableAndFinish();
                    }
                }
                Log.i("iamnc", "cahrger Diss connectes");
            }
        }catch (Exception e){

        }
    }
}
