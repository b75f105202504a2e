/*
 * A click on a setting item first restarts the 8 s auto-hide, then apply picks the action. An item
 * carrying track info always switches the video track, whatever its group; otherwise the group
 * index decides. Track items and groups 0 and 1 end by passing the item and its position to
 * TvLiveActivity.selectSettingItem. Group 2 posts feedback with OkGo, group 3 flips one switch and
 * redraws its own row, and any other group does nothing.
 */
package com.channel.ui.helper;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.box.imtv.bean.Header;
import com.garrarel.imlive.activity.TvLiveActivity;
import com.garrarel.imlive.bean.LiveSettingItem;
import com.google.gson.JsonObject;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.lzy.okgo.OkGo;

import core.common.app.util.ApiConfig;
import core.common.app.util.LocaleUtils;

import playback.common.ui.FeedbackCallback;

/**
 * Binds the items of the focused setting group. A click applies and keeps the choice: group 0 the
 * aspect ratio, 1 the player type (the channel is played again with it), 2 a feedback entry (sent), 3 the
 * interface switches; the resolution and subtitle groups switch the track.
 */
public class SettingItemBinder extends ItemBridgeAdapter {

    /** TvLiveActivity's HIDE_SETTING_CONTENT message. */
    private static final int HIDE_SETTING_CONTENT = 1070;
    private final TvLiveActivity activity;

    public SettingItemBinder(TvLiveActivity activity, ArrayObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarted before apply, so the panel stays open even on the paths where apply
                // returns early.
                TvLiveActivity.delayMessage(activity, HIDE_SETTING_CONTENT, 8000);
                // The adapter position is read at click time; it is the index into
                // settingItemAdapter that replace and selectSettingItem use.
                apply((LiveSettingItem) viewHolder.getItem(), viewHolder.getAdapterPosition());
            }
        });
    }

    private void apply(LiveSettingItem item, int position) {
        int group = item.getGroupIndex();
        // Track info is checked before the group, so a track item in groups 0 to 3 still only
        // switches the track.
        if (item.getImTrackInfo() != null) {
            activity.mVideoView.setTrack(item.getImTrackInfo().getTrackId());
        } else if (group == 0) {
            // itemIndex is used as the ordinal into AspectRatio.values(), so item order must match
            // the enum order; an index past the last constant throws
            // ArrayIndexOutOfBoundsException.
            AspectRatio ratio = AspectRatio.values()[item.getItemIndex()];
            activity.mVideoView.setAspectRatio(ratio);
            LocaleUtils.saveAspectRatio(ratio);
        } else if (group == 1) {
            // The stored player type is the item's position within group 1, not an id, so
            // reordering that group changes what each saved value means.
            LocaleUtils.savePlayerType(item.getItemIndex());
            activity.playChannel(activity.currentChannelItem);
        } else if (group == 2) {
            // The entry goes to the feedback address with the channel it is about.
            JsonObject data = new JsonObject();
            // currentChannelItem must be set here, because its tid and name are read without a
            // null check.
            data.addProperty("video_id", activity.currentChannelItem.getTid());
            data.addProperty("error_type", item.getItemIndex());
            // Joins the channel name and item name with a hyphen: channel A with item B gives A-B.
            data.addProperty("error_content", activity.currentChannelItem.getName() + "-" + item.getItemName());
            // Tagged with the activity so requests can be cancelled by that tag, and the reply
            // goes to FeedbackCallback. The return that follows means selectSettingItem is not
            // called for feedback items.
            OkGo.<Header<Object>>post(ApiConfig.feedbackUrl()).tag(activity)
                    .params("data", data.toString()).execute(new FeedbackCallback(activity));
            return;
        } else if (group == 3) {
            // Group 3 items are independent switches: each new state is the inverse of that row's
            // own flag, so several can be on at once. itemIndex 0 controls the time display, 1 the
            // channel key reversal, and any other index the cross-group switch.
            boolean on = !item.isItemSelected();
            if (item.getItemIndex() == 0) {
                LocaleUtils.setShowTime(on);
                activity.tvTime.setVisibility(on ? View.VISIBLE : View.GONE);
            } else if (item.getItemIndex() == 1) {
                LocaleUtils.setChannelKeyReversed(on);
            } else {
                LocaleUtils.setCrossGroupSwitch(on);
            }
            item.setItemSelected(on);
            // replace redraws only this row with its new flag, and the return keeps
            // selectSettingItem out of it.
            activity.settingItemAdapter.replace(position, item);
            return;
        } else {
            // Groups above 3 without track info are ignored.
            return;
        }
        // Reached only for track items and for groups 0 and 1.
        TvLiveActivity.selectSettingItem(activity, item, position);
    }
}
