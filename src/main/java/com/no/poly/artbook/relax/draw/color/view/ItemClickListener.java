package com.no.poly.artbook.relax.draw.color.view;

import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * A finger moving up from a select bar item starts dragging its piece.
 */
public class ItemClickListener {
    public final PolyActivity activity;

    public ItemClickListener(PolyActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(View itemView, PolySelectItem item) {
        activity.startDragFromSelect(itemView, item);
    }
}
