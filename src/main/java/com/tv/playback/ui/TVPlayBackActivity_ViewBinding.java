/*
 * Binds the playback activity's views. The constructor looks up each required view by id in the
 * source view, checks its type and stores it in the matching TVPlayBackActivity field; unbind
 * later sets all those fields to null. It must be created after the activity's layout is in place,
 * since every lookup is required, and unbind may run only once.
 */
package com.tv.playback.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.tv.playback.view.BaseVerticalGridView;

public class TVPlayBackActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public TVPlayBackActivity activity;

    @UiThread
    public TVPlayBackActivity_ViewBinding(TVPlayBackActivity activity, View source) {
        this.activity = activity;
        // Butter Knife's required lookups throw IllegalStateException when an id is absent from
        // source or the view has the wrong type, so the layout ids and these field types have to
        // stay in step.
        activity.mPlayer = Utils.findRequiredViewAsType(source, R.id.playback_preview, "field 'mPlayer'", BaseVideoView.class);
        activity.mListCategoryList = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'mListCategoryList'", BaseVerticalGridView.class);
        activity.mListPlaybackList = Utils.findRequiredViewAsType(source, R.id.list_playback, "field 'mListPlaybackList'", BaseVerticalGridView.class);
        activity.mListWeek = Utils.findRequiredViewAsType(source, R.id.list_week, "field 'mListWeek'", BaseVerticalGridView.class);
        activity.mListEpgs = Utils.findRequiredViewAsType(source, R.id.list_epgs, "field 'mListEpgs'", BaseVerticalGridView.class);
        // mViewFrame, and mIvGuide below, are looked up without a type check and are kept as plain
        // View.
        activity.mViewFrame = Utils.findRequiredView(source, R.id.view_frame, "field 'mViewFrame'");
        activity.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
        activity.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
        activity.mClStartFrame = Utils.findRequiredViewAsType(source, R.id.cl_guide, "field 'mClStartFrame'", ConstraintLayout.class);
        activity.mClListRoot = Utils.findRequiredViewAsType(source, R.id.cl_list_root, "field 'mClListRoot'", ConstraintLayout.class);
        activity.mClRemoteControlTips = Utils.findRequiredViewAsType(source, R.id.cl_remote_controll_tips, "field 'mClRemoteControlTips'", ConstraintLayout.class);
        activity.mIvGuide = Utils.findRequiredView(source, R.id.iv_guide_icon, "field 'mIvGuide'");
        activity.mTvGuideTip = Utils.findRequiredViewAsType(source, R.id.tv_guide_tips, "field 'mTvGuideTip'", TextView.class);
        activity.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        activity.mProgressBarChannel = Utils.findRequiredViewAsType(source, R.id.progressbar_channel, "field 'mProgressBarChannel'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TVPlayBackActivity target = this.activity;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // Clearing every field drops the activity's references to its views once the screen is
        // done with them.
        target.mPlayer = null;
        target.mListCategoryList = null;
        target.mListPlaybackList = null;
        target.mListWeek = null;
        target.mListEpgs = null;
        target.mViewFrame = null;
        target.mProgressBarLoading = null;
        target.mTvDescription = null;
        target.mClStartFrame = null;
        target.mClListRoot = null;
        target.mClRemoteControlTips = null;
        target.mIvGuide = null;
        target.mTvGuideTip = null;
        target.mTvCountDown = null;
        target.mProgressBarChannel = null;
    }
}
