/*
 * Click handler that passes every click to the activity's startLastAnim, which replays the drawing
 * piece by piece; the listener keeps the activity only for that call.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * Replays the drawing piece by piece.
 */
public class ReplayClickListener implements View.OnClickListener {
    public final PolyActivity activity;

    public ReplayClickListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLastAnim();
    }
}
