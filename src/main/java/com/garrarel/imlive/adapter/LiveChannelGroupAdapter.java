/*
 * Shows each channel group's name in a setting-style row with its check mark hidden, and marks the
 * row at selectedPosition as activated. Focus on a row is reported with its adapter position
 * through OnItemFocusListener. setSelection moves the mark and redraws only the old and new rows.
 * The group list is stored as given, so whoever changes it must call notify.
 */
package com.garrarel.imlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrarel.imlive.bean.LiveChannelGroup;
import com.ixnolin.video.tw.R;

import java.util.List;

/** The channel groups of the live list; the group whose channels are shown is marked. */
public class LiveChannelGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemFocusListener {
        void onItemFocus(int position);
    }

    private final Context context;
    private final List<LiveChannelGroup> groups;
    /**
     * Optional; while it is null, focus is not reported.
     */
    private OnItemFocusListener onItemFocusListener;
    /** The group whose channels fill the channel list, or -1. */
    public int selectedPosition = -1;

    public LiveChannelGroupAdapter(Context context, List<LiveChannelGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        onItemFocusListener = listener;
    }

    public void setSelection(int position) {
        // Rebinding both rows is enough, because onBindViewHolder derives the activated state from
        // selectedPosition: moving from 2 to 5 redraws rows 2 and 5.
        int previous = selectedPosition;
        selectedPosition = position;
        // Skipped when nothing was marked before, since -1 is no row.
        if (previous != -1) notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting_content, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Hidden once for each created view; onBindViewHolder never touches the mark, so it stays
        // hidden after recycling.
        view.findViewById(R.id.iv_setting_selected).setVisibility(View.GONE);
        view.setOnFocusChangeListener((v, hasFocus) -> {
            // The position is read when focus arrives, so recycled rows report their current
            // group; NO_POSITION is dropped.
            if (hasFocus && onItemFocusListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemFocusListener.onItemFocus(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_setting_name)).setText(groups.get(position).getGroupName());
        // Set on every bind, so a recycled row loses the mark it had for another group.
        holder.itemView.setActivated(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
