/*
 * Outlines in white the first piece that is not done, with an alpha that rises from 0 to 120 and
 * back every 1.6 s without end. onDraw clears the lit flag before the base view walks the items,
 * and drawItem sets it at the first unfinished piece, so at most one piece is drawn per frame, and
 * none once all are done.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A blinking light on the first piece that is still to place.
 */
public class PolyLightBlinkView extends PolyBaseView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator blink;
    private boolean lit;

    public PolyLightBlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void startBlink() {
        // The animator is made once and kept, so a later call to startBlink restarts that same
        // animator and does not add another listener.
        if (blink == null) {
            blink = ValueAnimator.ofInt(0, 120, 0);
            blink.setDuration(1600);
            blink.setRepeatCount(ValueAnimator.INFINITE);
            blink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    paint.setAlpha((Integer) animation.getAnimatedValue());
                    invalidate();
                }
            });
        }
        blink.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        lit = false;
        super.onDraw(canvas);
    }

    @Override
    protected void drawItem(Canvas canvas, PolySelectItem item) {
        // the items come in order, so the first one not done is the one to light
        if (!lit && !item.done) {
            item.draw(canvas, paint, false);
            lit = true;
        }
    }
}
