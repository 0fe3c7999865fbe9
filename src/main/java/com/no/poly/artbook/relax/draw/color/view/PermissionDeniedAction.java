/*
 * Runs when a request is refused: shows the message with the given string resource id as a short
 * toast, then passes the refusal on to the callback.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.widget.Toast;

/**
 * The system's answer was no: tells the player.
 */
public class PermissionDeniedAction implements Runnable {
    public final PermissionCallback callback;
    public final Context context;
    public final int messageId;

    public PermissionDeniedAction(PermissionCallback callback, Context context, int messageId) {
        this.callback = callback;
        this.context = context;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
        callback.onDenied();
    }
}
