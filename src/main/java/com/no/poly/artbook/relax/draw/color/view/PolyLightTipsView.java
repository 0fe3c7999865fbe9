/*
 * Outlines one piece, chosen by its 1-based id, in semi-transparent white; an id of -1 chooses
 * none. Both showTips and hideTips ask for a redraw, so the change shows at once.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Lights the region of the piece being dragged.
 */
public class PolyLightTipsView extends PolyBaseView {
    public int tipsId = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PolyLightTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /**
     * Before the first piece is placed the light is stronger.
     */
    public void showTips(int id, boolean firstStep) {
        tipsId = id;
        // Alpha 160 of 255 is about 63 percent opaque; 96 is about 38 percent.
        paint.setAlpha(firstStep ? 160 : 96);
        invalidate();
    }

    public void hideTips() {
        tipsId = -1;
        invalidate();
    }

    @Override
    protected void drawItem(Canvas canvas, PolySelectItem item) {
        if (item.id == tipsId) {
            item.draw(canvas, paint, false);
        }
    }
}
