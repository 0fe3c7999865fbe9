/*
 * On a tap, hands the share to the activity's onShareToInstagramClick.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The second app's icon of the share panel.
 */
public class InsClickListener implements View.OnClickListener {
    public final PolyActivity activity;

    public InsClickListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShareToInstagramClick();
    }
}
