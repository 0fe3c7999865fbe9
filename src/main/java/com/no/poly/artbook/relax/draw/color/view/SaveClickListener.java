/*
 * Click handler for the share panel's album icon that passes every click to the activity's
 * onSaveToAlbumClick.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The album icon of the share panel.
 */
public class SaveClickListener implements View.OnClickListener {
    public final PolyActivity activity;

    public SaveClickListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSaveToAlbumClick();
    }
}
