/*
 * Stores whether a phone call is in progress; both display services read this on screen-off and
 * skip launching the display during a call. Incoming and outgoing call starts set the flag, while
 * their ends and a missed call clear it. Each callback makes a fresh SettingsStore from its
 * context, so the field only holds the last one made.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver;

import android.content.Context;
import android.util.Log;

import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;

import java.util.Date;

public class CallingReceiver extends CallStateReceiver {
    SettingsStore settings;
    @Override
    protected void onIncomingCallStarted(Context context, String number, Date start) {
        Log.i("iaminc"," onIncomingCallStarted ");
        settings = new SettingsStore(context);
        settings.setIsCalling(true);

    }

    @Override
    protected void onIncomingCallEnded(Context context, String number, Date start, Date end) {
        Log.i("iaminc"," onIncomingCallEnded ");
        settings = new SettingsStore(context);
        settings.setIsCalling(false);

    }

    @Override
    protected void onOutgoingCallStarted(Context context, String number, Date start) {
        Log.i("iaminc"," onOutgoingCallStarted ");
        settings = new SettingsStore(context);
        settings.setIsCalling(true);

    }

    @Override
    protected void onOutgoingCallEnded(Context context, String number, Date start, Date end) {
        Log.i("iaminc"," onOutgoingCallEnded ");
        settings = new SettingsStore(context);
        settings.setIsCalling(false);

    }

    @Override
    protected void onMissedCall(Context context, String number, Date start) {
        Log.i("iaminc"," onMissedCall ");
        settings = new SettingsStore(context);
        settings.setIsCalling(false);

    }

    /**
     * Nothing is stored on answer, because the incoming-call start has already set the flag to
     * true.
     */
    @Override
    protected void onCallAnswered(Context context, String number, Date date) {
        Log.i("iaminc"," onCallAnswered ");

    }
}
