/*
 * Drives the category column of the catch-up lists: focus or a click on a category records it as
 * focused and refills the shared channel adapter with that category's channels.
 */
package playback.common.ui;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.tv.playback.bean.PlaybackCategory;
import com.tv.playback.ui.TVPlayBackActivity;

/** Focusing or clicking a category shows its channels. */
public class CategoryBridgeAdapter extends ItemBridgeAdapter {
    public final TVPlayBackActivity activity;

    public CategoryBridgeAdapter(TVPlayBackActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final ViewHolder viewHolder) {
        // Listeners are attached once per holder, so the position is read when the event fires; a
        // recycled holder therefore reports its current row.
        viewHolder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) select(view, viewHolder.getAdapterPosition());
        });
        viewHolder.itemView.setOnClickListener(view -> select(view, viewHolder.getAdapterPosition()));
    }

    public void select(View view, int position) {
        activity.focusedView = view;
        // focusedView is set even for an unbound holder, whose position is -1, before that case
        // returns.
        if (position < 0) return;
        activity.categoryFocusedIndex = position;
        PlaybackCategory category = (PlaybackCategory) activity.categoryAdapter.get(position);
        // Clearing first makes the channel column show only this category.
        activity.channelAdapter.clear();
        activity.channelAdapter.addAll(0, category.getChannels());
    }
}
