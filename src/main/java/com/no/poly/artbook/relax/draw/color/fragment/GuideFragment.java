/*
 * A dialog built in code with the guide text and a button that closes it. It can be shown normally
 * or added with state loss allowed.
 */
package com.no.poly.artbook.relax.draw.color.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.rayenergy.smart.draw.vivo.R;

/**
 * The guide shown over the page on its first open: how to place a piece.
 */
public class GuideFragment extends DialogFragment {
    public static final String TAG = "guide";

    /**
     * Shows the guide; allowStateLoss lets it show even after the page's state was saved.
     */
    public void show(FragmentManager manager, boolean allowStateLoss) {
        // commitAllowingStateLoss does not throw after the host has saved its state, but the
        // dialog may then be missing after the host is restored.
        if (allowStateLoss) {
            manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        } else {
            // The normal show path throws IllegalStateException if the host's state was already
            // saved.
            show(manager, TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView text = new TextView(getContext());
        text.setText(R.string.guide);
        text.setTextColor(0xFF333333);
        // These paddings are raw pixels, not dp, so the margin shrinks on denser screens.
        text.setPadding(32, 32, 32, 32);
        Button close = new Button(getContext());
        close.setText(R.string.guide_ok);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(text);
        layout.addView(close);
        return layout;
    }
}
