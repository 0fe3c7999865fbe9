package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/**
 * A layer of the drawing: draws each piece through one matrix, from the drawing's coordinates to
 * the view's. The matrix starts at the fitted position and follows zoom and pan.
 */
public class PolyBaseView extends View {
    public PolyDrawHelper polyHelper;
    public final Matrix matrix = new Matrix();
    public final float[] values = new float[9];
    public int themeInd;

    public PolyBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPolyHelper(PolyDrawHelper polyHelper) {
        this.polyHelper = polyHelper;
    }

    public void reset() {
        matrix.setScale(polyHelper.baseScale, polyHelper.baseScale);
        matrix.postTranslate(polyHelper.baseTransX, polyHelper.baseTransY);
    }

    /**
     * Sets the zoom, relative to the fitted scale, by scaling the matrix by {@code scale} about
     * the centre of the fitted drawing.
     */
    public void applyZoom(float zoom, float scale) {
        matrix.postScale(scale, scale, polyHelper.baseTransX + polyHelper.polyWidth * polyHelper.baseScale / 2,
                polyHelper.baseTransY + polyHelper.polyHeight * polyHelper.baseScale / 2);
    }

    /**
     * Sets the zoom, relative to the fitted scale, and the matrix's translation.
     */
    public void applyZoomPan(float zoom, float panX, float panY) {
        matrix.setScale(polyHelper.baseScale * zoom, polyHelper.baseScale * zoom);
        matrix.postTranslate(panX, panY);
    }

    public void setThemeInd(int themeInd) {
        this.themeInd = themeInd;
    }

    public Matrix getDrawMatrix() {
        return matrix;
    }

    public float getScaleMatrixScaleX() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getScaleMatrixTransX() {
        matrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public float getScaleMatrixTransY() {
        matrix.getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    public float getSavePositionScale() {
        return polyHelper.baseScale;
    }

    public float getSavePositionTransX() {
        return polyHelper.baseTransX;
    }

    /**
     * The zoom relative to the fitted scale.
     */
    public float getFinalScale() {
        return getScaleMatrixScaleX() / polyHelper.baseScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (polyHelper == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        for (PolySelectItem item : polyHelper.selectItems) {
            drawItem(canvas, item);
        }
        canvas.restore();
    }

    protected void drawItem(Canvas canvas, PolySelectItem item) {
    }
}
