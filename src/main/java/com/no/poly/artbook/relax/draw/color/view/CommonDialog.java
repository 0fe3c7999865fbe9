/*
 * Wraps one view in a dialog without a title. The builder collects the view and the cancel flags,
 * and build creates, configures and shows the dialog in one step.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog around one view; the builder shows it.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        // Has to run before content is set, which build does right after construction.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        public final Context context;
        public View view;
        public boolean cancelOnTouchOutside;
        /**
         * No builder method sets this, so it stays false unless assigned directly.
         */
        public boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view, boolean cancelOnTouchOutside) {
            this.view = view;
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        /**
         * Shows the dialog itself, so callers must not call show again.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.show();
            return dialog;
        }
    }
}
