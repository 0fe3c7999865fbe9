/*
 * Runs once the video is written. It asks the media scanner to index the video file so galleries
 * list it, shows a short saved toast, and records a v3_save_video event with the activity's file
 * path.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.rayenergy.smart.draw.vivo.R;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The video is made: shows it to the gallery and tells the player.
 */
public class SaveAlbumFinishListener implements ProgressDialog.FinishListener {
    public final PolyActivity activity;

    public SaveAlbumFinishListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // With null MIME types and a null callback, the scanner infers the type and nothing waits
        // for the result.
        MediaScannerConnection.scanFile(activity,
                new String[]{activity.polyHelper.getVideoFile(activity).getAbsolutePath()}, null, null);
        Toast.makeText(activity, R.string.share_saved, Toast.LENGTH_SHORT).show();
        StatsReporter.logEvent(activity, "v3_save_video", activity.filePath);
    }
}
