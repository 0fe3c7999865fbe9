/*
 * Requests a video ad as soon as the activity is created and plays it once the SDK reports it has
 * loaded. onCreate calls requestVideoAd, which builds the ad with the listener and starts loading;
 * the listener's onAdLoad then calls playVideoAd, which shows the ad on this activity. Every other
 * callback only logs under TAG.
 */
package com.yf.vivoadtest;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class SubActivity extends Activity {

    String TAG = "vivo_video";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration is turned on for the window before the ad is requested, so the
        // video shown on this activity renders with it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestVideoAd();
    }

    VivoVideoAd mVivoVideoAd;
    public void requestVideoAd() {
        String posId = "YOUR_POSITION_ID";
        final VideoAdParams.Builder builder = new VideoAdParams.Builder(posId);
        // The listener field is assigned when the object is constructed, before onCreate runs, so
        // it is not null when passed here.
        mVivoVideoAd = new VivoVideoAd(SubActivity.this, builder.build(), mVideoAdListener);

        /* 加载广告
         在获取到广告回调后，广告不会自动播放，需要调用showAd(Activity activity)才会播放
         */
        mVivoVideoAd.loadAd();
    }

    /**
     * Called from onAdLoad; mVivoVideoAd is assigned in requestVideoAd before loadAd, so the null
     * branch is taken only if this runs before any request.
     */
    public void playVideoAd() {
        /*检查本地是否有广告
          入参为Activity
         */
        if (mVivoVideoAd != null) {
            mVivoVideoAd.showAd(SubActivity.this);
        } else {
            Log.v(TAG,"本地没有广告");
        }
    }

    //视频广告回调
    private VideoAdListener mVideoAdListener = new VideoAdListener() {

        @Override
        public void onAdLoad() {
            Log.v(TAG,"onAdLoad");
            playVideoAd();
        }

        @Override
        public void onAdFailed(String msg) {
            Log.v(TAG,"onAdFailed + " + msg);
        }

        @Override
        public void onVideoStart() {
            Log.v(TAG,"onVideoStart");
        }

        @Override
        public void onVideoCompletion() {
            Log.v(TAG,"onVideoCompletion");
        }

        @Override
        public void onVideoClose(int currentPosition) {
            Log.v(TAG,"onVideoClose");
        }

        @Override
        public void onVideoCloseAfterComplete() {
            Log.v(TAG,"onVideoCloseAfterComplete");
        }

        @Override
        public void onVideoError(String msg) {
            Log.v(TAG,"onVideoError");
        }

        @Override
        public void onFrequency() {
            Log.v(TAG,"onFrequency");
        }

        @Override
        public void onNetError(String msg) {
            Log.v(TAG,"onNetError");
        }

        @Override
        public void onRequestLimit() {
            Log.v(TAG,"onRequestLimit");
        }
    };
}
