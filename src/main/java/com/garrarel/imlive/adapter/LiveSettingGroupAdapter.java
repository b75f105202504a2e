/*
 * Shows setting group names from the public data list; callers fill that list and must call notify
 * themselves. Three indexes track groups: checkedPosition shows the check mark, selectedPosition
 * the activated state, and lastPosition is only stored for callers. Each is -1 for none, which
 * matches no row.
 */
package com.garrarel.imlive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrarel.imlive.bean.LiveSettingGroup;
import com.ixnolin.video.tw.R;

import java.util.ArrayList;
import java.util.List;

/** The groups of the live settings panel; the group whose items are shown is marked. */
public class LiveSettingGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<LiveSettingGroup> data = new ArrayList<>();
    /** The group last focused, or -1. */
    public int lastPosition = -1;
    /** The group whose items are shown, or -1. */
    public int selectedPosition = -1;
    /** The group clicked into, or -1. */
    public int checkedPosition = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_content, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_setting_name)).setText(data.get(position).getGroupName());
        // INVISIBLE rather than GONE keeps the mark's space in the row whether it is shown or not.
        holder.itemView.findViewById(R.id.iv_setting_selected).setVisibility(position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind, so recycled rows lose an activation that belonged to another group.
        holder.itemView.setActivated(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
