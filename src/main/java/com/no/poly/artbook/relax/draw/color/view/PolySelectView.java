/*
 * Draws one select-bar piece in its own colours, scaled to fit the view inside an 8 dp margin on
 * each side and centred, then writes its number on top in white when the numbers setting is on.
 * setItem stores the piece and requests a redraw, and a piece must be set before the first onDraw.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One item of the select bar: the piece in its colours, fitted inside a margin, with its number.
 */
public class PolySelectView extends View {
    public PolySelectItem item;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PolySelectView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getTextSize());
    }

    public void setItem(PolySelectItem item) {
        this.item = item;
        invalidate();
    }

    public float getTextSize() {
        return ScreenUtils.dp2px(getContext(), 14);
    }

    public float getMarginL() {
        return ScreenUtils.dp2px(getContext(), 8);
    }

    public float getMarginT() {
        return ScreenUtils.dp2px(getContext(), 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - 2 * getMarginL();
        float h = getHeight() - 2 * getMarginT();
        // Uses one uniform scale, the smaller of the two ratios, with piece sizes floored at 1 so
        // a flat piece never divides by zero; a 60 by 60 area and a 120 by 30 piece give min(0.5,
        // 2) = 0.5.
        float scale = Math.min(w / Math.max(1, item.width), h / Math.max(1, item.height));
        canvas.save();
        canvas.translate(getMarginL() + (w - item.width * scale) / 2, getMarginT() + (h - item.height * scale) / 2);
        canvas.scale(scale, scale);
        // This runs first on the points, moving the bounds' top-left corner to the origin before
        // the scale and the centring offset apply.
        canvas.translate(-item.bounds.left, -item.bounds.top);
        item.draw(canvas, paint, true);
        canvas.restore();
        if (PolySettings.isDisplayNum()) {
            paint.setColor(0xFFFFFFFF);
            // drawText places the baseline, so shifting it a third of the text size below centre
            // puts the digits near mid-height.
            canvas.drawText(String.valueOf(item.id), getWidth() / 2f, getHeight() / 2f + getTextSize() / 3, paint);
        }
    }
}
