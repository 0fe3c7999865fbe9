package com.no.poly.artbook.relax.draw.color.view;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * Belongs to the first-open guide of a page.
 */
public class GuideDialogListener {
    public final PolyActivity activity;

    public GuideDialogListener(PolyActivity activity) {
        this.activity = activity;
    }
}
