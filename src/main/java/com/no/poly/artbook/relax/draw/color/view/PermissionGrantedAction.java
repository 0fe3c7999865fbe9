/*
 * Passes a granted request on to the callback, so a PermissionCallback can be run wherever a
 * Runnable is expected.
 */
package com.no.poly.artbook.relax.draw.color.view;

/**
 * The system granted the permissions.
 */
public class PermissionGrantedAction implements Runnable {
    public final PermissionCallback callback;

    public PermissionGrantedAction(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onGranted();
    }
}
