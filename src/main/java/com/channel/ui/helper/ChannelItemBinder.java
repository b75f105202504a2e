/*
 * Listeners are set once per created holder but read the bound item and position only when they
 * fire, so recycled rows act on the channel they currently show. A click passes the channel, the
 * activity's shownGroupIndex and the row position to selectChannel. A long press flips the
 * favourite flag in LiveDataManager and shows a toast.
 */
package com.channel.ui.helper;

import android.view.View;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.garrarel.imlive.activity.TvLiveActivity;
import com.garrarel.imlive.bean.LiveChannelItem;
import com.ixnolin.video.tw.R;
import com.live.app.data.LiveDataManager;

/** Binds the channels of the shown group: a click plays one, a long press flags or unflags it as a favourite. */
public class ChannelItemBinder extends ItemBridgeAdapter {

    private final TvLiveActivity activity;

    public ChannelItemBinder(TvLiveActivity activity, ArrayObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shownGroupIndex is read at click time, so it must already name the group whose
                // channels this adapter holds.
                activity.selectChannel((LiveChannelItem) viewHolder.getItem(), activity.shownGroupIndex, viewHolder.getAdapterPosition());
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LiveChannelItem item = (LiveChannelItem) viewHolder.getItem();
                // The new state is the opposite of the stored one, looked up by the channel's tid.
                boolean favorite = !LiveDataManager.getInstance().isFavorite(item.getTid());
                LiveDataManager.getInstance().setFavorite(item, favorite);
                Toast.makeText(activity, favorite ? R.string.live_favorite_added : R.string.live_favorite_removed, Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }
}
