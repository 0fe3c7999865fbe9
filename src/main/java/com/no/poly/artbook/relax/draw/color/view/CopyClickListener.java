/*
 * Copies the text currently shown in the activity's copyText2 view to the clipboard under the
 * label "tag" and confirms it with a short toast.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.rayenergy.smart.draw.vivo.R;

/**
 * Puts the share tag on the clipboard.
 */
public class CopyClickListener implements View.OnClickListener {
    public final PolyActivity activity;

    public CopyClickListener(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("tag", activity.copyText2.getText()));
        Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
    }
}
