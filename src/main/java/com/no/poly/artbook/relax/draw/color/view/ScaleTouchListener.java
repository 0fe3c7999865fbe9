/*
 * Touch listener that shrinks a view to the given factor (0.9 by default) on press and restores
 * full size on release or cancel. It returns false so the view's own click handling still runs.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a pressed control to the given scale and restores it when released.
 */
public class ScaleTouchListener implements View.OnTouchListener {
    public final float scale;

    public ScaleTouchListener() {
        this(0.9f);
    }

    public ScaleTouchListener(float scale) {
        this.scale = scale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Any other action, such as a move, keeps the view's current scale.
        float s = action == MotionEvent.ACTION_DOWN ? scale
                : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 1f : v.getScaleX();
        v.setScaleX(s);
        v.setScaleY(s);
        return false;
    }
}
