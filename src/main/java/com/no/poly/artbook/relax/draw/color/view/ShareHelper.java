package com.no.poly.artbook.relax.draw.color.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Finds an installed app that takes a file of a type, and sends the file to it.
 */
public class ShareHelper {

    /**
     * The first activity that takes ACTION_SEND of the type and whose package name contains the
     * given part, or null.
     */
    public ShareTarget findShareTarget(Context context, String packagePart, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType(mimeType);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo.packageName.contains(packagePart)) {
                return new ShareTarget(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return null;
    }

    public void share(Activity activity, ShareTarget target, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType(mimeType);
        intent.setClassName(target.packageName, target.activityName);
        intent.putExtra(Intent.EXTRA_STREAM, ScreenUtils.uriOf(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
