// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: only the
// members that backad/NativeAdLoader calls, under the names it calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called once an ad has been handed to the loader's listener. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
