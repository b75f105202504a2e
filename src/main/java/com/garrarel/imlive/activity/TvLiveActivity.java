/*
 * Runs a live TV screen: it loads channel groups from LiveDataManager, puts a favourites group in
 * front, shows the groups and their channels in two side lists backed by ArrayObjectAdapters, and
 * plays the chosen channel in a BaseVideoView. The position in play is kept in currentGroupIndex
 * and currentItemIndex; selectChannel moves the playing flags and hands the item to playChannel,
 * which builds the DataSource. One Handler runs every delayed action: hiding the panels,
 * committing a typed channel number, the operating-tips countdown, and replaying the channel after
 * a timeout or error. Key presses and back presses open and close the channel and setting panels,
 * and player track events add resolution and subtitle groups that are removed on each channel
 * change. initViews must run first because it creates the adapters; the channel data is loaded
 * there or when the database-update event arrives.
 */
package com.garrarel.imlive.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.channel.ui.helper.ChannelGroupBinder;
import com.channel.ui.helper.ChannelItemBinder;
import com.channel.ui.helper.ChannelScrollListener;
import com.channel.ui.helper.ExitClickListener;
import com.channel.ui.helper.GestureListener;
import com.channel.ui.helper.SettingGroupBinder;
import com.channel.ui.helper.SettingItemBinder;
import com.channel.ui.helper.SettingScrollListener;
import com.channel.ui.helper.TrackSortComparator;
import com.common.android.util.ActivityUtils;
import core.common.app.config.ConfigManager;
import core.common.app.config.ServiceInputConfig;
import com.box.imtv.cover.LoadingCover;
import com.live.app.cover.SubtitleCover;
import com.live.app.data.LiveDataManager;
import com.live.app.event.ChannelSelectEvent;
import com.live.app.event.LiveDbUpdateEvent;
import com.live.app.init.AppInitializer;
import core.common.app.util.DeviceUtils;
import core.common.app.util.LocaleUtils;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.entity.DataSource;
import com.storage.prefs.SpUtils;

import com.box.imtv.App;
import com.box.imtv.base.BaseActivity;
import com.box.imtv.bean.Update;
import com.box.imtv.cover.LiveGestureCover;
import com.box.imtv.cover.LiveInfoCover;
import com.box.imtv.data.greendao.LiveFavoriteDao;
import com.box.imtv.widgets.AnimLogoView;
import com.box.imtv.widgets.ChannelVerticalGridView;
import com.ixnolin.video.tw.R;
import com.garrarel.imlive.bean.LiveChannelGroup;
import com.garrarel.imlive.bean.LiveChannelItem;
import com.garrarel.imlive.bean.LiveFavorite;
import com.garrarel.imlive.bean.LiveSettingGroup;
import com.garrarel.imlive.bean.LiveSettingItem;
import com.garrarel.imlive.presenter.ChannelGroupPresenter;
import com.garrarel.imlive.presenter.ChannelItemPresenter;
import com.garrarel.imlive.presenter.SettingItemPresenter;
import com.kk.taurus.playerbase.player.ImTrackInfo;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Registered on the video view as its OnPlayerEventListener, so onPlayerEvent receives the
 * playback events that arm or cancel the replay timer and carry track lists.
 */
public class TvLiveActivity extends BaseActivity implements OnPlayerEventListener {
    public static final int defaultIndex = 0;
    public ArrayObjectAdapter channelGroupAdapter;
    public ArrayObjectAdapter channelItemAdapter;
    /**
     * Group 0 is always the favourites group that loadChannelData inserts, so playback starts at
     * group 1. A shownGroupIndex of -1 means no group has been bound to the item list yet, and
     * showChannelGroup uses that to mark the first bound group selected.
     */
    public int currentGroupIndex = 1, currentItemIndex = 0, shownGroupIndex = -1;
    /**
     * Counts down in seconds. Each OPERATING_TIPS message takes one off and schedules the next one
     * 1000 ms later, so a start of 20 keeps the tips on screen for about 20 seconds.
     */
    public int operatingTipsCountdown = 20;
    /**
     * Holds the same group objects as channelGroupAdapter, with favourites at index 0, so a flag
     * changed through either one is seen by both. playFromIntent searches this list.
     */
    public List<LiveChannelGroup> channelGroups = new ArrayList();
    /**
     * Five fixed groups come from initViews, and a resolution group and a subtitle group are
     * appended while the current stream offers them. Each group's index equals its position here,
     * and selectSettingItem relies on that.
     */
    public List<LiveSettingGroup> settingGroups = new ArrayList();
    /**
     * Kept so that a new toggle can cancel the slide still running before it starts the next one.
     */
    public ObjectAnimator channelPanelAnimator;
    public ObjectAnimator settingPanelAnimator;
    public ArrayObjectAdapter settingGroupAdapter, settingItemAdapter;
    /**
     * Non-null only while the group is in settingGroups; onPlayerEvent checks them so that each
     * group is added at most once per stream.
     */
    public LiveSettingGroup resolutionGroup, subtitleGroup;
    public LiveInfoCover liveInfoCover;
    public SubtitleCover subtitleCover;
    /**
     * checkLogin does nothing while this is false.
     */
    public boolean initialized = false;
    @BindView(R.id.time_hint)
    public TextView time_hint;
    @BindView(R.id.anim_logo)
    public AnimLogoView animLogoView;
    @BindView(R.id.data_load_view)
    public ConstraintLayout data_load_view;
    @BindView(R.id.channel_number)
    public TextView channel_number;
    @BindView(R.id.channel_group_info)
    public TextView group_info;
    @BindView(R.id.channel_group)
    public ChannelVerticalGridView channelGroupView;
    @BindView(R.id.channel_item)
    public ChannelVerticalGridView channelItemView;
    @BindView(R.id.player_view)
    public BaseVideoView mVideoView;
    @BindView(R.id.channelLiveView)
    public View channelLiveView;
    @BindView(R.id.setting_player_view)
    public View setting_player_view;
    @BindView(R.id.setting_group_view)
    public ChannelVerticalGridView settingGroupView;
    @BindView(R.id.setting_item_view)
    public ChannelVerticalGridView settingItemView;
    @BindView(R.id.btn_exit)
    public Button mBtnExit;
    @BindView(R.id.tv_time)
    public TextClock tvTime;
    @BindView(R.id.operating_tips)
    public View operating_tips;
    public LiveGestureCover liveGestureCover;


    /**
     * What-codes for messageHandler. Each code is handled by one case of its switch, so the values
     * only need to differ from each other.
     */
    private static final int HIDE_SETTING_CONTENT = 1070;
    private static final int HIDE_CHANNEL_CONTENT = 1071;
    /**
     * Set by the first back press on a TV and cleared by HIDE_TOAST 2000 ms later; a second press
     * inside that window exits.
     */
    public boolean backPressedOnce;

    private static final int HIDE_TOAST = 1009;

    private static final int HIDE_NUMBER = 1008;

    private static final int SHOW_CHANNEL_GROUP = 1078;

    private static final int TIME_OUT_CHANNEL = 1080;

    private static final int OPERATING_TIPS = 1079;

    /**
     * The channel number typed so far, digit by digit; 0 means nothing is pending.
     */
    public int pendingChannelNumber;

    /**
     * The last item passed to playChannel. The replay timer and onResume play it again.
     */
    public LiveChannelItem currentChannelItem;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity. Every delayed UI action in this class goes through it.
     */
    public final Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case SHOW_CHANNEL_GROUP:
                    showChannelGroup(msg.arg1);
                    break;
                case HIDE_CHANNEL_CONTENT:
                    toggleChannelList(false);
                    break;
                case HIDE_SETTING_CONTENT:
                    toggleSettingPanel(false);
                    break;
                case HIDE_TOAST:
                    backPressedOnce = false;
                    break;
                case HIDE_NUMBER:

                    // Runs 3 s after the last digit. It hides the number, then walks every group
                    // in adapter order, favourites at 0 included, and selects the first item whose
                    // channel number matches. Typing 1 then 2 searches for 12; with no match
                    // nothing changes.
                    channel_number.setVisibility(View.GONE);

                    if(pendingChannelNumber > 0) {
                        outer:
                        for (int i = 0; i < channelGroupAdapter.size(); i++) {
                            LiveChannelGroup group = getChannelGroup(i);
                            for (int j = 0; j < group.getLiveChannels().size(); j++) {
                                LiveChannelItem item = group.getLiveChannels().get(j);
                                if (item.getChannelNum() == pendingChannelNumber) {
                                    selectChannel(item, i, j);
                                    break outer;
                                }
                            }
                        }
                    }
                    // Cleared whether or not a match was found, so the next digit starts a new
                    // number.
                    pendingChannelNumber = 0;

                    break;
                case OPERATING_TIPS:
                    // Starting from 20, one message brings the count to 19, shows "19" and
                    // schedules the next. The message that takes 1 to 0 hides the tips and
                    // schedules nothing, which ends the chain.
                    if(operatingTipsCountdown > 0)
                        operatingTipsCountdown--;

                    if(operatingTipsCountdown == 0)
                    {
                        operating_tips.setVisibility(View.GONE);
                    }else
                    {
                        time_hint.setText(String.valueOf(operatingTipsCountdown));
                        sendEmptyMessageDelayed(OPERATING_TIPS, 1000);
                    }

                    break;
                case TIME_OUT_CHANNEL:
                    // Replays the remembered channel. playChannel cancels any other pending replay
                    // before it starts the stream.
                    if(currentChannelItem != null)
                        playChannel(currentChannelItem);

                    break;
            }
        }
    };

    /**
     * Removes any pending message with the same code before sending, so at most one is queued and
     * each call restarts its delay. The instance method sendMessageDelayed does the same.
     */
    public static void delayMessage(TvLiveActivity activity, int what, long time){
        activity.messageHandler.removeMessages(what);
        activity.messageHandler.sendEmptyMessageDelayed(what, time);
    }

    /**
     * Makes the choice single within the item's group. Only the new index and any item already
     * selected are touched: each is set to selected exactly when it is the new index, written back
     * to the model, and replaced in settingItemAdapter at the same position. For example, with
     * four items where item 1 is selected and index is 3, item 1 is cleared and item 3 is set;
     * items 0 and 2 are not touched. This assumes settingItemAdapter is showing that group in
     * model order.
     */
    public static void selectSettingItem(TvLiveActivity activity, LiveSettingItem item, int index) {
        for (int j = 0; j < activity.settingGroups.get(item.getGroupIndex()).getLiveSettingItems().size(); j++) {
            LiveSettingItem dataItem = activity.settingGroups.get(item.getGroupIndex()).getLiveSettingItems().get(j);
            if(j == index || dataItem.isItemSelected())
            {
                dataItem.setItemSelected(j == index);
                activity.settingGroups.get(item.getGroupIndex()).getLiveSettingItems().set(j, dataItem);
                activity.settingItemAdapter.replace(j, dataItem);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tv_live_layout;
    }

    /**
     * Always returns a group with index 0, even when it has no favourites, so position 0 in the
     * group list is always favourites. Each stored favourite row is turned into a channel item by
     * LiveDataManager.toChannelItem.
     */
    public final LiveChannelGroup createFavoriteGroup(){
        LiveChannelGroup favoriteGroup = new LiveChannelGroup();
        favoriteGroup.setGroupIndex(0);
        favoriteGroup.setGroupName("收藏");
        favoriteGroup.setGroupNameEn("Collect");
        LiveDataManager dataManager = LiveDataManager.getInstance();
        LiveFavoriteDao favoriteDao = dataManager.liveFavoriteDao;
        // only favourites that are still flagged
        List<LiveFavorite> favorites = favoriteDao.queryBuilder().where(LiveFavoriteDao.Properties.IsFav.eq(1)).list();
        List<LiveChannelItem> favoriteData = new ArrayList<>();
        if(favorites.size() > 0){
            for (int i = 0; i < favorites.size(); i++) {
                favoriteData.add(dataManager.toChannelItem(favorites.get(i)));
            }
        }
        favoriteGroup.setLiveChannels(favoriteData);
        return favoriteGroup;
    }

    /**
     * Returns null for any position at or past the adapter size; otherwise returns the group
     * object held in the adapter.
     */
    public final LiveChannelGroup getChannelGroup(int position) {

        if(position < channelGroupAdapter.size())
            return (LiveChannelGroup) channelGroupAdapter.get(position);

        return null;
    }

    /**
     * Returns null when the manager has no groups yet, and loadChannelData treats that as "not
     * ready". Otherwise each group's selected flag is cleared and its channel list is loaded by
     * its group index.
     */
    public final List<LiveChannelGroup> loadChannelGroups(){
        List<LiveChannelGroup> channelGroups = LiveDataManager.getInstance().getChannelGroups();

        if(channelGroups.size() == 0) return null;

        for (int i = 0; i < channelGroups.size(); i++) {
            LiveChannelGroup group = channelGroups.get(i);
            group.setSelected(false);
            group.setLiveChannels(LiveDataManager.getInstance().getChannelsByGroup(group.getGroupIndex()));
        }

        return channelGroups;
    }

    /**
     * Reads from the group at currentGroupIndex, so itemIndex must be a position in that group.
     */
    public final LiveChannelItem getChannelItem(int itemIndex) {
        LiveChannelGroup channelGroup = getChannelGroup(currentGroupIndex);
        return channelGroup.getLiveChannels().get(itemIndex);
    }



    /**
     * For example, if group 2 has 5 channels and item 4 is playing, next gives 5, which is past
     * the end. With cycling on, groups 3, 4 and so on are tried, wrapping to 0, and favourites
     * count when they are non-empty. With cycling off the group stays the same and playback wraps
     * to its item 0. Previous from item 0 goes to the last item of the chosen group.
     */
    public final void switchChannel(boolean isNext) {
        int newGroupIndex = currentGroupIndex, newItemIndex = 0;

        if(isNext) {
            newItemIndex = currentItemIndex + 1;
            if (newItemIndex >= getChannelGroup(newGroupIndex).getLiveChannels().size()) {
                // With cycling on, moving past the last item steps through the other groups. It
                // skips password-protected groups and groups with no channels, wraps from the last
                // group to 0, and stays in the current group when no other one qualifies.
                if (LocaleUtils.isCrossGroupSwitch(false))
                    do {
                        newGroupIndex = newGroupIndex + 1;
                        if (newGroupIndex >= channelGroupAdapter.size())
                            newGroupIndex = 0;
                    } while (newGroupIndex != currentGroupIndex && (!TextUtils.isEmpty(getChannelGroup(newGroupIndex).getPassword()) || getChannelGroup(newGroupIndex).getLiveChannels().isEmpty()));
                // Crossing a group boundary forward always lands on the first channel.
                newItemIndex = 0;
            }
        }else{
            newItemIndex = currentItemIndex - 1;
            if(newItemIndex < 0) {
                if (LocaleUtils.isCrossGroupSwitch(false))
                    do {
                        newGroupIndex = newGroupIndex - 1;
                        if(newGroupIndex < 0)
                            newGroupIndex = channelGroupAdapter.size() - 1;
                    } while (newGroupIndex != currentGroupIndex && (!TextUtils.isEmpty(getChannelGroup(newGroupIndex).getPassword()) || getChannelGroup(newGroupIndex).getLiveChannels().isEmpty()));

                // For a group with 8 channels this is 7; when cycling is off it is the last item
                // of the current group.
                newItemIndex = getChannelGroup(newGroupIndex).getLiveChannels().size() - 1;
            }
        }

        selectChannel(getChannelGroup(newGroupIndex).getLiveChannels().get(newItemIndex), newGroupIndex, newItemIndex);
    }

    /**
     * Sets up the player covers, the four list views and their adapters, and the fixed setting
     * groups read from resources, then loads the channel data unless a database update is still
     * running.
     */
    @Override
    public void initViews() {

        scrollMessageView = findViewById(R.id.tv_scroll_message);

        // Subscribes to ChannelSelectEvent and LiveDbUpdateEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        AppInitializer.getInstance();
        // The covers are registered under string keys and then fetched back by the same keys, so
        // those keys must match between addReceiver and getReceiver.
        ReceiverGroup receiverGroup = new ReceiverGroup(null);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(this));

        receiverGroup.addReceiver("live_info_cover", new LiveInfoCover(this));
        receiverGroup.addReceiver("live_gesture_cover", new LiveGestureCover(this));
        receiverGroup.addReceiver("subtitle_cover", new SubtitleCover(this));

        liveInfoCover = receiverGroup.getReceiver("live_info_cover");
        subtitleCover = receiverGroup.getReceiver("subtitle_cover");

        liveGestureCover = receiverGroup.getReceiver("live_gesture_cover");
        liveGestureCover.setOnTouchGestureListener(new GestureListener(this));
        // The subtitle cover receives timed text. It is attached again on player event -99004 and
        // in bindSubtitle.
        mVideoView.setOnTimedTextListener(subtitleCover);

        mVideoView.setMediacodec(true);

        //设置接收器集合
        mVideoView.setReceiverGroup(receiverGroup);
        // Assist events go to playerEventHandler, and player events go to this activity's
        // onPlayerEvent.
        mVideoView.setEventHandler(playerEventHandler);

        mVideoView.setOnPlayerEventListener(this);

        // player list
        channelGroupView.setNumColumns(1);
        // Each list pairs an ArrayObjectAdapter that holds the data and its presenter with a
        // binder that wraps the adapter for the grid view; the code updates the adapter, and the
        // view reads it through the binder.
        channelGroupAdapter = new ArrayObjectAdapter(new ChannelGroupPresenter());
        ChannelGroupBinder channelGroupBinder = new ChannelGroupBinder(this, channelGroupAdapter);
        channelGroupView.setAdapter(channelGroupBinder);

        // Off TV, the item list gets a linear layout manager, and both pairs of lists share one
        // scroll listener per panel.
        if(!DeviceUtils.isTv(this))
        {
            channelItemView.setLayoutManager(new LinearLayoutManager(this));
            ChannelScrollListener channelScrollListener = new ChannelScrollListener(this);
            channelGroupView.setOnScrollListener(channelScrollListener);
            channelItemView.setOnScrollListener(channelScrollListener);

            SettingScrollListener settingScrollListener = new SettingScrollListener(this);
            settingGroupView.setOnScrollListener(settingScrollListener);
            settingItemView.setOnScrollListener(settingScrollListener);
        }

        channelItemView.setColumnNumbers(1);
        channelItemAdapter = new ArrayObjectAdapter(new ChannelItemPresenter());
        ChannelItemBinder channelItemBinder = new ChannelItemBinder(this, channelItemAdapter);
        channelItemView.setAdapter(channelItemBinder);

        // player setting
        settingGroupView.setColumnNumbers(1);
        settingGroupAdapter = new ArrayObjectAdapter(new SettingItemPresenter());
        SettingGroupBinder settingGroupBinder = new SettingGroupBinder(this, settingGroupAdapter);
        settingGroupView.setAdapter(settingGroupBinder);

        settingItemView.setColumnNumbers(1);
        settingItemAdapter = new ArrayObjectAdapter(new SettingItemPresenter());
        SettingItemBinder settingItemBinder = new SettingItemBinder(this, settingItemAdapter);
        settingItemView.setAdapter(settingItemBinder);

        // The order of the lists added below must follow player_setting_menu: aspect ratio,
        // decoder, feedback, setting toggles, others. The build loop reads lists.get(i) for each
        // group name, so the menu must not have more than five entries.
        List<String> groupNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_setting_menu)));
        List<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> aspectRatios = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_aspect_ratio)));
        ArrayList<String> decoders = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_decoder)));
        ArrayList<String> feedbacks = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_feedback)));
        // List.remove(Object) drops the first equal string and does nothing when the string is
        // absent.
        feedbacks.remove(getResources().getString(R.string.has_ad));
        feedbacks.remove(getResources().getString(R.string.no_zh_subtitle));

        // The customer-service feedback entry is removed when the input config is a
        // ServiceInputConfig.
        if(ConfigManager.getInstance().inputConfig instanceof ServiceInputConfig){
            feedbacks.remove(getResources().getString(R.string.customer_service));
        }

        ArrayList<String> setting = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.player_setting_ui)));
        ArrayList<String> others = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.others)));

        // Off TV, the exit button is shown, and two entries are removed from the "others" group.
        if(!DeviceUtils.isTv(this)) {
            mBtnExit.setVisibility(View.VISIBLE);
            mBtnExit.setOnClickListener(new ExitClickListener(this));
            others.remove(getResources().getString(R.string.instructions));
            others.remove(getResources().getString(R.string.device_migration));
        }else
        {
            ConfigManager.getInstance();
        }

        lists.add(aspectRatios);
        lists.add(decoders);
        lists.add(feedbacks);
        lists.add(setting);
        lists.add(others);

        // Group index i and item index j are stored as the list positions, which is what
        // selectSettingItem and the item binders index by.
        settingGroups.clear();
        for (int i = 0; i < groupNames.size(); i++) {
            LiveSettingGroup group = new LiveSettingGroup();
            List<LiveSettingItem> datas = new ArrayList<>();
            group.setGroupIndex(i);
            group.setGroupName(groupNames.get(i));
            for (int j = 0; j < lists.get(i).size(); j++) {
                LiveSettingItem item = new LiveSettingItem();
                item.setGroupIndex(i);
                item.setItemIndex(j);
                item.setItemName(lists.get(i).get(j));
                // Sets the starting selection. Group 0 applies the stored aspect ratio to the view
                // and selects the item at the position the view then reports. Group 1 selects the
                // stored player type. Items 0 to 2 of group 3 reflect three stored toggles. Every
                // other item starts unselected.
                switch (i)
                {
                    case 0:
                        AspectRatio ratio = LocaleUtils.getAspectRatio();
                        mVideoView.setAspectRatio(ratio);
                        item.setItemSelected(j == mVideoView.getAspectRatio());
                        break;
                    case 1:
                        item.setItemSelected(j == LocaleUtils.getPlayerType());
                        break;
                    case 3:
                        switch (j)
                        {
                            case 0:
                                item.setItemSelected(LocaleUtils.isShowTime());
                                break;
                            case 1:
                                item.setItemSelected(LocaleUtils.isChannelKeyReversed());
                                break;
                            case 2:
                                item.setItemSelected(LocaleUtils.isCrossGroupSwitch(false));
                                break;
                        }
                        break;
                }
                datas.add(item);
            }
            group.setLiveSettingItems(datas);
            settingGroups.add(group);
        }
        // The clock is shown only when the stored show-time flag is on.
        if(LocaleUtils.isShowTime())
            tvTime.setVisibility(View.VISIBLE);

        settingGroupAdapter.clear();
        settingGroupAdapter.addAll(0, settingGroups);

        ConfigManager.getInstance();
        // while the live database is being updated, the data is loaded once the update event arrives
        if(!App.liveDbUpdating){
            loadChannelData();
        }

    }

    /**
     * Handles player assist events: one code pauses, one stops, and two switch the screen to
     * portrait. State changes are ignored once ActivityUtils.isAlive reports the activity gone.
     */
    public OnVideoViewEventHandler playerEventHandler = new OnVideoViewEventHandler() {

        @Override
        public void onAssistHandle(BaseVideoView receiverEventSender, int eventCode, Bundle bundle) {
            super.onAssistHandle(receiverEventSender, eventCode, bundle);

            switch (eventCode) {
                case -66001:
                    mVideoView.pause();
                    break;
                case -111:
                    mVideoView.stop();
                    break;
                case -104:
                case -100:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(BaseVideoView receiverEventSender, Bundle bundle) {
            if (!ActivityUtils.isAlive(TvLiveActivity.this)) return;

            super.onPlayerStateChanged(receiverEventSender, bundle);
        }
    };

    /**
     * Removes every pending handler message, so no delayed hide, retry or countdown runs after
     * destruction. It also stops playback and clears the live-active flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(mVideoView != null) mVideoView.stopPlayback();

        if(messageHandler != null){
            messageHandler.removeCallbacksAndMessages(null);
        }
        App.config.liveActive = false;

        ConfigManager.getInstance();
    }

    /**
     * The target tid comes from the search-suggestion extra, falling back to the saved
     * last_channel_tid and then -1. Only a positive tid starts a search. For example, a tid found
     * at group 3, item 5 sets the indices to 3 and 5 before binding.
     */
    public final void playFromIntent(Intent intent){
        int tid = intent.getIntExtra(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, SpUtils.get("last_channel_tid", -1));

        if(tid > 0) {
            // Every group but group 0 (favourites) is searched. Flags are cleared only on the
            // groups and items visited before the match.
            outer:
            for (int i = 1; i < channelGroups.size(); i++) {
                channelGroups.get(i).setSelected(false);
                for (int j = 0; j < channelGroups.get(i).getLiveChannels().size(); j++) {
                    channelGroups.get(i).getLiveChannels().get(j).setPlaying(false);
                    if (channelGroups.get(i).getLiveChannels().get(j).getTid() == tid) {
                        // A match inside a password-protected group is not opened directly; the
                        // first favourite is used instead. With no match, or no favourite, the
                        // previous indices are kept.
                        if(TextUtils.isEmpty(getChannelGroup(i).getPassword())){
                            currentGroupIndex = i;
                            currentItemIndex = j;
                        }else if(!getChannelGroup(0).getLiveChannels().isEmpty())
                        {
                            currentGroupIndex = 0;
                            currentItemIndex = 0;
                        }
                        break outer;
                    }
                }
            }
        }

        // The channel panel is made invisible before the target group is bound and selected.
        channelLiveView.setVisibility(View.INVISIBLE);
        final LiveChannelGroup group = getChannelGroup(currentGroupIndex);

        // Null when currentGroupIndex is past the end of the adapter; nothing is bound or played
        // then.
        if(group == null) return;

        channelGroupView.setSelectedPosition(currentGroupIndex);
        channelItemAdapter.clear();
        channelItemAdapter.addAll(0, group.getLiveChannels());

        showChannelGroup(currentGroupIndex);
        // selectChannel ignores an item already marked playing, so replaying the same channel from
        // an intent does not restart it.
        selectChannel(group.getLiveChannels().get(currentItemIndex), currentGroupIndex, currentItemIndex);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Null-checked because the panel view may not be bound yet; only VISIBLE counts as showing.
     */
    public final boolean isChannelListShowing() {
        return channelLiveView != null && channelLiveView.getVisibility() == View.VISIBLE;
    }

    public final boolean isSettingShowing() {
        return setting_player_view.getVisibility() == View.VISIBLE;
    }

    /**
     * Called from initViews and from the database-update event. Favourites are prepended at 0 so
     * the real groups start at 1, in line with the default currentGroupIndex. The loading view is
     * hidden only after the data is in place and playback has been started.
     */
    public final void loadChannelData() {
        final List<LiveChannelGroup> liveChannelGroups = loadChannelGroups();
        // No groups yet: the loading view stays until the database update reports completion.
        if(liveChannelGroups == null) return;
        liveChannelGroups.add(0, createFavoriteGroup());
        channelGroupAdapter.clear();
        channelGroupAdapter.addAll(0, liveChannelGroups);

        channelGroups.addAll(liveChannelGroups);

        playFromIntent(getIntent());

        data_load_view.setVisibility(View.GONE);
        animLogoView.stop();
    }

    /**
     * Any pending replay is cancelled first. The URL is read from the item at currentItemIndex in
     * the current group, not from the argument, and an empty URL starts nothing. For a timed-out
     * current channel the two are the same item.
     */
    public final void playChannel(LiveChannelItem item){
        messageHandler.removeMessages(TIME_OUT_CHANNEL);
        if(item == null) return;

        currentChannelItem = item;

        liveInfoCover.setChannelItem(item);

        String url = getChannelItem(currentItemIndex).getUrl();

        if(!TextUtils.isEmpty(url)) {
            LocaleUtils.log("TvLiveActivity", "[Robin_Debug] play origin: " + url, false);
            DataSource videoDataSource = new DataSource();

            // player type 2 and non-TV devices get the URI with a User-Agent header
            if (LocaleUtils.getPlayerType() == 2 || !DeviceUtils.isTv(this))
            {
                videoDataSource.setUri(Uri.parse(url));

                HashMap<String, String> extra = new HashMap<>();

                // The User-Agent value is a fixed string chosen by player type.
                if(LocaleUtils.getPlayerType() == 2)
                    extra.put("User-Agent", "8872");
                else
                    extra.put("User-Agent", "com.ixnolin.video.tw/8872");

                videoDataSource.setExtra(extra);
            }
            else
            {
                // Other cases on TV pass the URL as a plain data string with no headers.
                videoDataSource.setData(url);
            }
            // The source is marked live before it is handed to the view and started.
            videoDataSource.setLive(true);

            mVideoView.setDataSource(videoDataSource);
            mVideoView.start();
        }
    }

    /**
     * Does nothing when the channel is already playing, so re-selecting it never restarts the
     * stream. The per-stream resolution and subtitle groups are dropped before switching, because
     * they describe the old stream's tracks.
     */
    public final void selectChannel(LiveChannelItem channelItem, final int newGroupIndex, final int newItemIndex){
        if(channelItem != null && !channelItem.isPlaying()){
            clearSettingGroups();
            bindSubtitle();
            // When the group changes, the old group and its item lose their flags, both indices
            // move, and the new group and its item get them. Within one group only the item flag
            // moves.
            if(newGroupIndex != currentGroupIndex)
            {
                setGroupPlaying(false, currentGroupIndex, currentItemIndex);
                currentGroupIndex = newGroupIndex;
                if(currentItemIndex != newItemIndex)
                    currentItemIndex = newItemIndex;
                setGroupPlaying(true, newGroupIndex, newItemIndex);
            }else
            {
                setItemPlaying(false, currentItemIndex);
                currentItemIndex = newItemIndex;
            }


            // setItemPlaying binds the current group to the item list first if needed, so the
            // replace hits the right row.
            setItemPlaying(true, currentItemIndex);

            // Saved so that a later launch with no search extra reopens this channel through
            // playFromIntent.
            SpUtils.put("last_channel_tid", (int) getChannelItem(currentItemIndex).getTid());
            playChannel(getChannelGroup(currentGroupIndex).getLiveChannels().get(currentItemIndex));
        }
    }

    /**
     * Every event except -99019 is logged. Code -99011 cancels the replay timer, -99010 arms it
     * for 20000 ms, and -99031 arms it for 5000 ms on an error state (rebinding subtitles first)
     * or 2000 ms on playback complete.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

        if(eventCode != -99019)
            LocaleUtils.log("TvLiveActivity", "onPlayerEvent() called with: eventCode = [" + eventCode + "], bundle = [" + bundle + "]", true);

        switch (eventCode) {
            case -99011:
                messageHandler.removeMessages(TIME_OUT_CHANNEL);
                break;
            case -99010:
            {
                messageHandler.removeMessages(TIME_OUT_CHANNEL);
                messageHandler.sendEmptyMessageDelayed(TIME_OUT_CHANNEL, 20000);
            }
                break;
            case -99004:
                if(subtitleCover != null) mVideoView.setOnTimedTextListener(subtitleCover);
                break;
            case -99031:
                if(bundle != null) {
                    int state = bundle.getInt("int_data");
                    if (state == AVPlayer.STATE_ERROR) {
                        bindSubtitle();
                        messageHandler.removeMessages(TIME_OUT_CHANNEL);
                        messageHandler.sendEmptyMessageDelayed(TIME_OUT_CHANNEL, 5000);
                    }else if (state == AVPlayer.STATE_PLAYBACK_COMPLETE){
                        messageHandler.removeMessages(TIME_OUT_CHANNEL);
                        messageHandler.sendEmptyMessageDelayed(TIME_OUT_CHANNEL, 2000);
                    }
                }
                break;
            case -99032:

                // The bundle is read without a null check here. A group is built only when there
                // are more than one track and no such group exists yet. Its index is the current
                // size of settingGroups, which is the position it is appended at: with the five
                // fixed groups, resolution becomes 5 and subtitle 6, or subtitle becomes 5 when it
                // is alone.
                List<ImTrackInfo> vTrackInfos = bundle.getParcelableArrayList("video_data");
                List<ImTrackInfo> sTrackInfos = bundle.getParcelableArrayList("subtitle_data");
                if(vTrackInfos != null && vTrackInfos.size() > 1 && resolutionGroup == null) {
                    resolutionGroup = new LiveSettingGroup();
                    List<LiveSettingItem> resolutions = new ArrayList<>();
                    int rGroupIndex = settingGroups.size();
                    resolutionGroup.setGroupIndex(settingGroups.size());
                    resolutionGroup.setGroupName(getString(R.string.resolution));

                    for (int i = 0; i < vTrackInfos.size(); i++) {
                        LiveSettingItem item = new LiveSettingItem();
                        // Marks the track whose position matches the player's current video index,
                        // before any sorting.
                        item.setItemSelected(mVideoView.getPlayer().getVideoIndex() == i);
                        item.setGroupIndex(rGroupIndex);
                        item.setItemIndex(i);
                        item.setItemName(vTrackInfos.get(i).getName());
                        item.setImTrackInfo(vTrackInfos.get(i));
                        resolutions.add(item);
                    }

                    // List.sort needs API 24; on older devices the player's track order is kept.
                    // Item indices keep the original track positions, so after sorting they can
                    // differ from list positions.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        resolutions.sort(new TrackSortComparator(this));
                    }

                    resolutionGroup.setLiveSettingItems(resolutions);
                    settingGroups.add(resolutionGroup);
                    settingGroupAdapter.add(resolutionGroup);
                }

                if(sTrackInfos != null && sTrackInfos.size() > 1 && subtitleGroup == null){
                    subtitleGroup = new LiveSettingGroup();
                    List<LiveSettingItem> subtitles = new ArrayList<>();
                    int sGroupIndex = settingGroups.size();
                    subtitleGroup.setGroupIndex(settingGroups.size());
                    subtitleGroup.setGroupName(getString(R.string.subtitle));

                    for (int i = 0; i < sTrackInfos.size(); i++) {
                        LiveSettingItem item = new LiveSettingItem();
                        // Marks the track whose position matches the player's current subtitle
                        // index.
                        item.setItemSelected(mVideoView.getPlayer().getSubtitleIndex() == i);
                        item.setGroupIndex(sGroupIndex);
                        item.setItemIndex(i);
                        item.setItemName(sTrackInfos.get(i).getName());
                        item.setImTrackInfo(sTrackInfos.get(i));
                        subtitles.add(item);
                    }

                    subtitleGroup.setLiveSettingItems(subtitles);
                    settingGroups.add(subtitleGroup);
                    settingGroupAdapter.add(subtitleGroup);
                }
                break;
        }
    }

    /**
     * Called on every channel change. Nulling the fields lets the next track-info event build
     * fresh groups for the new stream.
     */
    public final void clearSettingGroups() {
        if(subtitleGroup != null)
        {
            settingGroups.remove(subtitleGroup);
            settingGroupAdapter.remove(subtitleGroup);
            subtitleGroup = null;
        }

        if(resolutionGroup != null)
        {
            settingGroups.remove(resolutionGroup);
            settingGroupAdapter.remove(resolutionGroup);
            resolutionGroup = null;
        }
    }

    /**
     * Attaches the subtitle cover again and asks it to load subtitles; it is also called when
     * playback errors.
     */
    public final void bindSubtitle() {
        if(subtitleCover != null) {
            mVideoView.setOnTimedTextListener(subtitleCover);
            subtitleCover.loadSubtitle();
        }
    }

    /**
     * Remove-then-send, so each call restarts the delay for that code.
     */
    public final void sendMessageDelayed(int what, long delayed)
    {
        messageHandler.removeMessages(what);
        messageHandler.sendEmptyMessageDelayed(what, delayed);
    }

    // for confirm again to exit app.
    @Override
    public void onBackPressed() {
        // Each press closes one layer in this order: tips, channel list, info cover, setting
        // panel. The setting slide-out lasts 400 ms, so the panel is still VISIBLE at the second
        // check and is hidden there at once unless the info cover returned first. After that the
        // base handler gets a turn, and on TV the first remaining press shows a hint while only a
        // second press within 2 s finishes.
        if(operating_tips.getVisibility() == View.VISIBLE)
        {
            operating_tips.setVisibility(View.GONE);
            return;
        }
        if(isChannelListShowing())
        {
            toggleChannelList(false);
            return;
        }
        if(isSettingShowing())
            toggleSettingPanel(false);

        if(liveInfoCover != null && liveInfoCover.isShowing())
        {
            liveInfoCover.hide();
            return;
        }

        if(isSettingShowing()){
            setting_player_view.setVisibility(View.GONE);
            return;
        }

        if(handleBackPressed()) return;

        if(DeviceUtils.isTv(this)) {
            if(!backPressedOnce)
            {
                backPressedOnce = true;
                messageHandler.sendEmptyMessageDelayed(HIDE_TOAST, 2000);
                Toast.makeText(context, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            finishAfterTransition();
            ConfigManager.getInstance();
        }else
            finishAfterTransition();

        super.onBackPressed();
    }

    /**
     * Only ACTION_DOWN is inspected, and every event still goes to super. Left, right, center and
     * enter open the channel list when no panel is up and there are groups. Up and down switch
     * channels while no panel is up, swapped when key reversal is on. Menu closes the list and the
     * info cover and opens the settings.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:

                    if(!isSettingShowing() && !isChannelListShowing())
                    {
                        if(channelGroupAdapter.size() != 0)
                        {
                            toggleChannelList(true);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if(!isSettingShowing())
                    {
                        if(channelGroupAdapter.size() > 0)
                        {
                            if(!isChannelListShowing()) {
                                if(LocaleUtils.isChannelKeyReversed()) {
                                    switchChannel(false);
                                }
                                else
                                {
                                    switchChannel(true);
                                }
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if(!isSettingShowing())
                    {
                        if(channelGroupAdapter.size() > 0) {
                            if (!isChannelListShowing()) {
                                if(LocaleUtils.isChannelKeyReversed()) {
                                    switchChannel(true);
                                }
                                else
                                {
                                    switchChannel(false);
                                }
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                    if(isChannelListShowing())
                        toggleChannelList(false);

                    if(liveInfoCover.isShowing())
                        liveInfoCover.hide();

                    if(setting_player_view.getVisibility() != View.VISIBLE) {
                        toggleSettingPanel(true);
                    }
                    break;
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
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Digits are appended while the pending number has fewer than four digits; otherwise a new
     * number starts. For example, 1, 2, 3, 4 gives 1234, and a fifth digit 5 gives 5. A leading 0
     * is dropped because 0 never counts as pending, so 0 then 7 gives 7. Every digit restarts the
     * 3000 ms commit timer.
     */
    public final void handleNumberKey(KeyEvent event, int num) {

        if(event.getAction() == KeyEvent.ACTION_UP) return;

        if(pendingChannelNumber > 0 && String.valueOf(pendingChannelNumber).length() < 4){
            pendingChannelNumber = pendingChannelNumber * 10 + num;
        }else
        {
            pendingChannelNumber = num;
        }


        if(channel_number.getVisibility() != View.VISIBLE) {
            channel_number.setVisibility(View.VISIBLE);
            channel_number.setTypeface(App.typeface);
        }

        channel_number.setText(String.valueOf(pendingChannelNumber));
        if(messageHandler.hasMessages(HIDE_NUMBER)) messageHandler.removeMessages(HIDE_NUMBER);
        messageHandler.sendEmptyMessageDelayed(HIDE_NUMBER, 3000);
    }

    /**
     * Opening arms a 10000 ms auto-hide, and closing cancels it. Any running slide is cancelled
     * and stripped of listeners, so its end callback cannot hide a panel that is reopening.
     */
    public final void toggleChannelList(final boolean toggle) {
        if(toggle)
            sendMessageDelayed(HIDE_CHANNEL_CONTENT, 10000);
        else
            messageHandler.removeMessages(HIDE_CHANNEL_CONTENT);

        channelLiveView.clearAnimation();

        if(channelPanelAnimator != null) {
            channelPanelAnimator.cancel();
            channelPanelAnimator.removeAllListeners();
            channelPanelAnimator.removeAllUpdateListeners();
            channelPanelAnimator = null;
        }

        // For a panel 600 px wide, opening slides translationX from -600 to 0 and closing slides
        // from 0 to -600.
        channelPanelAnimator = ObjectAnimator.ofFloat(channelLiveView, "translationX", toggle ? -channelLiveView.getWidth() : 0, toggle ? 0 : -channelLiveView.getWidth());
        channelPanelAnimator.setDuration(400);
        channelPanelAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The panel becomes visible at the start of the slide, and focus moves to the
                // playing item so the D-pad lands there.
                if(toggle){
                    channelLiveView.setVisibility(View.VISIBLE);
                    channelGroupView.setSelectedPosition(currentGroupIndex);
                    channelItemView.setSelectedPosition(currentItemIndex);
                    if(!channelItemView.isFocused())
                        channelItemView.requestFocus();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Hidden at the end of the slide. With cycling off, the playing group is bound
                // again so the list shows it on the next open.
                if(!toggle){
                    channelLiveView.setVisibility(View.GONE);
                    if(!LocaleUtils.isCrossGroupSwitch(false))
                        showChannelGroup(currentGroupIndex);
                }
            }
        });
        channelPanelAnimator.start();
    }

    /**
     * Binds a group's items into the item list and shows its name and channel count.
     * shownGroupIndex records which group is bound.
     */
    public final void showChannelGroup(final int groupIndex) {
        final LiveChannelGroup group = getChannelGroup(groupIndex);

        // Skips the rebind when this group is already bound and marked selected.
        if(shownGroupIndex == groupIndex && group.isSelected())
            return;

        // The label is the group name for the locale with the channel count on a second line, for
        // example a name followed by "\n12".
        group_info.setText(
                LocaleUtils.isChineseLocale() ?
                        group.getGroupName() + "\n" + group.getLiveChannels().size() :
                        group.getGroupNameEn() + "\n" + group.getLiveChannels().size());
        channelItemAdapter.clear();
        channelItemAdapter.addAll(0, group.getLiveChannels());

        // Only on the first call, while shownGroupIndex is still -1, is the current group marked
        // selected here.
        if(shownGroupIndex < 0) {
            group.setSelected(true);
            channelGroupAdapter.replace(currentGroupIndex, group);
        }

        shownGroupIndex = groupIndex;

        // The playing item is highlighted only when the group list points at the playing group.
        if(channelGroupView.getSelectedPosition() == currentGroupIndex)
            channelItemView.setSelectedPosition(currentItemIndex);

        // Each rebind restarts the 10 s auto-hide, so browsing keeps the panel open.
        sendMessageDelayed(HIDE_CHANNEL_CONTENT, 10000);
    }

    /**
     * index is a position in the current group, and the item adapter is replaced at that same
     * position. The current group is bound first so the positions line up.
     */
    public final void setItemPlaying(boolean toggle, int index) {
        if(shownGroupIndex != currentGroupIndex)
            showChannelGroup(currentGroupIndex);

        LiveChannelItem item = getChannelItem(index);
        item.setPlaying(toggle);
        channelItemAdapter.replace(index, item);
    }

    /**
     * Sets the group's selected flag and the playing flag of the item at index; an index past the
     * end of the channels is ignored. The group is bound to the item list only when switching on
     * with cycling off, and the adapter row is replaced so it redraws.
     */
    public final void setGroupPlaying(boolean toggle, int groupIndex, int index) {
        LiveChannelGroup group = getChannelGroup(groupIndex);
        if(toggle != group.isSelected()){
            group.setSelected(toggle);
        }
        List<LiveChannelItem> channels = group.getLiveChannels();
        if(index < channels.size()){
            LiveChannelItem item = channels.get(index);
            item.setPlaying(toggle);
            channels.set(index, item);
            group.setLiveChannels(channels);
        }

        if(toggle && !LocaleUtils.isCrossGroupSwitch(false))
            showChannelGroup(groupIndex);
        channelGroupAdapter.replace(groupIndex, group);
    }

    /**
     * A new intent, such as a search result carrying a tid, goes through the same lookup as the
     * first launch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LocaleUtils.log("TvLiveActivity", "[Robin_Debug] onNewIntent: ", false);
        playFromIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Stopping here means onResume later finds the view out of playback state and starts
     * currentChannelItem again.
     */
    @Override
    public void onStop() {
        super.onStop();
        LocaleUtils.log("TvLiveActivity", "[Robin_Debug] onStop: ", false);
        if (mVideoView != null) {
            mVideoView.stop();
        }
    }

    /**
     * The screen may sleep again while paused. The stream is paused when it is playing and stopped
     * otherwise.
     */
    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mVideoView.isInPlaybackState()) {
            mVideoView.pause();
        } else {
            mVideoView.stop();
        }
    }

    /**
     * Each granted storage-write entry for request code 1 shows the pending update when there is
     * one, and otherwise runs an update check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (requestCode == 1 && TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Update update = App.instance.pendingUpdate;
                if (update != null) {
                    showUpdateDialog(update);
                } else {
                    checkUpdate(false);
                }
            }
        }
    }

    /**
     * Keeps the screen on and refreshes login when the input config asks for it. A view still in
     * playback state is resumed; otherwise the remembered channel is played again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(ConfigManager.getInstance().inputConfig.shouldRefresh())
            checkLogin();

        // After playback completed, resume does not touch playback.
        if(mVideoView.getState() == AVPlayer.STATE_PLAYBACK_COMPLETE) return;
        if (mVideoView.isInPlaybackState()) {
            mVideoView.resume();
        } else {
            if(currentChannelItem != null)
                playChannel(currentChannelItem);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Matches by tid across all groups in adapter order, favourites first, and selects the first
     * hit. The tid is compared as an int.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultClickedInteraction(ChannelSelectEvent event) {

        final LiveChannelItem item = (LiveChannelItem) event.item;

        if(item == null){
            return;
        }

        final int tid = (int) item.getTid();
        outter:
        for (int i = 0; i < channelGroupAdapter.size(); i++) {
            LiveChannelGroup liveChannelGroup = getChannelGroup(i);
            for (int j = 0; j < liveChannelGroup.getLiveChannels().size(); j++) {
                LiveChannelItem liveChannelItem = liveChannelGroup.getLiveChannels().get(j);
                if(liveChannelItem.getTid() == tid){
                    selectChannel(liveChannelItem, i, j);
                    break outter;
                }
            }
        }
    }

    /**
     * This is the load path for when initViews skipped loading because an update was running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDbUpdateCompelte(LiveDbUpdateEvent event) {

        LocaleUtils.log("TvLiveActivity", "[Robin_Debug] onLiveDbUpdateCompelte: true", false);
        loadChannelData();
    }

    /**
     * Opening arms an 8000 ms auto-hide. The panel slides in from the right: for a width of 500
     * px, translationX goes 500 to 0 on open and 0 to 500 on close. On open, focus moves to the
     * first setting group.
     */
    public final void toggleSettingPanel(boolean toggle) {
        if(toggle)
            sendMessageDelayed(HIDE_SETTING_CONTENT, 8000);
        else
            messageHandler.removeMessages(HIDE_SETTING_CONTENT);

        setting_player_view.clearAnimation();

        if(settingPanelAnimator != null) {
            settingPanelAnimator.cancel();
            settingPanelAnimator.removeAllListeners();
            settingPanelAnimator.removeAllUpdateListeners();
            settingPanelAnimator = null;
        }

        settingPanelAnimator = ObjectAnimator.ofFloat(setting_player_view, "translationX", toggle ? setting_player_view.getWidth() : 0, !toggle ? setting_player_view.getWidth() : 0);
        settingPanelAnimator.setDuration(400);
        settingPanelAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                if(toggle){
                    setting_player_view.setVisibility(View.VISIBLE);
                    settingGroupView.setSelectedPosition(0);
                    settingGroupView.requestFocus();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!toggle){
                    setting_player_view.setVisibility(View.GONE);
                }
            }
        });
        settingPanelAnimator.start();
    }

    /**
     * Returns early until the activity is marked initialized; after that the base checkLogin runs.
     */
    @Override
    public void checkLogin() {

        if(!initialized || messageHandler == null) return;

        super.checkLogin();
    }

}
