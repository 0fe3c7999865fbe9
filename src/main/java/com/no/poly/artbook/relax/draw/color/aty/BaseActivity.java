/*
 * Passes each permission result on to PermissionManager after the framework's own handling, so
 * activities extending it need not route results themselves.
 */
package com.no.poly.artbook.relax.draw.color.aty;

import androidx.fragment.app.FragmentActivity;

import com.no.poly.artbook.relax.draw.color.view.PermissionManager;

public class BaseActivity extends FragmentActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onResult(requestCode, grantResults);
    }
}
