// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: only the
// members that backad/NativeAdLoader calls, under the names it calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
