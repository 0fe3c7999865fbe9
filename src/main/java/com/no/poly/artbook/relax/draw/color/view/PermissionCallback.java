package com.no.poly.artbook.relax.draw.color.view;

/**
 * Told how a permission request ended.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
