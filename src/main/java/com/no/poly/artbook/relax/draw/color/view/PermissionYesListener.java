package com.no.poly.artbook.relax.draw.color.view;

import android.app.Dialog;
import android.view.View;

/**
 * The yes button of the permission dialog: closes it, then opens the app's settings.
 */
public class PermissionYesListener implements View.OnClickListener {
    public final Runnable action;
    public final Dialog dialog;

    public PermissionYesListener(Runnable action, Dialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        action.run();
    }
}
