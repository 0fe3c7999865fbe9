/*
 * Looks up whether a set of permissions is granted and starts a request for them; from wraps an
 * activity in an AppContextHolder, and request hands that holder to a new PermissionManager, which
 * does the asking.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    public final AppContextHolder source;

    public PermissionChecker(AppContextHolder source) {
        this.source = source;
    }

    /**
     * Each permission is checked in turn, and the first one not granted ends the loop with false;
     * an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the player refused one of the permissions and asked not to be asked again.
     */
    public static boolean hasAlwaysDenied(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // A refused permission counts only when the system would show no rationale for it; an
            // empty array gives false.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static PermissionChecker from(Activity activity) {
        return new PermissionChecker(new AppContextHolder(activity));
    }

    public PermissionManager request() {
        return new PermissionManager(source);
    }
}
