package com.no.poly.artbook.relax.draw.color.view;

import android.app.Dialog;

/**
 * The no button of the permission dialog: closes it, then tells the player the permissions stay
 * refused.
 */
public class PermissionNoListener extends PermissionYesListener {

    public PermissionNoListener(Runnable action, Dialog dialog) {
        super(action, dialog);
    }
}
