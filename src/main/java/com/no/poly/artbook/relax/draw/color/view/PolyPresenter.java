package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.DragItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a drag: the finger's last position in DragLayer coordinates, the dragged item, and the
 * drop on release.
 */
public class PolyPresenter {
    public static int animDuration = 300;

    public Context context;
    public boolean dragging;
    public DragItemData dragItem;
    public float dragOffset;
    public float lastX, lastY;
    public View touchTarget;
    public PolyTouchView touchView;
    public final List<DragItemListener> dragItemListeners = new ArrayList<>();
    public final List<ThemeChangeListener> themeChangeListeners = new ArrayList<>();

    public PolyPresenter(Context context) {
        this.context = context;
    }

    /**
     * Moves the dragged view so that it floats dragOffset above the finger.
     */
    public void handleMove(float x, float y) {
        lastX = x;
        lastY = y;
        dragItem.touchX = x;
        dragItem.touchY = y;
        if (dragItem.dragView.getParent() == null) {
            ((DragLayer) touchView.getParent()).addView(dragItem.dragView);
        }
        dragItem.dragView.moveTo((int) x, (int) (y - dragOffset));
    }

    /**
     * The finger left: the source places the item when the drop hits its region, else sends it
     * back.
     */
    public void handleUp(float x, float y) {
        handleMove(x, y);
        dragItem.dropped = dragItem.source.isDropOnCanvas(dragItem);
        endDrag(false);
    }

    /**
     * Ends a drag that is still running, sending the item back.
     */
    public void reset() {
        if (dragging) {
            endDrag(true);
        }
    }

    private void endDrag(boolean cancels) {
        dragging = false;
        if (dragItem.dropped) {
            dragItem.source.onDragDrop(dragItem);
        } else {
            dragItem.source.onDragEnd(null, dragItem, cancels, false);
        }
        for (DragItemListener listener : dragItemListeners) {
            listener.onDragReset(dragItem);
        }
    }

    public interface DragItemListener {
        void onDragStart(ThemeChangeListener source, Object item, int duration);

        void onDragReset(DragItemData data);
    }
}
