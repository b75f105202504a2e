/*
 * Drives the channel column: focus shows a channel's cached days and loads them through the
 * activity when none are cached, while a click always loads them again.
 */
package playback.common.ui;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.tv.playback.bean.PlaybackChannel;
import com.tv.playback.ui.TVPlayBackActivity;

/** Focusing a channel shows its days (loading its programmes the first time); clicking reloads them. */
public class ChannelBridgeAdapter extends ItemBridgeAdapter {
    public final TVPlayBackActivity activity;

    public ChannelBridgeAdapter(TVPlayBackActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final ViewHolder viewHolder) {
        viewHolder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            // Focus passes reload false, so moving across channels with the D-pad reuses cached
            // days instead of requesting each channel again.
            if (hasFocus) select(view, viewHolder.getAdapterPosition(), false);
        });
        viewHolder.itemView.setOnClickListener(view -> select(view, viewHolder.getAdapterPosition(), true));
    }

    public void select(View view, int position, boolean reload) {
        activity.focusedView = view;
        if (position < 0) return;
        activity.channelSelectedIndex = position;
        PlaybackChannel channel = (PlaybackChannel) activity.channelAdapter.get(position);
        // Null weeks means nothing is loaded yet; loadEpgs receives the channel's row and the
        // currently focused category row.
        if (reload || channel.getWeeks() == null) {
            activity.loadEpgs(channel, position, activity.categoryFocusedIndex);
        } else {
            // Cached days refill the week column at once, with no request.
            activity.weekAdapter.clear();
            activity.weekAdapter.addAll(0, channel.getWeeks());
        }
    }
}
