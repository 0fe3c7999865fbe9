package com.no.poly.artbook.relax.draw.color.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The missed piece is back at its slot: the drag view goes, the item shows in the bar again and
 * the bar scrolls again.
 */
public class ScrollAnimCallback extends AnimatorListenerAdapter {
    public final PolyActivity activity;
    public final SelectPolyLinearLayoutManager layoutManager;

    public ScrollAnimCallback(PolyActivity activity, SelectPolyLinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.dragLayer.removeView(activity.dragLayer.animView);
        activity.selectAdapter.selectedItem = null;
        activity.selectAdapter.notifyDataSetChanged();
        layoutManager.setScrollEnabled(true);
    }
}
