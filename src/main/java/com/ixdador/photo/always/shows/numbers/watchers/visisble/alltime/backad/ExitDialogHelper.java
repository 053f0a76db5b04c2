/*
 * Wires up an exit screen that is already set as an activity's content. Three groups of three
 * tiles each get a zoom-in animation and a click that opens a store details page for a fixed
 * package id. Two buttons either return to MainActivity or close the screen. setupDialog is the
 * entry point and must run after setContentView. The static activity field holds the activity only
 * during setup, while the click listeners capture the parameters instead. Each group reloads
 * zoomAnimation, so the field ends up holding the third group's instance.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.backad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsActivities.MainActivity;

public class ExitDialogHelper {
    /**
     * Each tile click appends a package id to this prefix and opens the result with ACTION_VIEW,
     * e.g. prefix plus an id gives that app's details URI.
     */
    static String marketUrlPrefix = "market://details?id=";
    /**
     * This static field holds the activity only while setupDialog runs; the listeners use the
     * parameter.
     */
    static Activity activity;
    /**
     * Reassigned by every group. The three tiles in one group start the same Animation object, so
     * they zoom together.
     */
    static Animation zoomAnimation;

    /**
     * Activity views are looked up and listeners attached, but nothing is removed or reset, so
     * repeated calls simply replace the click listeners.
     */
    public static void setupDialog(final Activity activity1) {
        activity = activity1;
        // The activity is passed as both Activity and Context. Each group uses its own set of ids:
        // no suffix, _1 and _2.
        animatePromoGroupOne(activity, activity);
        animatePromoGroupTwo(activity, activity);
        animatePromoGroupThree(activity, activity);

        Button buttonCancel, buttonExit;
        // Both casts require the layout to define btn_cancel and btn_exit as Buttons, or setup
        // fails with an exception.
        buttonCancel = (Button) activity.findViewById(R.id.btn_cancel);
        buttonExit = (Button) activity.findViewById(R.id.btn_exit);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel starts MainActivity first and then finishes this screen, so the exit
                // screen is not left beneath it.
                activity1.startActivity(new Intent(activity1, MainActivity.class));
                activity1.finish();
            }
        });

        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit finishes only this activity and starts nothing else.
                activity1.finish();
            }
        });
        // Clearing the field does not affect the listeners above, since they refer to activity1.
        activity = null;
    }

    /**
     * Finds tiles through activity, but loads the animation and starts store intents through
     * context. Each id must name a RelativeLayout in the current layout, or the cast throws.
     */
    public static void animatePromoGroupOne(final Activity activity, final Context context) {
        RelativeLayout ig1, ig2, ig3;
        ig1 = (RelativeLayout) activity.findViewById(R.id.imageView1);
        ig2 = (RelativeLayout) activity.findViewById(R.id.imageView2);
        ig3 = (RelativeLayout) activity.findViewById(R.id.imageView3);

        // Loaded fresh here rather than reused from an earlier group, so each group gets its own
        // instance.
        zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        ig1.startAnimation(zoomAnimation);
        ig2.startAnimation(zoomAnimation);
        ig3.startAnimation(zoomAnimation);

        // Each tile opens one fixed store listing. The context must be able to start an activity
        // from a click, which the activity passed by setupDialog can.
        ig1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + "com.ixdador.face.old.maker.app.free")));
            }
        });
        ig2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + "com.black.wallpaper.amoled.on.screen.always.display.free")));
            }
        });
        ig3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + "com.kingstech.hudview.digital.meter.analog.speedometer.free")));
            }
        });

    }

    /**
     * Same steps as group one for the ids ending in _1, each tile with its own listing.
     */
    public static void animatePromoGroupTwo(final Activity activity, final Context context) {
        RelativeLayout ig1, ig2, ig3;
        ig1 = (RelativeLayout) activity.findViewById(R.id.imageView1_1);
        ig2 = (RelativeLayout) activity.findViewById(R.id.imageView2_1);
        ig3 = (RelativeLayout) activity.findViewById(R.id.imageView3_1);

        zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        ig1.startAnimation(zoomAnimation);
        ig2.startAnimation(zoomAnimation);
        ig3.startAnimation(zoomAnimation);

        ig1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + "com.urdu.english.keyboard.photo.theme.keyboard")));

            }
        });
        ig2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + "com.selfie.camera.camerasweetcamera.hdcamera.tech")));
            }
        });
        ig3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + "com.kingstech.apps.girl.voice.changer")));
            }
        });
    }

    /**
     * Same steps as group one for the ids ending in _2, each tile with its own listing.
     */
    public static void animatePromoGroupThree(final Activity activity, final Context context) {
        RelativeLayout ig1, ig2, ig3;
        ig1 = (RelativeLayout) activity.findViewById(R.id.imageView1_2);
        ig2 = (RelativeLayout) activity.findViewById(R.id.imageView2_2);
        ig3 = (RelativeLayout) activity.findViewById(R.id.imageView3_2);

        zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        ig1.startAnimation(zoomAnimation);
        ig2.startAnimation(zoomAnimation);
        ig3.startAnimation(zoomAnimation);

        ig1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + "com.video.player.free.hd.video.player.all.format.video.player")));
            }
        });
        ig2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + "com.aquarium.fishkeyaboard.livewater.keyboard.koikeyabord.kings")));
            }
        });

        ig3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + "com.planet.vpn.proxy.unblock.supervpn.security.vpn.free")));
            }
        });
    }

}
