/*
 * Writes the number of each unplaced piece at the centre of its bounds, in the drawing's
 * coordinates through the shared matrix; the flag starts from the stored setting, and a change
 * shows at the next draw.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The number of each piece not placed yet, at the centre of its bounds.
 */
public class PolyDetailNumView extends PolyBaseView {
    public boolean isDisplayNum = PolySettings.isDisplayNum();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PolyDetailNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIsDisplayNum(boolean isDisplayNum) {
        this.isDisplayNum = isDisplayNum;
    }

    @Override
    protected void drawItem(Canvas canvas, PolySelectItem item) {
        if (isDisplayNum && !item.done) {
            paint.setColor(themeInd == 2 ? 0xFF575757 : 0xFFFFFFFF);
            // The size is divided by the matrix's x scale, so after the canvas is scaled the text
            // stays at the 12 dp size at any zoom.
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 12) / getScaleMatrixScaleX());
            // Adding a third of the text size lowers the baseline, so the digits sit about midway
            // down the bounds.
            canvas.drawText(String.valueOf(item.id), item.bounds.centerX(),
                    item.bounds.centerY() + paint.getTextSize() / 3, paint);
        }
    }
}
