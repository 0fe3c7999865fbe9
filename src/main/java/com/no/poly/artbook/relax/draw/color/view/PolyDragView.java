/*
 * Draws one piece in a small view that follows the finger. The constructor looks the piece up by
 * its 1-based id in the activity's helper, so the context has to be a PolyActivity, and sizes the
 * view to at least 1 by 1 pixel.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The piece under the finger while it is dragged, at the canvas's current scale.
 */
public class PolyDragView extends View {
    public final PolySelectItem item;
    public final float finalScale;
    public boolean drawText = true;
    public float selectViewTextSize, selectViewMarginL, selectViewMarginT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PolyDragView(Context context, int id, float width, float height, float finalScale) {
        super(context);
        item = ((PolyActivity) context).polyHelper.selectItems.get(id - 1);
        this.finalScale = finalScale;
        setLayoutParams(new RelativeLayout.LayoutParams(Math.max(1, (int) width), Math.max(1, (int) height)));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
        invalidate();
    }

    public void setSelectViewTextSize(float textSize) {
        selectViewTextSize = textSize;
    }

    public void setSelectViewMarginL(float marginL) {
        selectViewMarginL = marginL;
    }

    public void setSelectViewMarginT(float marginT) {
        selectViewMarginT = marginT;
    }

    public float getSelectViewMarginT() {
        return selectViewMarginT;
    }

    /**
     * Centres the view marginT below the point, so its centre is the point that a drop tests.
     */
    public void moveTo(int x, int y) {
        setTranslationX(x - getLayoutParams().width / 2f);
        // With a 100 by 80 view, marginT 50 and the point (300, 400), the translation becomes
        // (250, 410).
        setTranslationY(y + selectViewMarginT - getLayoutParams().height / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One factor, taken from the widths, scales both axes, so the piece keeps its shape; a
        // width below 1 is treated as 1.
        float scale = getWidth() / Math.max(1, item.width);
        canvas.save();
        canvas.scale(scale, scale);
        // Moving the bounds' top-left corner to the origin puts the piece at the view's top-left.
        canvas.translate(-item.bounds.left, -item.bounds.top);
        item.draw(canvas, paint, true);
        canvas.restore();
        if (drawText) {
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(selectViewTextSize);
            // Adding a third of the text size to the centre lowers the baseline, so the number
            // sits about midway.
            canvas.drawText(String.valueOf(item.id), getWidth() / 2f, getHeight() / 2f + selectViewTextSize / 3, paint);
        }
    }
}
