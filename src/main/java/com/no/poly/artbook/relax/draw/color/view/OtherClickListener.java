/*
 * On a tap, hands the share to the activity's onShareToOtherClick.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The share panel's icon for any other app.
 */
public class OtherClickListener implements View.OnClickListener {
    public final PolyActivity activity;

    public OtherClickListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShareToOtherClick();
    }
}
