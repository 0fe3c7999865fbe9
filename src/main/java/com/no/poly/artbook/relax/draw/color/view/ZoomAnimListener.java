/*
 * Animator update listener that blends every layer's scale and translation between the zoomed
 * values and the fitted ones as the animated value runs from 1 to 0. The target Y translation is
 * read from the helper's baseTransY on each frame instead of being stored.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.animation.ValueAnimator;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * Moves every layer from the zoomed matrix (value 1) back to the fitted position (value 0).
 */
public class ZoomAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final PolyActivity activity;
    public final float toScale, fromScale, toTransX, fromTransX, fromTransY;

    public ZoomAnimListener(PolyActivity activity, float toScale, float fromScale, float toTransX,
                            float fromTransX, float fromTransY) {
        this.activity = activity;
        this.toScale = toScale;
        this.fromScale = fromScale;
        this.toTransX = toTransX;
        this.fromTransX = fromTransX;
        this.fromTransY = fromTransY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        float toTransY = activity.polyHelper.baseTransY;
        // Scale is passed relative to toScale. With fromScale 3 and toScale 1.5, value 1 gives 3 /
        // 1.5 = 2 and value 0 gives 1. The translations interpolate linearly.
        activity.applyZoomPan((toScale + (fromScale - toScale) * value) / toScale,
                toTransX + (fromTransX - toTransX) * value, toTransY + (fromTransY - toTransY) * value);
    }
}
