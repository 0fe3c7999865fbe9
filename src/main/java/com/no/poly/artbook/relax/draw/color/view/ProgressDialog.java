/*
 * Shows a white vertical column holding the percentage text, a horizontal bar out of 100 and a
 * button that flags the helper's current record task as cancelled and closes the dialog.
 * resetProgress zeroes both before a recording; ProgressUpdateTask later writes new values into
 * the public bar and text on the UI thread.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The progress of making the video; its button stops the task.
 */
public class ProgressDialog extends Dialog {
    public final PolyActivity activity;
    public final PolyDrawHelper helper;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final Button cancelButton;
    public FinishListener onFinishListener;

    public ProgressDialog(PolyActivity activity, PolyDrawHelper helper) {
        super(activity);
        this.activity = activity;
        this.helper = helper;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        progressText = new TextView(activity);
        progressText.setTextColor(0xFF333333);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The bar starts full until resetProgress sets it to zero.
        progressBar.setMax(100);
        progressBar.setProgress(100);
        cancelButton = new Button(activity);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only sets the task's volatile flag; the recording thread has to check it to
                // stop. helper.recordData.task must be non-null when the button is clicked.
                ProgressDialog.this.helper.recordData.task.cancelled = true;
                dismiss();
            }
        });
        layout.addView(progressText);
        layout.addView(progressBar);
        layout.addView(cancelButton);
        setContentView(layout);
    }

    /**
     * It touches views, so it must run on the UI thread.
     */
    public void resetProgress() {
        progressBar.setProgress(0);
        progressText.setText("0%");
    }

    public interface FinishListener {
        void onFinish();
    }
}
