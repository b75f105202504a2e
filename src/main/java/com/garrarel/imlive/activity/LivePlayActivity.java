/*
 * Plays live TV channels in a video view and is driven entirely by remote-control keys.
 * dispatchKeyEvent sends each press one of three ways. Up and down zap through channelGroups via
 * nextChannelPosition and switchChannel. Digits build a channel number that the handler looks up
 * three seconds after the last digit. Center, left, menu and back open or close a channel list
 * that slides in from the left and a settings panel that slides in from the right. switchChannel
 * is the only code here that moves the playing flag, updates currentGroupIndex and
 * currentItemIndex and starts a stream. Every delay (panel auto-hide, digit timeout, double-back
 * exit window) is queued on the one handler, which onDestroy empties.
 */
package com.garrarel.imlive.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.imtv.player.ReceiverGroupFactory;
import core.common.app.util.ApiConfig;
import core.common.app.util.LocaleUtils;
import app.core.common.util.MarginWrapper;
import app.core.net.PinyinUtils;
import app.live.play.listener.ChannelGroupFocusListener;
import app.live.play.listener.ChannelItemRecyclerAdapter;
import app.live.play.listener.ChannelLoadCallback;
import app.live.play.listener.SettingGroupItemListener;
import app.live.play.listener.SettingGroupScrollListener;
import app.live.play.listener.SettingItemListener;
import app.live.play.listener.SettingItemScrollListener;
import com.common.android.util.ActivityUtils;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.storage.prefs.SpUtils;

import com.box.imtv.App;
import com.box.imtv.base.BaseActivity;
import com.box.imtv.cover.ControllerCover;
import com.box.imtv.cover.LiveInfoCover;
import com.box.imtv.widgets.TvVerticalGridView;
import com.box.imtv.widgets.owen.widget.TvRecyclerView;
import com.box.imtv.widgets.owen.widget.V7LinearLayoutManager;
import com.ixnolin.video.tw.R;
import com.garrarel.imlive.adapter.LiveChannelGroupAdapter;
import com.garrarel.imlive.adapter.LiveSettingGroupAdapter;
import com.garrarel.imlive.adapter.LiveSettingItemAdapter;
import com.garrarel.imlive.bean.LiveChannelGroup;
import com.garrarel.imlive.bean.LiveChannelItem;
import com.garrarel.imlive.bean.LiveSettingGroup;
import com.garrarel.imlive.bean.LiveSettingItem;
import com.garrarel.imlive.presenter.ChannelItemPresenter;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LivePlayActivity extends BaseActivity implements OnPlayerEventListener {
    /**
     * Not bound from the layout: initView reads it from the receiver group under the key
     * "live_info_cover". It is null until initView runs, and switchChannel, the MENU key and back
     * handling all rely on that order.
     */
    public LiveInfoCover liveInfoCover;
    /**
     * Shows the digits typed so far; handleNumberKey makes it visible and the MSG_CHANNEL_SWITCH
     * handler hides it again.
     */
    @BindView(R.id.number_id)
    public TextView number;
    @BindView(R.id.video_view)
    public BaseVideoView mVideoView;
    @BindView(R.id.tv_channel_item)
    public TvVerticalGridView mLiveChannelView;
    @BindView(R.id.tv_channel_group)
    public TvVerticalGridView mChannelGroupView;
    @BindView(R.id.tvLeftChannelLayout)
    public View tvLeftChannelListLayout;
    @BindView(R.id.tvRightSettingLayout)
    public LinearLayout tvRightSettingLayout;
    @BindView(R.id.mSettingGroupView)
    public TvRecyclerView mSettingGroupView;
    @BindView(R.id.mSettingItemView)
    public TvRecyclerView mSettingItemView;
    @BindView(R.id.tvTime)
    public TextClock tvTime;
    @BindView(R.id.group_info)
    public TextView group_info;

    public LiveChannelGroupAdapter channelGroupAdapter;
    public ArrayObjectAdapter channelItemAdapter;
    /**
     * initView hands this same list object to LiveChannelGroupAdapter. Group and item positions in
     * it are the indices that every method here passes around.
     */
    public List<LiveChannelGroup> channelGroups = new ArrayList<>();
    /**
     * -1 means no channel has been switched to yet, and switchChannel treats it as group 0.
     * Together with currentItemIndex it names the playing item as
     * channelGroups.get(currentGroupIndex).getLiveChannels().get(currentItemIndex).
     */
    public int currentGroupIndex = -1;
    public int currentItemIndex = 0;

    public LiveSettingGroupAdapter settingGroupAdapter;
    public LiveSettingItemAdapter settingItemAdapter;
    public List<LiveSettingGroup> settingGroups = new ArrayList<>();
    public LiveChannelItem currentChannel = null;
    /**
     * The channel number being typed; 0 means no entry is in progress. It is reset to 0 each time
     * MSG_CHANNEL_SWITCH is handled.
     */
    public int pendingChannelNumber;
    /**
     * True during the two-second window after the first back press; a second press while it is
     * true leaves the activity.
     */
    public boolean exitHintShown;
    private static final int MSG_CHANNEL_SWITCH = 1008;
    private static final int MSG_EXIT_CONFIRM = 1009;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. Besides the two messages below it also runs the show and hide runnables, which
     * is why onDestroy clears it with a null token.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHANNEL_SWITCH:
                    // 频道切换消息
                    number.setVisibility(View.GONE);
                    // Example: pressing 1 then 2 leaves 12 here. Three seconds later the search
                    // below finds the first item whose channel number is 12, scanning groups in
                    // list order, so an earlier match wins over later duplicates.
                    int targetNumber = pendingChannelNumber;
                    if (targetNumber > 0) {
                        // 根据频道号查找对应的分组和频道位置
                        int targetGroupIndex = -1;
                        int targetChannelIndex = -1;
                        // 遍历所有频道分组
                        for (LiveChannelGroup group : channelGroups) {
                            // 检查当前分组中是否有匹配的频道号
                            for (LiveChannelItem item : group.getLiveChannels()) {
                                if (item.getChannelNum() == targetNumber) {
                                    // The item's stored group and channel indices are used, not
                                    // the loop positions. They must equal the item's real
                                    // positions in channelGroups for selectGroupAndChannel and
                                    // switchChannel to reach the right item.
                                    targetGroupIndex = group.getGroupIndex();
                                    targetChannelIndex = item.getChannelIndex();
                                    // 找到后立即退出内层循环，提高效率
                                    break;
                                }
                            }
                            // 如果在当前分组找到目标，立即退出外层循环
                            if (targetGroupIndex != -1) {
                                break;
                            }
                        }
                        // 隐藏频道列表和设置布局
                        tvLeftChannelListLayout.setVisibility(View.INVISIBLE);
                        // Both panels are hidden at once, without the slide, whether or not the
                        // number matched. Because the left panel is now INVISIBLE, the
                        // scheduleHideChannelList call inside selectGroupAndChannel queues
                        // nothing.
                        tvRightSettingLayout.setVisibility(View.INVISIBLE);
                        // 未找到对应频道时不切换
                        if (targetGroupIndex != -1) {
                            selectGroupAndChannel(targetGroupIndex, targetChannelIndex);
                        }
                    }
                    // Cleared even when nothing matched, so the next digit starts a new number
                    // instead of extending a failed one.
                    pendingChannelNumber = 0;
                    break;
                case MSG_EXIT_CONFIRM:
                    // 退出确认消息
                    exitHintShown = false;
                    break;
            }
        }
    };

    //显示频道列表
    public Runnable showChannelListRunnable = new Runnable() {
        // Runs on the handler when the channel list is opened. It aligns the group column with
        // currentGroupIndex and moves focus to the playing row. It then slides the panel in by
        // animating its left margin, through MarginWrapper, from minus its layout width to 0 over
        // 200 ms; this needs a fixed positive width in the layout params. The five-second
        // auto-hide starts only once the slide ends.
        @Override
        public void run() {
            //显示频道分组列表
            mChannelGroupView.setSelectedPosition(currentGroupIndex);
            // 更新分组适配器的选中项
            channelGroupAdapter.setSelection(currentGroupIndex);
            //确保频道列表中有焦点项
            if (!mLiveChannelView.isFocused()) {
                mLiveChannelView.requestFocus();
            }
            //获取当前频道对应的item
            RecyclerView.ViewHolder viewHolder = mLiveChannelView.findViewHolderForAdapterPosition(currentItemIndex);
            // The holder is null when that row is not laid out, for example right after the
            // adapter was refilled; focus then stays on the list itself.
            if (viewHolder != null) {
                // 请求焦点到当前item
                viewHolder.itemView.requestFocus();
            }
            // 显示频道列表视图
            tvLeftChannelListLayout.setVisibility(View.VISIBLE);
            //显示频道列表的动画效果
            ViewGroup.MarginLayoutParams groupParams = (ViewGroup.MarginLayoutParams) tvLeftChannelListLayout.getLayoutParams();
            // 创建动画对象，通过MarginWrapper包装器来设置动画属性
            ObjectAnimator animator = ObjectAnimator.ofObject(new MarginWrapper(tvLeftChannelListLayout, groupParams), "marginLeft", new IntEvaluator(),
                    -tvLeftChannelListLayout.getLayoutParams().width, 0);
            // 设置动画持续时间
            animator.setDuration(200);
            // 添加动画监听器，在动画结束时执行回调
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //动画结束执行五秒后自动隐藏
                    super.onAnimationEnd(animation);
                    scheduleHideChannelList();
                }
            });
            animator.start();
        }
    };

    //五秒钟之后自动隐藏频道列表
    public final void scheduleHideChannelList() {
        // Acts only while the panel is visible. Removing the pending runnable first makes each
        // call restart the countdown instead of adding another: calls at 0 s and 3 s hide the
        // panel at 8 s.
        if (tvLeftChannelListLayout.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideChannelListRunnable);
            handler.postDelayed(hideChannelListRunnable, 5000);
        }
    }

    //隐藏频道列表
    public Runnable hideChannelListRunnable = new Runnable() {
        // The reverse of the show slide: the left margin goes from 0 to minus the width over 200
        // ms. The panel stays VISIBLE until the animation ends, so visibility checks made during
        // those 200 ms still see it open.
        @Override
        public void run() {
            ViewGroup.MarginLayoutParams groupParams = (ViewGroup.MarginLayoutParams) tvLeftChannelListLayout.getLayoutParams();
            if (tvLeftChannelListLayout.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofObject(
                        new MarginWrapper(tvLeftChannelListLayout, groupParams),
                        "marginLeft",
                        new IntEvaluator(),
                        0,
                        -tvLeftChannelListLayout.getLayoutParams().width);
                animator.setDuration(200);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        tvLeftChannelListLayout.setVisibility(View.INVISIBLE);
                    }
                });
                animator.start();
            }
        }
    };

    public OnVideoViewEventHandler playerEventHandler = new PlayerEventHandler();

    /**
     * Adds to the base OnVideoViewEventHandler, whose handling super runs first. Codes -104 and
     * -100 force portrait orientation, -66001 pauses the video view and -111 stops it. All other
     * codes get only the base handling.
     */
    class PlayerEventHandler extends OnVideoViewEventHandler {
        @Override
        public void onAssistHandle(BaseVideoView view, int eventCode, Bundle extra) {
            super.onAssistHandle(view, eventCode, extra);
            switch (eventCode) {
                case -104:
                case -100:
                    LivePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case -66001:
                    mVideoView.pause();
                    break;
                case -111:
                    mVideoView.stop();
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(BaseVideoView view, Bundle broadcastData) {
            // The broadcast reaches the base handler only while this activity is alive;
            // otherwise it is dropped.
            if (ActivityUtils.isAlive(LivePlayActivity.this)) {
                super.onPlayerStateChanged(view, broadcastData);
            }
        }
    }

    //隐藏选择设置组
    public Runnable hideSettingRunnable = new Runnable() {
        // Slides the settings panel out through its right margin, from 0 to minus its width over
        // 200 ms. When the slide ends the panel becomes INVISIBLE and the group selection is reset
        // to -1. The next MENU press therefore finds group 0 unselected, and selectSettingGroup(0,
        // false) reloads its items.
        @Override
        public void run() {
            ViewGroup.MarginLayoutParams settingGroupParams = (ViewGroup.MarginLayoutParams) tvRightSettingLayout.getLayoutParams();
            if (tvRightSettingLayout.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofObject(
                        new MarginWrapper(tvRightSettingLayout, settingGroupParams),
                        "marginRight",
                        new IntEvaluator(),
                        0,
                        -tvRightSettingLayout.getLayoutParams().width);
                animator.setDuration(200);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        tvRightSettingLayout.setVisibility(View.INVISIBLE);
                        // 清除设置组的选中状态
                        int previousPosition = settingGroupAdapter.selectedPosition;
                        settingGroupAdapter.selectedPosition = -1;
                        if (previousPosition != -1) {
                            settingGroupAdapter.notifyItemChanged(previousPosition);
                        }
                        if (settingGroupAdapter.selectedPosition != -1) {
                            settingGroupAdapter.notifyItemChanged(settingGroupAdapter.selectedPosition);
                        }
                    }
                });
                animator.start();
            }
        }
    };

    //显示选择设置组
    public Runnable showSettingRunnable = new Runnable() {
        // While either settings list is scrolling or computing layout, this re-posts itself every
        // 100 ms and tries again. Once both are idle, it focuses the first group row, shows the
        // panel and slides it in from minus its width. It queues the hide five seconds after the
        // slide ends.
        @Override
        public void run() {
            if (!(mSettingGroupView.isScrolling() || mSettingItemView.isScrolling() || mSettingGroupView.isComputingLayout() || mSettingItemView.isComputingLayout())) {
                RecyclerView.ViewHolder viewHolder = mSettingGroupView.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                }
                tvRightSettingLayout.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams settingGroupParams = (ViewGroup.MarginLayoutParams) tvRightSettingLayout.getLayoutParams();
                if (tvRightSettingLayout.getVisibility() == View.VISIBLE) {
                    ObjectAnimator animator = ObjectAnimator.ofObject(
                            new MarginWrapper(tvRightSettingLayout, settingGroupParams),
                            "marginRight",
                            new IntEvaluator(),
                            -tvRightSettingLayout.getLayoutParams().width,
                            0);
                    animator.setDuration(200);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            handler.postDelayed(hideSettingRunnable, 5000);
                        }
                    });
                    animator.start();
                }
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    //按方向查找下一个或上一个频道的位置，可按设置跨分组切换
    public final Integer[] nextChannelPosition(int direction) {
        // Returns {groupIndex, itemIndex} one step from the playing channel, wrapping at the ends
        // of a group. Example with groups of 3 and 5 items, playing (0, 2), direction 1: item 3 is
        // past the end. With cross-group switching on the result is {1, 0}; with it off the result
        // is {0, 0}. currentGroupIndex must already be a valid index when the list is not empty.
        int groupIndex = currentGroupIndex;
        int itemIndex = currentItemIndex;
        int groupSize = channelGroups.size();
        // With no groups loaded there is nothing to index, so {0, 0} is returned.
        if (groupSize == 0) {
            return new Integer[]{0, 0};
        }

        if (direction > 0) {
            itemIndex++;
            if (itemIndex >= channelGroups.get(groupIndex).getLiveChannels().size()) {
                if (LocaleUtils.isCrossGroupSwitch(false) && channelGroups.size() > 1) {
                    // The do-while steps at least once and skips the current group, so with two or
                    // more groups a different group is always chosen, wrapping from the last group
                    // to 0.
                    do {
                        groupIndex++;
                        if (groupIndex >= channelGroups.size()) {
                            groupIndex = 0;
                        }
                    } while (groupIndex == currentGroupIndex);
                }
                // Without cross-group switching, or with a single group, the result wraps to the
                // first item of the same group.
                itemIndex = 0;
            }
        } else {
            itemIndex--;
            if (itemIndex < 0) {
                if (LocaleUtils.isCrossGroupSwitch(false) && channelGroups.size() > 1) {
                    // The backward counterpart: it wraps from group 0 to the last group and never
                    // settles on the current one. Going back from (1, 0) in the example above
                    // gives group 0.
                    do {
                        groupIndex--;
                        if (groupIndex < 0) {
                            groupIndex = channelGroups.size() - 1;
                        }
                    } while (groupIndex == currentGroupIndex);
                }
                // Lands on the last item of the chosen group, so the backward example gives {0,
                // 2}. This is the current group when cross-group switching is off.
                itemIndex = channelGroups.get(groupIndex).getLiveChannels().size() - 1;
            }
        }
        return new Integer[]{groupIndex, itemIndex};
    }

    /**
     * Does nothing when there is no current channel or its URL is empty, so in those cases the
     * video view is not touched.
     */
    public final void playCurrentChannel() {
        if (currentChannel == null) {
            return;
        }
        if (!TextUtils.isEmpty(currentChannel.getUrl())) {
            mVideoView.setDataSource(new DataSource(currentChannel.getUrl()));
            mVideoView.start();
        }
    }

    /**
     * Moves playback to the given position; both indices must be valid for channelGroups. Asking
     * for the position already playing only redisplays the channel info and does not restart the
     * stream. Otherwise the playing flag passes from the old item to the new one and affected rows
     * are redrawn. The indices are then updated, the channel name is saved under
     * "last_live_channel_name" and the stream starts through playCurrentChannel.
     */
    public final void switchChannel(int groupIndex, int itemIndex) {
        // 检查是否需要切换频道
        if (groupIndex == currentGroupIndex && itemIndex == currentItemIndex) {
            // 如果是同一个频道，只需更新频道信息显示
            liveInfoCover.showChannelInfo(currentChannel);
            return;
        }
        // 如果当前组索引无效，设为第一个分组
        if (currentGroupIndex == -1) {
            // Before the first switch the index is -1; using 0 lets the old-item lookup below
            // address a real group. Group 0 must have an item at currentItemIndex.
            currentGroupIndex = 0;
        }
        // 如果需要切换频道
        if (groupIndex != currentGroupIndex || itemIndex != currentItemIndex) {
            // 如果是同一组，更新频道列表适配器
            if (groupIndex == currentGroupIndex) {
                // 取消当前频道的播放状态
                channelGroups.get(groupIndex).getLiveChannels().get(currentItemIndex).setPlaying(false);
                // The old row is redrawn only while the list shows this group; the list may have
                // been left on another group that was browsed.
                if (channelGroupAdapter.selectedPosition == groupIndex)
                    channelItemAdapter.replace(currentItemIndex, channelGroups.get(groupIndex).getLiveChannels().get(currentItemIndex));
            } else {
                // 不同组时，清除之前频道的播放状态
                channelGroups.get(currentGroupIndex).getLiveChannels().get(currentItemIndex).setPlaying(false);
            }
            // 获取新频道并设置为播放状态
            channelGroups.get(groupIndex).getLiveChannels().get(itemIndex).setPlaying(true);
            // 更新频道列表显示
            if (tvLeftChannelListLayout.getVisibility() == View.VISIBLE) {
                // The new row is redrawn only while the channel list is on screen.
                channelItemAdapter.replace(itemIndex, channelGroups.get(groupIndex).getLiveChannels().get(itemIndex));
            }
            // The index fields change only after both playing flags are set, because the lines
            // above need the old indices to find the previous item.
            currentItemIndex = itemIndex;
        }
        // 更新当前分组索引
        if (groupIndex != currentGroupIndex) {
            // From here on, currentChannel is read from the updated indices, so the saved name and
            // the info overlay both refer to the new item.
            currentGroupIndex = groupIndex;
        }
        // 获取当前选中的频道
        currentChannel = channelGroups.get(currentGroupIndex).getLiveChannels().get(currentItemIndex);
        // 保存当前播放频道名称到偏好设置
        SpUtils.put("last_live_channel_name", currentChannel.getName());
        // 更新频道信息覆盖层
        liveInfoCover.showChannelInfo(currentChannel);
        // 播放当前频道
        playCurrentChannel();
    }

    /**
     * Direction 1 steps forward, with wrapping done by nextChannelPosition.
     */
    public final void nextChannel() {
        Integer[] nextPositions = nextChannelPosition(1);
        switchChannel(nextPositions[0], nextPositions[1]);
    }

    /**
     * Direction -1 steps back; from a first item it lands on the last item of the previous group
     * or of this group, depending on cross-group switching.
     */
    public final void previousChannel() {
        Integer[] positions = nextChannelPosition(-1);
        switchChannel(positions[0], positions[1]);
    }

    /**
     * Shows a group in the channel list. When targetChannelIndex is not -1 it also switches
     * playback to that channel; with -1 it only refills the list. targetGroupIndex must be a valid
     * index into channelGroups, because the -1 check guards only the adapter selection. The
     * closing scheduleHideChannelList restarts the countdown only if the panel is visible.
     */
    public final void selectGroupAndChannel(int targetGroupIndex, int targetChannelIndex) {
        // 检查组索引有效性并更新界面
        if (targetGroupIndex > -1 && targetGroupIndex != channelGroupAdapter.selectedPosition) {
            // 更新组适配器选中状态
            channelGroupAdapter.setSelection(targetGroupIndex);
        }
        // 更新频道列表显示
        channelItemAdapter.clear();
        // The list is cleared and refilled on every call, even for the group already shown, so its
        // rows are rebuilt from the current items.
        channelItemAdapter.addAll(0, channelGroups.get(targetGroupIndex).getLiveChannels());
        // 根据当前组状态调整频道列表位置
        if (targetGroupIndex == currentGroupIndex) {
            // 如果是当前组，滚动到当前播放频道
            if (currentItemIndex > -1) {
                // For the playing group the list opens on the playing row; for any other group it
                // starts at the top.
                mLiveChannelView.scrollToPosition(currentItemIndex);
                mLiveChannelView.setSelectedPosition(currentItemIndex);
            }
        } else {
            // 如果不是当前组，滚动到列表顶部
            mLiveChannelView.scrollToPosition(0);
        }
        // 处理频道选择
        if (targetChannelIndex > -1) {
            // 更新组选择器位置
            mChannelGroupView.scrollToPosition(targetGroupIndex);
            // 滚动到选中的频道
            mLiveChannelView.scrollToPosition(targetChannelIndex);
            // 执行频道切换
            switchChannel(channelGroupAdapter.selectedPosition, targetChannelIndex);
        }
        // 安排隐藏频道列表
        scheduleHideChannelList();
    }

    /**
     * 选择设置组
     *
     * @param groupIndex     目标组索引
     * @param clearAllGroups 为true时标记该组并清除设置项的选中状态
     */
    public final void selectSettingGroup(int groupIndex, boolean clearAllGroups) {
        // With clearAllGroups true, the group is marked checked and the item selection is cleared
        // first. The main part runs only when groupIndex differs from the selected group. It
        // reselects the group, loads its items, preselects the active value for the first two
        // groups, scrolls to it and restarts the five-second hide. Calling again with the selected
        // group does nothing there and does not extend the timer. A groupIndex below -1 is
        // ignored.
        if (clearAllGroups) {
            //右侧视图设置为选中状态
            settingGroupAdapter.checkedPosition = groupIndex;
            // 更新组适配器状态
            if (groupIndex != -1) {
                // With -1 there is no row to mark, so the currently selected group row is
                // refreshed instead.
                settingGroupAdapter.notifyItemChanged(groupIndex);
            } else if (settingGroupAdapter.selectedPosition != -1) {
                settingGroupAdapter.notifyItemChanged(settingGroupAdapter.selectedPosition);
            }

            // 清除设置项状态
            int previousItemPosition = settingItemAdapter.selectedPosition;
            // The old item row is refreshed after the field is reset so it redraws as unselected.
            settingItemAdapter.selectedPosition = -1;
            if (previousItemPosition != -1) {
                settingItemAdapter.notifyItemChanged(previousItemPosition);
            }
            if (settingItemAdapter.selectedPosition != -1) {
                settingItemAdapter.notifyItemChanged(settingItemAdapter.selectedPosition);
            }
        }

        // 检查组索引是否改变
        int previousGroupPosition = settingGroupAdapter.selectedPosition;
        if (groupIndex != previousGroupPosition && !(groupIndex < -1)) {
            // 更新组选中状态
            settingGroupAdapter.selectedPosition = groupIndex;
            // 刷新之前选中的组
            if (previousGroupPosition != -1) {
                settingGroupAdapter.notifyItemChanged(previousGroupPosition);
            }
            // 刷新新选中的组
            if (settingGroupAdapter.selectedPosition != -1) {
                settingGroupAdapter.notifyItemChanged(settingGroupAdapter.selectedPosition);
            }
            // 更新设置项列表
            ArrayList<LiveSettingItem> liveSettingItems = settingGroups.get(groupIndex).getLiveSettingItems();
            // A group whose item list is null gets an empty list, so the adapter never holds null.
            settingItemAdapter.data = liveSettingItems == null ? new ArrayList<>() : liveSettingItems;
            settingItemAdapter.lastPosition = -1;
            settingItemAdapter.notifyDataSetChanged();
            // 根据组索引处理特定设置
            switch (groupIndex) {
                // Groups 0 and 1 take the live value from the player and from LocaleUtils; other
                // groups keep the item flags that handleInfo set.
                case 0: // 视频画面比例设置
                    settingItemAdapter.setSelectedItem(mVideoView.getAspectRatio(), true, true);
                    break;
                case 1: // 解码器设置
                    settingItemAdapter.setSelectedItem(LocaleUtils.getDecoder(), true, true);
                    break;
            }
            // 计算滚动位置
            int scrollPosition = settingItemAdapter.getSelectedIndex();
            // With no selected item the index is negative and the list scrolls to the top; a
            // selection at index 3 scrolls to row 3.
            scrollPosition = scrollPosition < 0 ? 0 : scrollPosition;
            // 滚动到目标位置
            mSettingItemView.scrollToPosition(scrollPosition);
            // 安排隐藏设置菜单
            handler.removeCallbacks(hideSettingRunnable);
            handler.postDelayed(hideSettingRunnable, 5000);
        }

    }

    //处理数字按键输入
    public final void handleNumberKey(KeyEvent event, int num) {
        // 如果是按键抬起事件，直接返回不处理
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Only key presses reach the code below. A digit is appended while the number has
            // fewer than four digits: 1, 2, 3, 4 gives 1234, and a fifth digit 5 starts over at 5.
            // A leading 0 is dropped, because 0 then 7 gives 7. A 0 on its own is later ignored,
            // since only numbers above 0 are looked up.
            return;
        }
        // 判断当前待输入频道号是否大于0且长度不超过3位
        if (pendingChannelNumber > 0 && String.valueOf(pendingChannelNumber).length() < 4) {
            // 将当前数字追加到待输入频道号的末尾
            pendingChannelNumber = pendingChannelNumber * 10 + num;
        } else {
            // 如果是新输入，直接设置为当前数字
            pendingChannelNumber = num;
        }
        // 显示频道号码输入框
        if (number.getVisibility() != View.VISIBLE) {
            number.setVisibility(View.VISIBLE);// 设置为可见状态
            number.setTypeface(App.typeface);// 应用自定义字体
        }
        // 更新输入框显示内容
        number.setText(String.valueOf(pendingChannelNumber));
        // 管理切换频道超时消息
        if (handler.hasMessages(MSG_CHANNEL_SWITCH)) {
            handler.removeMessages(MSG_CHANNEL_SWITCH); //移除已有消息
        }
        // Each digit restarts the three-second wait, so the lookup happens three seconds after the
        // last digit.
        handler.sendEmptyMessageDelayed(MSG_CHANNEL_SWITCH, 3000);// 发送延迟消息处理频道切换
    }


    /**
     * Only ACTION_DOWN is examined, but every event still goes to super, so while a panel is open
     * the same press also moves focus in its lists. Up and down zap only when both panels are
     * closed. With isChannelKeyReversed set they swap, so up plays the previous channel.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (tvRightSettingLayout.getVisibility() != View.VISIBLE && tvLeftChannelListLayout.getVisibility() != View.VISIBLE) {
                        // The outer check already ruled out VISIBLE, so this separates INVISIBLE,
                        // the state the hide animation leaves, from GONE.
                        if (tvLeftChannelListLayout.getVisibility() == View.INVISIBLE) {
                            if (channelGroups.size() != 0) {
                                // The label shows the group name and, on the next line, how many
                                // channels the group holds.
                                group_info.setText(channelGroups.get(currentGroupIndex).getGroupName() + "\n" + channelGroups.get(currentGroupIndex).getLiveChannels().size());
                                // The list is refilled only when the group adapter's selection
                                // differs from the playing group; otherwise only the playing row
                                // is selected again.
                                if (currentGroupIndex != channelGroupAdapter.selectedPosition) {
                                    channelItemAdapter.clear();
                                    channelItemAdapter.addAll(0, channelGroups.get(currentGroupIndex).getLiveChannels());
                                } else {
                                    mLiveChannelView.setSelectedPosition(currentItemIndex);
                                }
                                // Posted rather than run inline, so the slide starts on a later
                                // pass of the handler, after this key handling returns.
                                handler.post(showChannelListRunnable);
                                // Replacing the playing row with its own item makes the presenter
                                // redraw it with its current playing flag.
                                channelItemAdapter.replace(currentItemIndex, channelGroups.get(currentGroupIndex).getLiveChannels().get(currentItemIndex));
                            }
                        } else {
                            handler.removeCallbacks(hideChannelListRunnable);
                            handler.post(hideChannelListRunnable);
                        }
                    }
                }
                break;
                // MENU closes the channel list if it is open and hides the info overlay; otherwise
                // it toggles the settings panel.
                case KeyEvent.KEYCODE_MENU: {
                    if (tvLeftChannelListLayout.getVisibility() == View.VISIBLE) {
                        handler.removeCallbacks(hideChannelListRunnable);
                        handler.post(hideChannelListRunnable);
                    }
                    if (liveInfoCover.isShowing()) {
                        liveInfoCover.hide();
                    }
                    // The hide was only posted, so the list still reads VISIBLE here. A MENU press
                    // while the channel list is open therefore only closes it and never opens
                    // settings.
                    if (tvLeftChannelListLayout.getVisibility() == View.VISIBLE) {
                        handler.removeCallbacks(hideChannelListRunnable);
                        handler.post(hideChannelListRunnable);
                    } else {
                        if (tvRightSettingLayout.getVisibility() == View.INVISIBLE) {
                            settingGroupAdapter.data = settingGroups == null ? new ArrayList<>() : settingGroups;
                            settingGroupAdapter.lastPosition = -1;
                            settingGroupAdapter.notifyDataSetChanged();
                            // Group 0 is selected without clearing checked state, which loads its
                            // items before showSettingRunnable runs 200 ms later.
                            selectSettingGroup(0, false);
                            // 滚动设置组视图到第0个位置
                            mSettingGroupView.scrollToPosition(0);
                            // 安排显示设置视图，延迟200毫秒
                            handler.postDelayed(showSettingRunnable, 200);
                        } else {
                            handler.removeCallbacks(hideSettingRunnable);
                            handler.post(hideSettingRunnable);
                        }
                    }
                }
                break;
                // 处理数字键输入
                case KeyEvent.KEYCODE_0:
                    handleNumberKey(event, 0);
                    break;
                case KeyEvent.KEYCODE_1:
                    handleNumberKey(event, 1);
                    break;
                case KeyEvent.KEYCODE_2:
                    handleNumberKey(event, 2);
                    break;
                case KeyEvent.KEYCODE_3:
                    handleNumberKey(event, 3);
                    break;
                case KeyEvent.KEYCODE_4:
                    handleNumberKey(event, 4);
                    break;
                case KeyEvent.KEYCODE_5:
                    handleNumberKey(event, 5);
                    break;
                case KeyEvent.KEYCODE_6:
                    handleNumberKey(event, 6);
                    break;
                case KeyEvent.KEYCODE_7:
                    handleNumberKey(event, 7);
                    break;
                case KeyEvent.KEYCODE_8:
                    handleNumberKey(event, 8);
                    break;
                case KeyEvent.KEYCODE_9:
                    handleNumberKey(event, 9);
                    break;

                // 处理方向键
                case KeyEvent.KEYCODE_DPAD_UP:
                    // While a panel is open the press is left to super for focus movement instead
                    // of changing channel.
                    if (tvRightSettingLayout.getVisibility() == View.VISIBLE
                            || tvLeftChannelListLayout.getVisibility() == View.VISIBLE) {
                        break;
                    }
                    if (LocaleUtils.isChannelKeyReversed()) {
                        previousChannel();
                    } else {
                        nextChannel();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (tvRightSettingLayout.getVisibility() == View.VISIBLE
                            || tvLeftChannelListLayout.getVisibility() == View.VISIBLE) {
                        break;
                    }
                    if (LocaleUtils.isChannelKeyReversed()) {
                        nextChannel();
                    } else {
                        previousChannel();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public int getLayoutId() {
        return R.layout.tv_live_player_layout;
    }

    /**
     * Builds the player and both panels in one pass. The receiver group from ReceiverGroupFactory
     * gets a controller cover, and it must already hold "live_info_cover", which is read back into
     * liveInfoCover. The channel request goes out here, tagged with the activity, and
     * ChannelLoadCallback handles its result. The settings groups are then built from string
     * arrays, and handleInfo marks their current values.
     */
    @Override
    public void initView() {
        // 获取接收者组
        ReceiverGroup receiverGroup = ReceiverGroupFactory.getInstance().create(this);

        // 添加控制器覆盖层
        receiverGroup.addReceiver("controller_cover", new ControllerCover(this));
        mVideoView.setReceiverGroup(receiverGroup);
        this.liveInfoCover = receiverGroup.getReceiver("live_info_cover");
        // 设置播放器事件监听器
        mVideoView.setEventHandler(playerEventHandler);
        mVideoView.setOnPlayerEventListener(this);
        // The saved aspect ratio and decoder apply from the start.
        mVideoView.setAspectRatio(LocaleUtils.getAspectRatio());
        mVideoView.switchDecoder(LocaleUtils.getDecoder());
        // 设置频道分组列表
        mChannelGroupView.setNumColumns(1);
        channelGroupAdapter = new LiveChannelGroupAdapter(this, channelGroups);
        mChannelGroupView.setAdapter(channelGroupAdapter);
        channelGroupAdapter.setOnItemFocusListener(new ChannelGroupFocusListener(this));
        //加载频道列表
        mLiveChannelView.setColumnNumbers(1);
        // Channel rows are held in a leanback ArrayObjectAdapter with ChannelItemPresenter,
        // wrapped in ChannelItemRecyclerAdapter; every replace and addAll call elsewhere goes
        // through this object.
        channelItemAdapter = new ArrayObjectAdapter(new ChannelItemPresenter());
        ChannelItemRecyclerAdapter channelItemRecyclerAdapter = new ChannelItemRecyclerAdapter(this, channelItemAdapter);
        mLiveChannelView.setAdapter(channelItemRecyclerAdapter);
        String apiUrl = ApiConfig.getLiveUrl();
        ((PostRequest) new PostRequest<>(apiUrl).tag(this).params(PinyinUtils.getParams()))
                .execute(new ChannelLoadCallback(this));
        //设置播放用右侧界面
        mSettingGroupView.setHasFixedSize(true);
        mSettingGroupView.setLayoutManager(new V7LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false));
        settingGroupAdapter = new LiveSettingGroupAdapter();
        mSettingGroupView.setAdapter(settingGroupAdapter);
        mSettingGroupView.addOnScrollListener(new SettingGroupScrollListener(this));
        mSettingGroupView.setOnItemListener(new SettingGroupItemListener(this));
        mSettingItemView.setHasFixedSize(true);
        mSettingItemView.setLayoutManager(new V7LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false));
        settingItemAdapter = new LiveSettingItemAdapter();
        mSettingItemView.setAdapter(settingItemAdapter);
        mSettingItemView.addOnScrollListener(new SettingItemScrollListener(this));
        mSettingItemView.setOnItemListener(new SettingItemListener(this));
        // Group i of the menu array pairs with entry i of groupItemLists, in the order aspect
        // ratio, decoder, timeout, interface, so the menu array can have at most four entries. The
        // positions matter: selectSettingGroup treats groups 0 and 1 specially and handleInfo
        // reads groups 2 and 3.
        List<String> groupItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_setting_menu)));
        List<List<String>> groupItemLists = new ArrayList<>();
        List<String> videoAspectRatio = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_aspect_ratio)));
        List<String> hardwareDecoding = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_decoder)));
        List<String> timeoutValues = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_timeout)));
        List<String> interfaceControls = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_setting_ui)));
        groupItemLists.add(videoAspectRatio);
        groupItemLists.add(hardwareDecoding);
        groupItemLists.add(timeoutValues);
        groupItemLists.add(interfaceControls);
        // The list is emptied first so that running this again rebuilds the groups instead of
        // appending to them.
        settingGroups.clear();
        for (int i = 0; i < groupItems.size(); i++) {
            LiveSettingGroup group = new LiveSettingGroup();
            ArrayList<LiveSettingItem> liveSettingItemList = new ArrayList<>();
            group.setGroupIndex(i);
            group.setGroupName(groupItems.get(i));
            for (int j = 0; j < groupItemLists.get(i).size(); j++) {
                LiveSettingItem item = new LiveSettingItem();
                // Each item is given its position j within its group.
                item.setGroupIndex(j);
                item.setItemName(groupItemLists.get(i).get(j));
                liveSettingItemList.add(item);
            }
            group.setLiveSettingItems(liveSettingItemList);
            settingGroups.add(group);
        }
        // 根据设置显示时间
        if (LocaleUtils.isShowTime()) {
            tvTime.setVisibility(View.VISIBLE);
        }
        // Must come after the loop, because it indexes groups 2 and 3, which the loop creates.
        handleInfo();
    }

    private void handleInfo() {
        // The saved timeout is an index into the timeout group's items, defaulting to 1, and it
        // must lie within that list. Items 0 to 2 of group 3 mirror the time display, reversed
        // channel keys and cross-group switching.
        int defaultTimeout = SpUtils.get("live_connect_timeout", 1).intValue();
        settingGroups.get(2).getLiveSettingItems().get(defaultTimeout).setItemSelected(true);
        settingGroups.get(3).getLiveSettingItems().get(0).setItemSelected(LocaleUtils.isShowTime());
        settingGroups.get(3).getLiveSettingItems().get(1).setItemSelected(LocaleUtils.isChannelKeyReversed());
        settingGroups.get(3).getLiveSettingItems().get(2).setItemSelected(LocaleUtils.isCrossGroupSwitch(false));
        showLoading(false);
    }

    //退出直播播放
    @Override
    public void onBackPressed() {
        // Back closes one thing per press, in this order: channel list, then info overlay, then
        // settings panel. Only when none is open does the two-press exit apply. A first press
        // shows the exit hint and opens a two-second window; a second press inside it finishes
        // through super, and a later one shows the hint again.
        if (tvLeftChannelListLayout.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideChannelListRunnable);
            handler.post(hideChannelListRunnable);
            return;
        }
        if (tvRightSettingLayout.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideSettingRunnable);
            handler.post(hideSettingRunnable);
        }
        if (liveInfoCover.isShowing()) {
            liveInfoCover.hide();
            return;
        }
        // The settings hide above was only posted, so the panel still reads VISIBLE here, and a
        // press with settings open never reaches the exit hint.
        if (tvRightSettingLayout.getVisibility() == View.VISIBLE) {
            handler.post(hideSettingRunnable);
        } else if (!exitHintShown) {
            exitHintShown = true;
            handler.sendEmptyMessageDelayed(MSG_EXIT_CONFIRM, 2000);
            Toast.makeText(mContext, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    //结束播放
    @Override
    public void onDestroy() {
        // Dropping every queued message and runnable keeps delayed hides, show retries and the
        // channel lookup from touching views after destroy.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void onPause() {
        // A stream in playback state is paused so onResume can resume it; anything else is
        // stopped, and onResume calls start for it.
        super.onPause();
        if (mVideoView.isInPlaybackState()) {
            mVideoView.pause();
        } else {
            mVideoView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stream that has finished is left as it is on return.
        if (mVideoView.getState() == AVPlayer.STATE_PLAYBACK_COMPLETE) return;
        if (mVideoView.isInPlaybackState()) {
            mVideoView.resume();
        } else {
            mVideoView.start();
        }
    }

    /**
     * Empty: initView registers this activity as the player event listener, but none of those
     * events are acted on here.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }
}
