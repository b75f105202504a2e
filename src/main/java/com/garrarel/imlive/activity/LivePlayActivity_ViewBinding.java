/*
 * Fills LivePlayActivity's view fields from the inflated layout in the constructor and clears them
 * all in unbind. The constructor must run on the UI thread after the content view exists, because
 * each lookup searches source by id. unbind may run only once, since a second call throws. After
 * it every bound field is null, so the activity must not touch them.
 */
package com.garrarel.imlive.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.imtv.widgets.TvVerticalGridView;
import com.box.imtv.widgets.owen.widget.TvRecyclerView;
import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class LivePlayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    public LivePlayActivity activity;

    @UiThread
    public LivePlayActivity_ViewBinding(LivePlayActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type.
        activity.number = Utils.findRequiredViewAsType(source, R.id.number_id, "field 'number'", TextView.class);
        activity.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", BaseVideoView.class);
        activity.mLiveChannelView = Utils.findRequiredViewAsType(source, R.id.tv_channel_item, "field 'mLiveChannelView'", TvVerticalGridView.class);
        activity.mChannelGroupView = Utils.findRequiredViewAsType(source, R.id.tv_channel_group, "field 'mChannelGroupView'", TvVerticalGridView.class);
        // Looked up without a type check, so any view type at this id is accepted.
        activity.tvLeftChannelListLayout = Utils.findRequiredView(source, R.id.tvLeftChannelLayout, "field 'tvLeftChannelListLayout'");
        activity.tvRightSettingLayout = Utils.findRequiredViewAsType(source, R.id.tvRightSettingLayout, "field 'tvRightSettingLayout'", LinearLayout.class);
        activity.mSettingGroupView = Utils.findRequiredViewAsType(source, R.id.mSettingGroupView, "field 'mSettingGroupView'", TvRecyclerView.class);
        activity.mSettingItemView = Utils.findRequiredViewAsType(source, R.id.mSettingItemView, "field 'mSettingItemView'", TvRecyclerView.class);
        activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextClock.class);
        activity.group_info = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'group_info'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePlayActivity target = this.activity;
        // The reference is checked and nulled before the fields are cleared, so a second unbind
        // fails at once instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // Nulling each field drops the activity's references to the views of its old layout.
        target.number = null;
        target.mVideoView = null;
        target.mLiveChannelView = null;
        target.mChannelGroupView = null;
        target.tvLeftChannelListLayout = null;
        target.tvRightSettingLayout = null;
        target.mSettingGroupView = null;
        target.mSettingItemView = null;
        target.tvTime = null;
        target.group_info = null;
    }
}
