/*
 * Ends the drop animation of a dragged piece that hit its region. It removes the flying drag view
 * from the drag layer, then fills that piece through PolyActivity.fillPoly.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.no.poly.artbook.relax.draw.color.aty.DragItemData;
import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The dropped piece reached its region: the drag view goes and the piece is filled.
 */
public class SelectOutAnimListener extends AnimatorListenerAdapter {
    public final PolyActivity activity;
    public final DragItemData data;

    public SelectOutAnimListener(PolyActivity activity, DragItemData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.dragLayer.removeView(data.dragView);
        // data.item must be a PolySelectItem, or this cast throws.
        PolyActivity.fillPoly(activity, ((PolySelectItem) data.item).id);
    }
}
