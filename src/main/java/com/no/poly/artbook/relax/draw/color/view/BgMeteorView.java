/*
 * Draws a short line that moves from the top right to the bottom left of a given rect, driven by a
 * repeating animator that sets progress from 0 to 1. setup must come before start, and nothing is
 * drawn until the animator runs.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A meteor that crosses the drawing's square again and again; the speed sets how many seconds one
 * crossing takes.
 */
public class BgMeteorView extends View {
    public Rect polyRect;
    public int speed;
    /**
     * Negative means not started, so onDraw draws nothing.
     */
    public float progress = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public BgMeteorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xAAFFFFFF);
        paint.setStrokeWidth(3);
    }

    public void setup(Rect polyRect, int speed) {
        this.polyRect = polyRect;
        this.speed = speed;
    }

    public void start() {
        // Without setup there is no rect to cross, so start does nothing.
        if (polyRect == null) {
            return;
        }
        // Cancels a running animator so two animators never write progress at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        // speed is in seconds, so a speed of 3 gives a 3000 ms crossing.
        animator.setDuration(speed * 1000L);
        // Each repeat jumps back to the top right corner and crosses again.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void startDelayed(long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress < 0) {
            return;
        }
        // from the top right corner towards the bottom left, with a short tail
        float x = polyRect.right - progress * polyRect.width();
        float y = polyRect.top + progress * polyRect.height();
        canvas.drawLine(x, y, x + 40, y - 40, paint);
    }
}
