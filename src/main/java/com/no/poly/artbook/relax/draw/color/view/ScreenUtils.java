/*
 * Static helpers for display sizes, dp-to-pixel rounding, a short vibration, and sharing a file
 * through a FileProvider with the system chooser. shareFile builds on uriOf, so a provider with
 * the authority "package name + .files" must be declared.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import androidx.core.content.FileProvider;

import java.io.File;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 4 dp at density 2.625 is 10.5,
        // plus 0.5 gives 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Vibrates for 30 ms. The app needs the vibrate permission for this.
     */
    public static void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
    }

    /**
     * A content URI of the app's file provider, which the receiving app may read.
     */
    public static Uri uriOf(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(path));
    }

    /**
     * Opens the system chooser for the file; type 1 is a picture, 2 a video.
     */
    public static void shareFile(Activity activity, String title, String path, int type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == 1 ? "image/*" : "video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(activity, path));
        // Without this grant the chosen app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
