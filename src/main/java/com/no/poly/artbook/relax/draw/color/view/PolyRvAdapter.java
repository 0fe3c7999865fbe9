package com.no.poly.artbook.relax.draw.color.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.rayenergy.smart.draw.vivo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The select bar: the pieces not placed yet. A finger moving up from an item starts its drag;
 * a swipe along the bar scrolls it.
 */
public class PolyRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PolyActivity activity;
    public final List<PolySelectItem> data = new ArrayList<>();
    public ItemClickListener itemClickListener;
    /**
     * The item flying back to its slot; its slot stays empty until it lands.
     */
    public PolySelectItem selectedItem;

    public PolyRvAdapter(PolyActivity activity) {
        this.activity = activity;
    }

    public void setData(List<PolySelectItem> items) {
        data.clear();
        for (PolySelectItem item : items) {
            if (!item.done) {
                data.add(item);
            }
        }
        renumber();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The item of the piece with this 1-based id, or null when it is not in the bar.
     */
    public PolySelectItem getItem(int id) {
        for (PolySelectItem item : data) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public void remove(int position) {
        data.remove(position);
        renumber();
    }

    public void remove(PolySelectItem item) {
        data.remove(item);
        renumber();
    }

    /**
     * Puts the item back at its slot, kept empty until the item lands.
     */
    public void setSelectedItem(int position, PolySelectItem item) {
        data.add(Math.min(position, data.size()), item);
        selectedItem = item;
        renumber();
        notifyDataSetChanged();
    }

    private void renumber() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).position = i;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) activity.getResources().getDimension(R.dimen.select_h);
        View view = new PolySelectView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PolySelectItem item = data.get(position);
        final PolySelectView view = (PolySelectView) holder.itemView;
        view.setItem(item);
        view.setVisibility(item == selectedItem ? View.INVISIBLE : View.VISIBLE);
        view.setOnTouchListener(new View.OnTouchListener() {
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && itemClickListener != null
                        && downY - event.getY() > ViewConfiguration.get(activity).getScaledTouchSlop()) {
                    itemClickListener.onItemClick(view, item);
                }
                return true;
            }
        });
    }
}
