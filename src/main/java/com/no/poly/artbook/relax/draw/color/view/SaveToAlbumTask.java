package com.no.poly.artbook.relax.draw.color.view;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.rayenergy.smart.draw.vivo.R;

/**
 * The picture is in the album: shows it to the gallery and tells the player.
 */
public class SaveToAlbumTask implements Runnable {
    public final PolyActivity activity;

    public SaveToAlbumTask(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaScannerConnection.scanFile(activity,
                new String[]{activity.polyHelper.getImageFile(activity).getAbsolutePath()}, null, null);
        Toast.makeText(activity, R.string.share_saved, Toast.LENGTH_SHORT).show();
    }
}
