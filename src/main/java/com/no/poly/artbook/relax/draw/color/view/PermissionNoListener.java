package com.no.poly.artbook.relax.draw.color.view;

import android.app.Dialog;
import android.view.View;

/**
 * The no button of the permission dialog: closes it, then tells the player the permissions stay refused.
 */
public class PermissionNoListener implements View.OnClickListener {
    public final Runnable action;
    public final Dialog dialog;

    public PermissionNoListener(Runnable action, Dialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        action.run();
    }
}
