/*
 * Image view used as an on/off switch: a cyan background when checked, grey when not. Every click
 * flips the state before the normal click handling runs.
 */
package com.no.poly.artbook.relax.draw.color.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A switch drawn as a square: bright when checked, grey when not.
 */
public class ToggleImageView extends ImageView {
    public boolean checked;

    public ToggleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(checked ? 0xFF3DD3E5 : 0xFFBDBDBD);
    }

    @Override
    public boolean performClick() {
        // Flipping first lets click listeners read the new state.
        setChecked(!checked);
        return super.performClick();
    }
}
