/*
 * After the video is made, looks up a share target matching "sina.weibo" for video. Without one it
 * posts the not-installed toast to the UI thread; otherwise it shares the video file and logs the
 * event with the drawing's path.
 */
package com.no.poly.artbook.relax.draw.color.view;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The video is made: sends it to the first app.
 */
public class FacebookShareFinishListener implements ProgressDialog.FinishListener {
    public final PolyActivity activity;

    public FacebookShareFinishListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ShareTarget target = activity.shareHelper.findShareTarget(activity, "sina.weibo", "video/*");
        // Toasts need the UI thread, so the toast is posted there.
        if (target == null) {
            activity.runOnUiThread(new FacebookNotInstalledTask(activity));
        } else {
            activity.shareHelper.share(activity, target,
                    activity.polyHelper.getVideoFile(activity).getAbsolutePath(), "video/*");
            StatsReporter.logEvent(activity, "v3_share_video_fb", activity.filePath);
        }
    }
}
