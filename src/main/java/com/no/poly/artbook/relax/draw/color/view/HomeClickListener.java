/*
 * On a tap, finishes the activity, leaving the page.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * Leaves the page.
 */
public class HomeClickListener implements View.OnClickListener {
    public final PolyActivity activity;

    public HomeClickListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
