package com.no.poly.artbook.relax.draw.color.view;

/**
 * Sets the text of the dialog's cancel button, on the UI thread.
 */
public class CancelTextTask implements Runnable {
    public final ProgressDialog dialog;
    public final String text;

    public CancelTextTask(ProgressDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void run() {
        dialog.cancelButton.setText(text);
    }
}
