/*
 * Checks the share panel of a finished drawing. done finishes the drawing with external storage
 * mounted, and photo clicks a share icon and then the photo entry in the chooser dialog;
 * PermissionTest and VideoTest-like flows reuse these steps. The save test follows one PNG from
 * the album into two share intents that must carry the same content URI; the copy test checks the
 * tag text put on the clipboard.
 */
package com.no.poly.artbook.relax.draw.color;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.PermissionList;
import com.no.poly.artbook.relax.draw.color.view.StatsReporter;
import com.rayenergy.smart.draw.vivo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ShareTest extends PolyTestBase {

    /** Finishes the drawing; storage is mounted. */
    static PolyActivity done(PolyActivity activity) {
        // Set before the finish so the save finds external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btnDrawAlmost).performClick();
        // Three seconds let the finish animations end.
        idle(3000);
        return activity;
    }

    /** Clicks icon, then "photo" in the chooser. */
    static void photo(View icon) {
        icon.performClick();
        // Ten ms let the chooser dialog appear before its photo row is clicked.
        idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.lyPhoto).performClick();
        idle(10);
    }

    @Test
    public void savesAndSharesThePhoto() throws Exception {
        // Granted up front so the save goes through with no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionList.STORAGE);
        PolyActivity activity = done(open(SAMPLE));
        photo(activity.saveToAlbumIcon);
        File png = activity.polyHelper.getImageFile(activity);
        // The saved picture is 1080 px wide.
        assertEquals(1080, BitmapFactory.decodeFile(png.getPath()).getWidth());
        assertEquals("Saved to the album", ShadowToast.getTextOfLatestToast());
        // The file is handed to the media scanner so the album can list it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(png.getPath()));
        assertTrue(StatsReporter.events.contains("v3_save_photo=" + SAMPLE));

        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(weibo);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(weibo,
                new IntentFilter(Intent.ACTION_SEND, "image/*"));
        activity.instagramIcon.performClick();
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
        photo(activity.facebookIcon);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(weibo, sent.getComponent());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // With no projection the provider returns its default columns, and column 1 is read as the
        // size, which must equal the PNG on disk.
        try (Cursor c = activity.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(png.length(), c.getLong(1));
        }

        photo(activity.otherIcon);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and its stream is the same URI.
        sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void copiesTheTag() {
        PolyActivity activity = done(open(SAMPLE));
        activity.copyText2.performClick();
        // The tag text placed on the clipboard.
        assertEquals("#PolyDraw", activity.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
