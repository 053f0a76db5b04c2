/*
 * Initializes the Audience Network ads SDK once, when the application process is created and
 * before any activity starts.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class PhotoAmoledApp extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);



    }


}
