/*
 * Requests one native app-install ad through the Google Mobile Ads AdLoader. When the ad arrives,
 * it inflates an ad layout, fills it from the ad's assets and swaps it into the activity's
 * placeholder frame. loadNativeAd builds and sends the request, the loaded callback runs
 * populateAppInstallAd, and the AdListener only logs success or the failure code. Nothing is shown
 * if ads are disabled, if the activity has no placeholder frame, or if filling the view throws.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.backad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;

public class NativeAdLoader {

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */

    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        // The controller is read first, because hasVideoContent below decides between media view
        // and still image. The end callback only defers to the default behavior.
        VideoController videoController = nativeAppInstallAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // Each asset view is registered with the ad view before text or images are set, so the
        // getters used below return these same views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        // Both the media view and the image view are found here, and the branch below hides
        // whichever one is not used.
        final MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        final ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // With video, the MediaView is registered as the media holder and the still image is
        // hidden. Without video, the reverse happens.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Without video content the first image is shown.
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }
        // Optional assets are hidden when missing.
        if (nativeAppInstallAd.getPrice() == null) {
            // INVISIBLE rather than GONE keeps the view's space, so the rest of the ad layout does
            // not shift when the price is absent.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        // The rating arrives as a Double and is narrowed to float for the RatingBar, e.g. 4.5
        // stays 4.5f.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
// Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }
    /**
     * The activity is captured by the loaded callback, which looks up the placeholder when the ad
     * arrives, not when this method runs.
     */
    public void loadNativeAd(Activity activity, boolean isEnabled, boolean isMute) {
        // The load is skipped when ads are disabled. isMute only sets the video option below.
        if (!isEnabled)
            return;
        // The ad unit id is read from the admob_adNative string resource.
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.admob_adNative));

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                try {
                    FrameLayout frameLayout =
                            (FrameLayout) activity.findViewById(R.id.f2_adplaceholder);
                    // A missing placeholder means the activity's current layout has no ad slot, so
                    // the ad is dropped after a log line.
                    if (frameLayout == null) {
                        Log.i("iamin", "app install frameLayout= " + frameLayout);
                        return;
                    }

                    // Inflated with no parent. The root of ad_app_install must be a
                    // NativeAppInstallAdView for this cast to succeed.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                            .inflate(R.layout.ad_app_install, null);
                    populateAppInstallAd(nativeAppInstallAd, adView);
                    Log.i("iamin", " frameLayout= " + frameLayout);

                    // Old children are removed only after populating succeeds, so a throw leaves
                    // any previous content in place. Only the newest ad then occupies the frame.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                } catch (Exception e) {
                    // Any failure is logged with the activity and the frame is left as it was. For
                    // example, an ad with neither video nor images fails at the first-image
                    // lookup.
                    Log.i("iamin", " install app ads crash = " + e);
                    Log.i("iamin", " install app ads contex = " + activity);
                }
            }
        });

        // isMute mutes the ad's video.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(isMute)
                .build();

        // The video options apply only through these native ad options, which the builder takes
        // next.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("onAdLoaded" , "onAdLoaded: native");
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The integer is the load error code passed in by the ads library.
                Log.i("iamina", "onAdFailedToLoad: " + i);
                super.onAdFailedToLoad(i);
            }

        };
        AdLoader adLoader = builder.withAdListener(adListener).build();
        // The request is a default one, and loading runs asynchronously, so this method returns
        // before either callback fires.
        adLoader.loadAd(new AdRequest.Builder().build());
    }




}
