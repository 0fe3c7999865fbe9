package com.no.poly.artbook.relax.draw.color.view;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * One request of permissions from the system; the activity hands the answer on to it.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 7001;
    /**
     * The permissions the manifest asks for, read once by the caller.
     */
    public static List registeredPermissions;
    public static final PermissionManager FACTORY = new PermissionManager(null);
    /**
     * The request waiting for the system's answer.
     */
    public static PermissionManager pending;

    public final AppContextHolder source;
    public String[] permissions;
    public Runnable grantedAction, deniedAction;

    public PermissionManager(AppContextHolder source) {
        this.source = source;
    }

    public PermissionManager create(AppContextHolder source) {
        return new PermissionManager(source);
    }

    public PermissionManager permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager whenGranted(Runnable action) {
        grantedAction = action;
        return this;
    }

    public PermissionManager whenDenied(Runnable action) {
        deniedAction = action;
        return this;
    }

    public void start() {
        pending = this;
        ((Activity) source.context).requestPermissions(permissions, REQUEST_CODE);
    }

    public static void onResult(int requestCode, int[] grantResults) {
        PermissionManager request = pending;
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        pending = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                request.deniedAction.run();
                return;
            }
        }
        // an empty answer is an interrupted request: neither a grant nor a refusal
        if (grantResults.length > 0) {
            request.grantedAction.run();
        }
    }
}
