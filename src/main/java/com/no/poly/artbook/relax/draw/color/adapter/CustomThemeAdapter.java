/*
 * Shows each theme background in THEMES as an 80dp square and frames the one whose index matches
 * the saved theme index. A tap saves that index, redraws the list so the frame moves, and tells
 * every theme listener held by the activity's presenter to recolor.
 */
package com.no.poly.artbook.relax.draw.color.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.PolySettings;
import com.no.poly.artbook.relax.draw.color.view.ScreenUtils;
import com.no.poly.artbook.relax.draw.color.view.ThemeChangeListener;
import com.rayenergy.smart.draw.vivo.R;

/**
 * The themes of the custom dialog, by index; the current one is framed, a tap picks one.
 */
public class CustomThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Order matters: a position here is the theme index stored in PolySettings.
     */
    public static final int[] THEMES = {R.drawable.bg_poly_star, R.drawable.bg_poly_forest,
            R.drawable.bg_poly_snow, R.drawable.bg_poly_pink, R.drawable.bg_poly_default};
    public final PolyActivity activity;

    public CustomThemeAdapter(PolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return THEMES.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(activity);
        int size = ScreenUtils.dp2px(activity, 80);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(THEMES[position]);
        // Only the current theme gets 4dp padding, which lets the background color show as a
        // frame; with theme index 2 saved, item 2 is inset by 4dp while the others fill their
        // square.
        int frame = position == PolySettings.getThemeIndex() ? ScreenUtils.dp2px(activity, 4) : 0;
        view.setPadding(frame, frame, frame, frame);
        view.setBackgroundColor(0xFF3DD3E5);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolySettings.setThemeIndex(position);
                // Rebinds every item, not just the tapped one, so the previously framed item loses
                // its padding.
                notifyDataSetChanged();
                // Listeners run after the index is saved, so they read the new theme.
                for (ThemeChangeListener listener : activity.polyPresenter.themeChangeListeners) {
                    listener.updateThemeColors();
                }
            }
        });
    }
}
