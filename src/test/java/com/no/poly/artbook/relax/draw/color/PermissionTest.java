/*
 * Checks the storage permission flow for saving the finished picture to the album. save clicks the
 * photo option, reads the last permission request from the shadow activity, optionally grants the
 * permissions in the shadow application, then delivers a result intent with the names and per-name
 * results to the activity the request started. The first test covers a refusal, a cancelled
 * request that returns no data and a final grant; the second covers the dialog shown on the next
 * try when no rationale would be shown, where Yes opens app settings and No repeats the refusal
 * toast.
 */
package com.no.poly.artbook.relax.draw.color;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.PermissionList;
import com.rayenergy.smart.draw.vivo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PermissionTest extends PolyTestBase {
    /**
     * Toast text shown on every refusal path in these tests.
     */
    private static final String DENIED = "Storage permission denied";

    /** Album photo; the system's request gets result. */
    private static PermissionsRequest save(PolyActivity activity, int result) {
        ShareTest.photo(activity.saveToAlbumIcon);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting in the shadow application makes later permission checks agree with the result
        // sent below, which reports the same value twice, once per requested name.
        if (result == PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // answered as the system answers the request it started
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
        return request;
    }

    @Test
    public void asksForStorageBeforeTheShare() {
        PolyActivity activity = ShareTest.done(open(SAMPLE));
        // The request must ask for exactly PermissionList.STORAGE, in that order.
        assertArrayEquals(PermissionList.STORAGE, save(activity, PERMISSION_DENIED).requestedPermissions);
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
        // No image file exists after a refusal.
        assertFalse(activity.polyHelper.isImageSaved(activity));

        // refused without "don't ask again": the next share asks again
        for (String permission : PermissionList.STORAGE) {
            // Rationale true marks a refusal without choosing never to be asked, so the next photo
            // click requests again rather than opening the settings dialog.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // an interrupted request comes back empty: no grant
        ShareTest.photo(activity.saveToAlbumIcon);
        // RESULT_CANCELED with a null intent carries no results, and the picture stays unsaved.
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertFalse(activity.polyHelper.isImageSaved(activity));
        // A granted result then saves the picture and shows the saved toast.
        save(activity, PERMISSION_GRANTED);
        assertTrue(activity.polyHelper.isImageSaved(activity));
        assertEquals("Saved to the album", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alwaysDeniedDialogOpensSettingsOrKeepsRefusing() {
        PolyActivity activity = ShareTest.done(open(SAMPLE));
        // Rationale stays false here, so after this refusal the next photo click opens the
        // settings dialog instead of a request.
        save(activity, PERMISSION_DENIED);
        ShareTest.photo(activity.saveToAlbumIcon);
        // The latest dialog is the one the photo click just opened, shown after the chooser.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvYes).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings intent targets this app's details page through a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        ShareTest.photo(activity.saveToAlbumIcon);
        dialog = ShadowDialog.getLatestDialog();
        // Reset so the toast read below can only come from the No button.
        ShadowToast.reset();
        dialog.findViewById(R.id.tvNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
    }
}
