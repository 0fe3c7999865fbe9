/*
 * After the video is made, looks up a share target matching "tencent.mm" for video. Without one it
 * posts the not-installed toast to the UI thread; otherwise it shares the video file and logs the
 * event.
 */
package com.no.poly.artbook.relax.draw.color.view;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The video is made: sends it to the second app.
 */
public class InsShareFinishListener implements ProgressDialog.FinishListener {
    public final PolyActivity activity;

    public InsShareFinishListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ShareTarget target = activity.shareHelper.findShareTarget(activity, "tencent.mm", "video/*");
        // Toasts need the UI thread, so the toast is posted there.
        if (target == null) {
            activity.runOnUiThread(new InsNotInstalledTask(activity));
        } else {
            activity.shareHelper.share(activity, target,
                    activity.polyHelper.getVideoFile(activity).getAbsolutePath(), "video/*");
            StatsReporter.logEvent(activity, "v3_share_video_ins", activity.filePath);
        }
    }
}
