/*
 * Turns the system's call broadcasts into a small state machine and reports each transition
 * through one of six abstract callbacks that subclasses implement. onReceive keeps the number from
 * an outgoing-call broadcast, maps the state extra of any other broadcast to a TelephonyManager
 * state, and passes it to onCallStateChanged. That method compares the new state with the last one
 * and picks the callback. All four static fields outlive each receiver instance and are shared by
 * every subclass.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns PHONE_STATE and NEW_OUTGOING_CALL broadcasts into call callbacks. The state is static
 * because the system builds a new receiver for every broadcast.
 */
public abstract class CallStateReceiver extends BroadcastReceiver {

    /**
     * Starts idle, so a first off-hook without ringing before it counts as an outgoing call.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Set at ringing and set again at off-hook, so an answered call's end reports the answer time
     * as its start.
     */
    private static Date callStartTime;
    private static boolean isIncoming;
    /**
     * Written by outgoing-call broadcasts and at ringing; the off-hook and idle callbacks read
     * this saved number, not the number in their own broadcast.
     */
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outgoing number arrives before the state changes to off-hook.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String stateExtra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Any state string other than ringing or off-hook, a missing one included, is treated as
        // idle.
        int state = TelephonyManager.CALL_STATE_IDLE;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        }
        // The incoming number extra may be absent; only the ringing branch stores what arrives
        // here.
        onCallStateChanged(context, state, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
    }

    /**
     * Ringing starts an incoming call; off-hook after ringing answers it, off-hook from idle starts
     * an outgoing call; idle after ringing is a missed call, otherwise it ends the call.
     */
    private void onCallStateChanged(Context context, int state, String number) {
        // A repeated broadcast of the same state fires no callback.
        if (state == lastState) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                callStartTime = new Date();
                // Ringing then off-hook reports an answered call; idle then off-hook reports an
                // outgoing call with the number saved from the outgoing-call broadcast.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = true;
                    onCallAnswered(context, savedNumber, callStartTime);
                } else {
                    isIncoming = false;
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }
                break;
            default:
                // Idle straight after ringing means the call was never answered; otherwise
                // isIncoming, set at ringing or off-hook, picks the end callback, which gets the
                // stored start time and the current time.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    onMissedCall(context, savedNumber, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }
                break;
        }
        // Updated only after the switch, because every branch above compares against the previous
        // state.
        lastState = state;
    }

    protected abstract void onIncomingCallStarted(Context context, String number, Date start);

    protected abstract void onIncomingCallEnded(Context context, String number, Date start, Date end);

    protected abstract void onOutgoingCallStarted(Context context, String number, Date start);

    protected abstract void onOutgoingCallEnded(Context context, String number, Date start, Date end);

    protected abstract void onMissedCall(Context context, String number, Date start);

    protected abstract void onCallAnswered(Context context, String number, Date date);
}
