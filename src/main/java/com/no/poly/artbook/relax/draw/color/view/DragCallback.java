package com.no.poly.artbook.relax.draw.color.view;

import android.graphics.RectF;

import com.no.poly.artbook.relax.draw.color.aty.DragItemData;

/**
 * Where a drag starts and ends: told of the drop and asked whether it hits.
 */
public interface DragCallback {
    DragCallback getDragTarget(DragItemData data);

    boolean isDragEnabled();

    int getDragState();

    void resetDragState();

    boolean isDropOnCanvas(DragItemData data);

    void onDragDrop(DragItemData data);

    void onDragEnd(Object data, DragItemData itemData, boolean cancels, boolean dropped);

    void onDragBounds(RectF rectF);

    void getDragOffset(float[] result);

    void animateSelectOut(DragItemData data);
}
