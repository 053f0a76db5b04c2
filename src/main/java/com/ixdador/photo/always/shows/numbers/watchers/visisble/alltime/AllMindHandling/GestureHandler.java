/*
 * Handles touch gestures on the always-on screen. Double tap, confirmed single tap and fling each
 * call disableAndFinish on the current AlwaysOnDisplayActivity instance, but only when that
 * instance exists and the matching SettingsStore option is on. The other callbacks only log and
 * return true. Because the class implements both listener interfaces, a GestureDetector given this
 * object also delivers double-tap events to it.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.AllMindHandling;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities.AlwaysOnDisplayActivity;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;

public class GestureHandler implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
   SettingsStore settings;

    public GestureHandler(Context context){
       // One SettingsStore is kept for the handler's life and queried on every gesture.
       this.settings = new SettingsStore(context);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Log.i("iaming","  onDoubleTap");
        // The instance is checked first, so with no activity shown the tap does nothing even when
        // the option is enabled.
        if (AlwaysOnDisplayActivity.getInstance()!=null && settings.isDoubleTapEnabled()){
            AlwaysOnDisplayActivity.getInstance().disableAndFinish();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Log.i("iaming","  onDoubleTapEvent");
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // This callback fires only after the detector rules out a double tap, so a double tap
        // never also triggers the single-tap exit.
        if (AlwaysOnDisplayActivity.getInstance()!=null){
            if (settings.isSingleTapEnabled()){
                AlwaysOnDisplayActivity.getInstance().disableAndFinish();
            }
        }else {
            Log.i("iaming","  onSingleTapConfirmed nullllllll");
        }


        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i("iaming","  onDown");
        // GestureDetector.onTouchEvent returns this value for ACTION_DOWN, and a view that passes
        // true back keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Log.i("iaming","  onShowPress");

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i("iaming","  onSingleTapUp");
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("iaming","  onScroll");
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (AlwaysOnDisplayActivity.getInstance()!=null){
            // A fling in any direction and at any speed counts, because the velocities are never
            // checked.
            if (settings.isFilingEnabled()){
                AlwaysOnDisplayActivity.getInstance().disableAndFinish();
            }
        }
        Log.i("iaming","  onFilling");
        return true;
    }
}
