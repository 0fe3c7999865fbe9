/*
 * Holds permission arrays to request together: here external storage read and write.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.Manifest;

public class PermissionList {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
