/*
 * On a tap, hands the share to the activity's onShareToFacebookClick.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The first app's icon of the share panel.
 */
public class FacebookClickListener implements View.OnClickListener {
    public final PolyActivity activity;

    public FacebookClickListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShareToFacebookClick();
    }
}
