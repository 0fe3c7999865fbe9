// Stand-in for the video-ad SDK's video ad: no ad is fetched or played; a load succeeds once the
// SDK was initialised, and showing runs the listener's video callbacks in order.
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoVideoAd {
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (VivoAdManager.getInstance().appId != null) {
            listener.onAdLoad();
        } else {
            listener.onAdFailed("SDK not initialised");
        }
    }

    public void showAd(Activity activity) {
        listener.onVideoStart();
        listener.onVideoCompletion();
        listener.onVideoCloseAfterComplete();
    }
}
