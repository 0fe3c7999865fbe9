/*
 * Attached to the finish zoom animator; when it ends, including by cancel, it starts the export
 * through PolyActivity.runExport.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The finish zoom ended: the picture is exported.
 */
public class AnimEndListener extends AnimatorListenerAdapter {
    public final PolyActivity activity;

    public AnimEndListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PolyActivity.runExport(activity);
    }
}
