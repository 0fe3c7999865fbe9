package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A blurred copy of the drawing behind the share panel, fading in.
 */
public class BlurView extends View {
    public Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps a blurred copy of the bitmap, which the caller may recycle at once: shrunk to a
     * sixteenth and drawn back at full size with filtering, over {@code duration} ms.
     */
    public void blur(Bitmap source, long duration) {
        bitmap = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16),
                Math.max(1, source.getHeight() / 16), true);
        setAlpha(0);
        animate().alpha(1).setDuration(duration).start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }
}
