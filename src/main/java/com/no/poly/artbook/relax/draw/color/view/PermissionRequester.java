/*
 * Opens the system's details page for this app, which it finds with a package URI built from the
 * activity's own package name.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Takes the player to the app's settings page, where the permissions can still be granted.
 */
public class PermissionRequester implements Runnable {
    public final Activity activity;
    public final PermissionCallback callback;
    public final String[] permissions;
    public final int messageId;

    public PermissionRequester(Activity activity, PermissionCallback callback, String[] permissions, int messageId) {
        this.activity = activity;
        this.callback = callback;
        this.permissions = permissions;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // The URI has the scheme package and the package name as its part, which is how the
        // settings action picks the app whose page it shows.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
