/*
 * On a tap, opens the activity's custom theme dialog through PolyActivity.openCustomThemeDialog.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * Opens the custom dialog.
 */
public class CustomClickListener implements View.OnClickListener {
    public final PolyActivity activity;

    public CustomClickListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PolyActivity.openCustomThemeDialog(activity);
    }
}
