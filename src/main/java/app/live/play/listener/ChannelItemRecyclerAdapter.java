/*
 * Bridges the leanback rows of the channel list to the activity. A click switches to that row's
 * channel in the selected group, and any click or gained focus restarts the delayed hiding of the
 * list.
 */
package app.live.play.listener;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.garrarel.imlive.activity.LivePlayActivity;

/** The channel list's rows: a click plays the channel of the shown group, focus keeps the list open. */
public class ChannelItemRecyclerAdapter extends ItemBridgeAdapter {

    private final LivePlayActivity activity;

    public ChannelItemRecyclerAdapter(LivePlayActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final ViewHolder viewHolder) {
        // The listeners are set once for each created holder and read the row's position only when
        // clicked, so they stay correct after rows are rebound to other channels.
        viewHolder.itemView.setOnClickListener(v -> {
            activity.switchChannel(activity.channelGroupAdapter.selectedPosition, viewHolder.getAdapterPosition());
            activity.scheduleHideChannelList();
        });
        viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) activity.scheduleHideChannelList();
        });
    }
}
