package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The outlines of all pieces.
 */
public class PolyUnderLineView extends PolyBaseView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PolyUnderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void drawItem(Canvas canvas, PolySelectItem item) {
        // dark lines on the light snow theme, light lines on the others
        paint.setColor(themeInd == 2 ? 0xFF575757 : 0xB3FFFFFF);
        paint.setStrokeWidth(2 / getScaleMatrixScaleX());
        item.draw(canvas, paint, false);
    }
}
