package com.no.poly.artbook.relax.draw.color.view;

import android.app.Activity;
import android.view.View;

public class StatusBarHelper {

    /**
     * Moves the top bar below the status bar when the window draws under it.
     */
    public static void adaptStatusBar(Activity activity, View topView) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + height,
                topView.getPaddingRight(), topView.getPaddingBottom());
    }
}
