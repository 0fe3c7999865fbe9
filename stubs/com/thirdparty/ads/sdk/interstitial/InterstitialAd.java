// Stand-in for the interstitial-ad SDK: no ad service is reached, so no ad is ever loaded.
package com.thirdparty.ads.sdk.interstitial;

public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
