package com.no.poly.artbook.relax.draw.color.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pieces filled in their colours; a piece fills in with a fade.
 */
public class PolyAboveView extends PolyBaseView {
    /**
     * Alpha of each piece's fill, by 0-based index; 0 is not filled.
     */
    public int[] alphas;
    public boolean hidden;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ValueAnimator> animators = new ArrayList<>();

    public PolyAboveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reset() {
        super.reset();
        alphas = new int[polyHelper.selectItems.size()];
        for (PolySelectItem item : polyHelper.selectItems) {
            alphas[item.id - 1] = item.done ? 255 : 0;
        }
        hidden = false;
    }

    public void fillColorAt(final int id, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphas[id - 1] = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animators.add(animator);
        animator.start();
    }

    /**
     * Fills the piece at the 0-based {@code index} over {@code delay} ms, then runs the runnable.
     */
    public void fillColorAtDelayed(int index, Runnable runnable, int delay) {
        fillColorAt(index + 1, delay);
        postDelayed(runnable, delay);
    }

    public void startColorAnim() {
        for (PolySelectItem item : polyHelper.selectItems) {
            if (item.done) {
                fillColorAt(item.id, 700);
            }
        }
    }

    public void fillAll() {
        release();
        Arrays.fill(alphas, 255);
        hidden = false;
    }

    public void hideAll() {
        hidden = true;
    }

    /**
     * The bounds of a piece's region in this view, which lies at the origin of the DragLayer.
     */
    public RectF getBoundsOf(int id) {
        RectF rect = new RectF(polyHelper.selectItems.get(id - 1).bounds);
        matrix.mapRect(rect);
        return rect;
    }

    public void release() {
        for (ValueAnimator animator : animators) {
            animator.end();
        }
        animators.clear();
    }

    @Override
    protected void drawItem(Canvas canvas, PolySelectItem item) {
        if (!hidden && alphas[item.id - 1] > 0) {
            paint.setAlpha(alphas[item.id - 1]);
            item.draw(canvas, paint, true);
        }
    }
}
