package com.no.poly.artbook.relax.draw.color.view;

/**
 * Shows the progress on the dialog, on the UI thread.
 */
public class ProgressUpdateTask implements Runnable {
    public final ProgressDialog dialog;
    public final int progress;

    public ProgressUpdateTask(ProgressDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        dialog.progressBar.setProgress(progress);
        dialog.progressText.setText(progress + "%");
    }
}
