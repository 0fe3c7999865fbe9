/*
 * Shows the message with the given string resource id as a short toast; unlike the action for a
 * system refusal, it tells no callback.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.widget.Toast;

/**
 * The player keeps the permissions refused: tells them.
 */
public class PermissionDenyHandler implements Runnable {
    public final Context context;
    public final int messageId;

    public PermissionDenyHandler(Context context, int messageId) {
        this.context = context;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
