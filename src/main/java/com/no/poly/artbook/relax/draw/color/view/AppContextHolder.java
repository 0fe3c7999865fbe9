package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;

/**
 * The context a permission request is made from.
 */
public class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
