/*
 * Gives every select-bar item 4 dp of empty space on its left and right, so neighbouring items sit
 * 8 dp apart.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the select bar's items.
 */
public class PolySelectItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted from dp on each call, so it follows the parent's display density.
        int space = ScreenUtils.dp2px(parent.getContext(), 4);
        outRect.set(space, 0, space, 0);
    }
}
