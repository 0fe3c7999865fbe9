/*
 * After the video is made, passes the video file to ScreenUtils.shareFile with the share-to-friend
 * title, then logs the event with the drawing's path.
 */
package com.no.poly.artbook.relax.draw.color.view;

import com.rayenergy.smart.draw.vivo.R;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The video is made: offers it to any app through the system chooser.
 */
public class OtherShareFinishListener implements ProgressDialog.FinishListener {
    public final PolyActivity activity;

    public OtherShareFinishListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ScreenUtils.shareFile(activity, activity.getString(R.string.share_to_friend),
                activity.polyHelper.getVideoFile(activity).getAbsolutePath(), 2);
        StatsReporter.logEvent(activity, "v3_share_video_other", activity.filePath);
    }
}
