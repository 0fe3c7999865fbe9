package com.no.poly.artbook.relax.draw.color.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The finished picture at its fitted place; the replay fills the pieces one by one over their
 * outlines, drawn as the outline layer draws them.
 */
public class PolyLastAnimView extends PolyUnderLineView {
    public String originalPath;
    /**
     * How many pieces are filled; below 0 the view shows nothing.
     */
    public int shown = -1;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PolyLastAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public void reset() {
        super.reset();
        shown = -1;
    }

    public void fillAll() {
        shown = polyHelper.selectItems.size();
    }

    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofInt(0, polyHelper.selectItems.size());
        animator.setDuration((long) polyHelper.getDuration() * polyHelper.selectItems.size());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void drawItem(Canvas canvas, PolySelectItem item) {
        if (shown < 0) {
            return;
        }
        if (item.id <= shown) {
            item.draw(canvas, fillPaint, true);
        } else {
            super.drawItem(canvas, item);
        }
    }
}
