// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: only the
// members that backad/NativeAdLoader calls, under the names it calls them. Price, store and star
// rating are absent (null), as the real SDK gives them for ads that lack them.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd {
    final CharSequence headline, body, callToAction;
    final Image icon;
    final List<Image> images;
    final VideoController videoController = new VideoController();

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                              Drawable icon, Drawable image) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = new Image(icon);
        this.images = Collections.singletonList(new Image(image));
    }

    /** Headline. */
    public CharSequence b() {
        return headline;
    }

    /** Images. */
    public List<Image> c() {
        return images;
    }

    /** Body. */
    public CharSequence d() {
        return body;
    }

    /** Icon. */
    public Image e() {
        return icon;
    }

    /** Call to action. */
    public CharSequence f() {
        return callToAction;
    }

    /** Star rating. */
    public Double g() {
        return null;
    }

    /** Store. */
    public CharSequence h() {
        return null;
    }

    /** Price. */
    public CharSequence i() {
        return null;
    }

    public VideoController j() {
        return videoController;
    }

    public static class Image {
        final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
