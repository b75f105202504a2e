/*
 * Fills TvLiveActivity's view fields from its layout when constructed and clears them all in
 * unbind. Construction must follow inflation and run on the UI thread. A missing id or a wrong
 * view type throws at once, with the field named in the message. The fields are usable only
 * between construction and unbind, and unbind may run once.
 */
package com.garrarel.imlive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.imtv.widgets.AnimLogoView;
import com.box.imtv.widgets.ChannelVerticalGridView;
import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class TvLiveActivity_ViewBinding implements Unbinder {
    public TvLiveActivity activity;

    @UiThread
    public TvLiveActivity_ViewBinding(TvLiveActivity activity, View source) {
        this.activity = activity;
        // Each layout id is paired with one field, and the type given must match the view actually
        // in the layout, or the lookup throws.
        activity.time_hint = Utils.findRequiredViewAsType(source, R.id.time_hint, "field 'time_hint'", TextView.class);
        activity.animLogoView = Utils.findRequiredViewAsType(source, R.id.anim_logo, "field 'animLogoView'", AnimLogoView.class);
        activity.data_load_view = Utils.findRequiredViewAsType(source, R.id.data_load_view, "field 'data_load_view'", ConstraintLayout.class);
        activity.channel_number = Utils.findRequiredViewAsType(source, R.id.channel_number, "field 'channel_number'", TextView.class);
        // The field is group_info but the layout id is channel_group_info, so renaming either side
        // must keep this pairing.
        activity.group_info = Utils.findRequiredViewAsType(source, R.id.channel_group_info, "field 'group_info'", TextView.class);
        activity.channelGroupView = Utils.findRequiredViewAsType(source, R.id.channel_group, "field 'channelGroupView'", ChannelVerticalGridView.class);
        activity.channelItemView = Utils.findRequiredViewAsType(source, R.id.channel_item, "field 'channelItemView'", ChannelVerticalGridView.class);
        activity.mVideoView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mVideoView'", BaseVideoView.class);
        // channelLiveView, setting_player_view and operating_tips are plain View lookups, so their
        // type in the layout can change without touching this code.
        activity.channelLiveView = Utils.findRequiredView(source, R.id.channelLiveView, "field 'channelLiveView'");
        activity.setting_player_view = Utils.findRequiredView(source, R.id.setting_player_view, "field 'setting_player_view'");
        activity.settingGroupView = Utils.findRequiredViewAsType(source, R.id.setting_group_view, "field 'settingGroupView'", ChannelVerticalGridView.class);
        activity.settingItemView = Utils.findRequiredViewAsType(source, R.id.setting_item_view, "field 'settingItemView'", ChannelVerticalGridView.class);
        activity.mBtnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'mBtnExit'", Button.class);
        // tvTime is the clock that SettingItemBinder shows or hides with the time-display switch.
        activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextClock.class);
        activity.operating_tips = Utils.findRequiredView(source, R.id.operating_tips, "field 'operating_tips'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TvLiveActivity target = this.activity;
        // A second unbind throws IllegalStateException because the activity reference is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // From here on every field is null, so any callback still pending must not assume the
        // views are set.
        target.time_hint = null;
        target.animLogoView = null;
        target.data_load_view = null;
        target.channel_number = null;
        target.group_info = null;
        target.channelGroupView = null;
        target.channelItemView = null;
        target.mVideoView = null;
        target.channelLiveView = null;
        target.setting_player_view = null;
        target.settingGroupView = null;
        target.settingItemView = null;
        target.mBtnExit = null;
        target.tvTime = null;
        target.operating_tips = null;
    }
}
