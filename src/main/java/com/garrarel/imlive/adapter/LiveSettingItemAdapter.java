/*
 * Shows the items of one settings group from the public data list. Each item's own selected flag
 * drives its check mark, while selectedPosition drives the activated row. setSelectedItem changes
 * the flags and redraws; getSelectedIndex reads them back.
 */
package com.garrarel.imlive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrarel.imlive.bean.LiveSettingItem;
import com.ixnolin.video.tw.R;

import java.util.ArrayList;
import java.util.List;

/** The items of one live settings group; chosen items carry the mark. */
public class LiveSettingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<LiveSettingItem> data = new ArrayList<>();
    /** The item last focused, or -1. */
    public int lastPosition = -1;
    /** The item last clicked, or -1. */
    public int selectedPosition = -1;

    /** Marks the item at index; with single, every other item is unmarked. */
    public void setSelectedItem(int index, boolean selected, boolean single) {
        // With single, setSelectedItem(2, true, true) on four items leaves only item 2 marked;
        // without single only item 2 changes. An index outside the list only clears the others
        // with single, and otherwise changes nothing.
        for (int i = 0; i < data.size(); i++) {
            if (i == index) {
                data.get(i).setItemSelected(selected);
            } else if (single) {
                data.get(i).setItemSelected(false);
            }
        }
        // Redraws every row, because with single the mark of any row may have changed.
        notifyDataSetChanged();
    }

    /** The first marked item, or -1. */
    public int getSelectedIndex() {
        // Returns the first flagged item even when several are flagged; an empty list gives -1.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isItemSelected()) return i;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_content, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveSettingItem item = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_setting_name)).setText(item.getItemName());
        holder.itemView.findViewById(R.id.iv_setting_selected).setVisibility(item.isItemSelected() ? View.VISIBLE : View.INVISIBLE);
        // Activation follows selectedPosition and is independent of the check mark.
        holder.itemView.setActivated(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
