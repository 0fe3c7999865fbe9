/*
 * Shows a short toast saying no app is installed for this share.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.widget.Toast;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.rayenergy.smart.draw.vivo.R;

/**
 * Tells the player the second app is not installed.
 */
public class InsNotInstalledTask implements Runnable {
    public final PolyActivity activity;

    public InsNotInstalledTask(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
    }
}
