// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: only the
// members that backad/NativeAdLoader calls, under the names it calls them. The stand-in's ads
// carry no video.
package com.google.android.gms.ads;

public class VideoController {
    VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
