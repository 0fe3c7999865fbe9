package com.no.poly.artbook.relax.draw.color.aty;

import com.no.poly.artbook.relax.draw.color.view.DragCallback;
import com.no.poly.artbook.relax.draw.color.view.PolyDragView;

/**
 * One drag of a select item: where it is held and where the finger is, in DragLayer coordinates.
 */
public class DragItemData {
    public boolean dropped;
    public boolean placed;
    public float offsetX, offsetY;
    public float touchX, touchY;
    public DragCallback source;
    public Object item;
    public PolyDragView dragView;
}
