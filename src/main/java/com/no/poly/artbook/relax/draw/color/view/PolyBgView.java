/*
 * Draws 24 faint white dots inside the drawing's rect. The random generator is seeded with the
 * view id on every draw, so each redraw puts the dots in the same places, and views with different
 * ids get different patterns.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Faint stars inside the drawing's square, placed by the view's id so each layer differs.
 */
public class PolyBgView extends View {
    public Rect polyRect;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PolyBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x55FFFFFF);
    }

    public void setPolyRect(Rect polyRect) {
        this.polyRect = polyRect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (polyRect == null) {
            return;
        }
        Random random = new Random(getId());
        for (int i = 0; i < 24; i++) {
            // Each dot takes three draws in order: x, then y, then a radius from 1 up to but not
            // including 4.
            canvas.drawCircle(polyRect.left + random.nextFloat() * polyRect.width(),
                    polyRect.top + random.nextFloat() * polyRect.height(), 1 + random.nextFloat() * 3, paint);
        }
    }
}
