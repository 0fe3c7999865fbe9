package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * Takes the canvas gestures while no piece is dragged: a pinch zooms between the fitted scale and
 * the drawing's maximum, one finger pans; every layer follows. Also finds the piece under a point.
 */
public class PolyTouchView extends PolyBaseView {
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public PolyTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = getFinalScale();
                float target = Math.max(1, Math.min(zoom * detector.getScaleFactor(),
                        polyHelper.getMaxScale() / polyHelper.baseScale));
                applyZoom(target, target / zoom);
                ((PolyActivity) getContext()).applyZoom(target, target / zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PolyActivity activity = (PolyActivity) getContext();
        if (activity.polyPresenter.dragging) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            float zoom = getFinalScale();
            float panX = getScaleMatrixTransX() + event.getX() - lastX;
            float panY = getScaleMatrixTransY() + event.getY() - lastY;
            applyZoomPan(zoom, panX, panY);
            activity.applyZoomPan(zoom, panX, panY);
        }
        int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(i);
        lastY = event.getY(i);
        return true;
    }

    /**
     * The id of the piece whose region holds the point, in view coordinates: {@code id} itself
     * when its region holds it, else the first that does, else -1.
     */
    public int findIndexAt(int id, float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        int found = -1;
        for (PolySelectItem item : polyHelper.selectItems) {
            if (item.contains(point[0], point[1]) && (found == -1 || item.id == id)) {
                found = item.id;
            }
        }
        return found;
    }
}
