package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The select bar's layout; its scrolling can be turned off while a piece flies back.
 */
public class SelectPolyLinearLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled = true;

    public SelectPolyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
