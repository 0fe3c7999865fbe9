package com.no.poly.artbook.relax.draw.color.view;

/**
 * An installed activity that takes a shared file.
 */
public class ShareTarget {
    public final String packageName;
    public final String activityName;

    public ShareTarget(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }
}
