/*
 * Hosts the time-shift playback screen: a video view with covers, plus four linked lists of
 * categories, channels, days and programs. Their adapters and selection indexes are public so the
 * bridge adapters, callbacks and runnables can drive them. onCreate wires the receiver group and
 * the adapters, then either opens the login URL or calls loadCategories. loadCategories chains the
 * channel request through ChannelLoadCallback, and loadEpgs fetches listings for EpgLoadCallback.
 * One Handler carries all timed work: hiding the list after 8 seconds idle, expiring the exit
 * hint, retrying playback after errors and ticking the remote-tips countdown.
 */
package com.tv.playback.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.box.imtv.callback.JsonCallback;
import app.common.dialog.TipDialog;
import core.common.app.config.ConfigManager;
import app.common.session.SessionManager;
import core.common.app.util.ApiConfig;
import core.common.app.util.DeviceUtils;
import core.common.app.util.LocaleUtils;
import com.storage.prefs.SpUtils;
import com.box.imtv.cover.LoadingCover;
import com.box.imtv.player.PlayerManager;
import playback.common.ui.CategoryBridgeAdapter;
import playback.common.ui.ChannelBridgeAdapter;
import playback.common.ui.ChannelLoadCallback;
import playback.common.ui.ControllerListener;
import playback.common.ui.EpgBridgeAdapter;
import playback.common.ui.EpgScrollListener;
import playback.common.ui.FeedbackCallback;
import playback.common.ui.GestureListener;
import playback.common.ui.ListFocusRunnable;
import playback.common.ui.WeekBridgeAdapter;

import com.box.imtv.App;
import com.box.imtv.base.BaseActivity;
import com.box.imtv.bean.Account;
import com.box.imtv.bean.Header;
import com.box.imtv.bean.Update;
import com.box.imtv.cover.ControllerCover;
import com.box.imtv.cover.GestureCover;
import com.box.imtv.cover.PlaybackSettingCover;
import com.box.imtv.dialog.UpdateDialog;
import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.ImTrackInfo;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tv.playback.bean.Epg;
import com.tv.playback.bean.PlaybackCategory;
import com.tv.playback.bean.PlaybackChannel;
import com.tv.playback.bean.PlayerOption;
import com.tv.playback.bean.Week;
import com.tv.playback.presenter.CategoryItemPresenter;
import com.tv.playback.presenter.EpgItemPresenter;
import com.tv.playback.presenter.PlaybackItemPresenter;
import com.tv.playback.presenter.WeekItemPresenter;
import com.tv.playback.view.BaseVerticalGridView;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

public class TVPlayBackActivity extends BaseActivity implements OnPlayerEventListener {

    @BindView(R.id.playback_preview)
    public BaseVideoView mPlayer;
    @BindView(R.id.list_category)
    public BaseVerticalGridView mListCategoryList;
    @BindView(R.id.list_playback)
    public BaseVerticalGridView mListPlaybackList;
    @BindView(R.id.list_week)
    public BaseVerticalGridView mListWeek;
    @BindView(R.id.list_epgs)
    public BaseVerticalGridView mListEpgs;
    @BindView(R.id.view_frame)
    public View mViewFrame;
    @BindView(R.id.progressbar_loading)
    public ProgressBar mProgressBarLoading;
    @BindView(R.id.tv_description)
    public TextView mTvDescription;
    @BindView(R.id.cl_guide)
    public ConstraintLayout mClStartFrame;
    @BindView(R.id.cl_list_root)
    public ConstraintLayout mClListRoot;
    @BindView(R.id.cl_remote_controll_tips)
    public ConstraintLayout mClRemoteControlTips;
    @BindView(R.id.iv_guide_icon)
    public View mIvGuide;
    @BindView(R.id.tv_guide_tips)
    public TextView mTvGuideTip;
    @BindView(R.id.tv_count_down)
    public TextView mTvCountDown;
    @BindView(R.id.progressbar_channel)
    public ProgressBar mProgressBarChannel;
    /*分类适配器*/
    public ArrayObjectAdapter categoryAdapter;
    /*频道适配器*/
    public ArrayObjectAdapter channelAdapter;
    /*时间适配器*/
    public ArrayObjectAdapter weekAdapter;
    /*节目适配器*/
    public ArrayObjectAdapter epgAdapter;
    /**
     * The bridge adapters back the grid views; the select methods call notifyItemChanged on them
     * so rows redraw when a playing flag changes.
     */
    public ItemBridgeAdapter categoryBridgeAdapter;
    public ItemBridgeAdapter channelBridgeAdapter;
    public ItemBridgeAdapter weekBridgeAdapter;
    public ItemBridgeAdapter epgBridgeAdapter;

    /**
     * A selected index marks the playing item and a focused index the item under focus; -1 means
     * none. isCategorySelected and isChannelSelected compare each pair.
     */
    public int categorySelectedIndex = -1;
    public int categoryFocusedIndex = -1;
    //频道焦点索引
    public int channelFocusedIndex = -1;
    //频道选中索引
    public int channelSelectedIndex = -1;
    /**
     * Day and program indexes work the same way; the end-of-program handler in onPlayerEvent moves
     * weekSelectedIndex and epgSelectedIndex forward.
     */
    public int weekSelectedIndex = -1;
    public int weekFocusedIndex = -1;
    public int epgSelectedIndex = -1;
    public Epg currentEpg;
    /*当前分类*/
    public PlaybackCategory currentCategory;
    /*当前频道*/
    public PlaybackChannel currentChannel = null;
    /**
     * Compared by id against cl_category and cl_channel to decide whether right-key presses and
     * week refreshes apply.
     */
    public View focusedView;
    public ControllerCover controllerCover;
    public PlaybackSettingCover settingCover;
    /**
     * Accumulates seek deltas from repeated left and right key-downs; key-up resets it to 0.
     */
    public float gestureOffset;
    public GestureCover gestureCover;
    public Week currentWeek = null;
    public boolean descriptionEnabled = false;
    public Context context;
    /**
     * Constructed as an activity field, so it runs on the main thread and its cases may touch
     * views directly; onDestroy removes every pending message.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // exit hint expired
                case 1119:
                    exitPending = false;
                    break;
                // hide list
                case 1118:
                    // Besides hiding the panel, each column is refilled from currentCategory,
                    // currentChannel and currentWeek. Browsing that changed the columns without
                    // playing is undone, and ListFocusRunnable then places the focus.
                    LocaleUtils.log(TAG, "[Ciel_Debug] handleMessage: MSG_HIDE_LIST", false);
                    mClListRoot.setVisibility(View.INVISIBLE);
                    mViewFrame.setVisibility(View.INVISIBLE);
                    mTvDescription.setVisibility(View.INVISIBLE);
                    if (currentCategory != null) {
                        List<PlaybackChannel> channels = currentCategory.getChannels();
                        channelAdapter.clear();
                        channelAdapter.addAll(0, channels);
                    }
                    if (currentChannel != null) {
                        List<Week> weeks = currentChannel.getWeeks();
                        weekAdapter.clear();
                        LocaleUtils.log(TAG, "[Ciel_Debug] restoreListData: clear", false);
                        weekAdapter.addAll(0, weeks);
                    }
                    if (currentWeek != null) {
                        List<Epg> epgs = currentWeek.getEpgs();
                        epgAdapter.clear();
                        epgAdapter.addAll(0, epgs);
                    }
                    handler.post(new ListFocusRunnable(TVPlayBackActivity.this));
                    break;
                // replay the current program
                case 1121:
                    // Restarts the current program at the player's present position; onPlayerEvent
                    // sends this 5 seconds after an error state.
                    playEpg(currentEpg, mPlayer.getCurrentPosition());
                    break;
                // countdown tick
                case 1120:
                    // Each tick decrements the counter and reschedules itself until it reaches 0,
                    // then hides the tips; from the starting value of 20 that takes about 20
                    // one-second ticks.
                    --countdownSeconds;
                    if (countdownSeconds == 0) {
                        hideRemoteTips();
                    } else {
                        startCountdown();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Last source handed to the player; the end-of-program branch of onPlayerEvent reuses it to
     * restart from a position.
     */
    public DataSource dataSource;
    public int countdownSeconds = 20;
    /**
     * True until WeekRefreshTask.run finishes the first load; while true, dispatchKeyEvent
     * swallows every key and only acts on Back.
     */
    public boolean startFrameVisible = true;
    /**
     * Set by the first Back in onBackPressed and cleared by message 1119 two seconds later; a
     * second Back inside that window exits.
     */
    public boolean exitPending;
    /**
     * Receives codes from the covers: -100 finishes the activity, -111 stops the player, and -200
     * carries a PlayerOption.Option under the "option" key whose type selects which setting to
     * apply.
     */
    public OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView baseVideoView, int code, Bundle bundle) {
            super.onAssistHandle(baseVideoView, code, bundle);
            switch (code) {
                case -100:
                    finish();
                    break;
                case -111:
                    mPlayer.stop();
                    break;
                case -200:
                    PlayerOption.Option option = (PlayerOption.Option) bundle.getSerializable("option");
                    if (option == null) return;
                    switch (option.getType()) {
                        case "resolution":
                            // Index values 0 to 5 map to aspect ratios, each saved under
                            // "play_ratio" and applied at once; a non-Integer value returns, and
                            // any other index does nothing.
                            if (!(option.getValue() instanceof Integer)) return;
                            int ratio = (int) option.getValue();
                            switch (ratio) {
                                case 0:
                                    SpUtils.put("play_ratio", AspectRatio.AspectRatio_16_9);
                                    mPlayer.setAspectRatio(AspectRatio.AspectRatio_16_9);
                                    break;
                                case 1:
                                    SpUtils.put("play_ratio", AspectRatio.AspectRatio_4_3);
                                    mPlayer.setAspectRatio(AspectRatio.AspectRatio_4_3);
                                    break;
                                case 2:
                                    SpUtils.put("play_ratio", AspectRatio.AspectRatio_FILL_PARENT);
                                    mPlayer.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
                                    break;
                                case 3:
                                    SpUtils.put("play_ratio", AspectRatio.AspectRatio_MATCH_PARENT);
                                    mPlayer.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                                    break;
                                case 4:
                                    SpUtils.put("play_ratio", AspectRatio.AspectRatio_FIT_PARENT);
                                    mPlayer.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                                    break;
                                case 5:
                                    SpUtils.put("play_ratio", AspectRatio.AspectRatio_ORIGIN);
                                    mPlayer.setAspectRatio(AspectRatio.AspectRatio_ORIGIN);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "speed":
                            if (!(option.getValue() instanceof Integer)) return;
                            int speed = (int) option.getValue();
                            // Index 0 to 3 picks 0.5x, 1x, 1.5x or 2x; other values are ignored.
                            switch (speed) {
                                case 0:
                                    mPlayer.setSpeed(0.5f);
                                    break;
                                case 1:
                                    mPlayer.setSpeed(1.0f);
                                    break;
                                case 2:
                                    mPlayer.setSpeed(1.5f);
                                    break;
                                case 3:
                                    mPlayer.setSpeed(2.0f);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "decode":
                            if (!(option.getValue() instanceof Integer)) {
                                return;
                            }
                            int decoder = (int) option.getValue();
                            // The position is taken before switching so the program resumes where
                            // it was. Only on a successful switch is the decoder made the default
                            // and saved, the program replayed from pos, the settings closed and
                            // the list hidden.
                            int pos = mPlayer.getCurrentPosition();

                            if (mPlayer.switchDecoder(decoder)) {
                                PlayerConfig.defaultDecoder = decoder;
                                LocaleUtils.saveDecoder(decoder);
                                playEpg(currentEpg, pos);
                                settingCover.setShowing(false);
                                handler.sendEmptyMessage(1118);
                            }
                            break;
                        case "track":
                            if (option.getValue() instanceof ImTrackInfo) {
                                ImTrackInfo trackInfo = (ImTrackInfo) option.getValue();
                                if (trackInfo == null) return;
                                // Only track types 2 and 3 are applied through setTrack; every
                                // other type is ignored.
                                switch (trackInfo.getTrackType()) {
                                    case 2:
                                    case 3:
                                        mPlayer.setTrack(trackInfo.getTrackId());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case "other":
                            // Index 0 checks for updates: with no pending update it shows the
                            // checking text and requests a check. A pending version_code of 19 or
                            // less shows the latest-version text. Otherwise a positive force flag
                            // opens the forced update, and anything else opens UpdateDialog. Index
                            // 1 shows the remote tips and index 2 a TipDialog.
                            if (option.getIndex() == 0) {
                                Update update = App.instance.pendingUpdate;
                                if (update == null) {
                                    showUpgradeChecking();
                                    checkUpdate(false);
                                } else {
                                    if (update.getVersion_code() <= 19) {
                                        settingCover.mTvVersion.setText(getResources().getString(R.string.latest_version));
                                    } else {
                                        if (update.getApp_force_update() > 0) {
                                            showForceUpdate(update);
                                        } else {
                                            new UpdateDialog(TVPlayBackActivity.this, update).show();
                                        }
                                    }
                                }
                            } else if (option.getIndex() == 1) {
                                if (mClRemoteControlTips != null) {
                                    mClRemoteControlTips.setVisibility(View.VISIBLE);
                                }
                            } else if (option.getIndex() == 2) {
                                new TipDialog(TVPlayBackActivity.this).show();
                            }
                            break;
                        case "feedback":
                            // Feedback choices above index 5 only open a TipDialog; lower ones
                            // report against the focused channel and stop if none is focused.
                            if (option.getIndex() > 5) {
                                new TipDialog(TVPlayBackActivity.this).show();
                                return;
                            }
                            TVPlayBackActivity activity = TVPlayBackActivity.this;
                            int channelIndex = activity.channelFocusedIndex;
                            if (channelIndex < 0) return;
                            PlaybackChannel channel = (PlaybackChannel) activity.channelAdapter.get(channelIndex);
                            if (channel == null) return;
                            // The body is a hand-built JSON object. error_content goes through
                            // JSONObject.quote, so the channel name and program text are escaped
                            // as a JSON string. Example: channel "News" with a program starting
                            // "10:00" titled "Live" gives "News-10:00-Live".
                            StringBuilder builder = new StringBuilder();
                            builder.append("{");
                            builder.append("\"video_id\":" + channel.getStream_id());
                            builder.append(",\"error_content\":" + JSONObject.quote(channel.getName() + (activity.currentEpg == null ? ""
                                    : "-" + activity.currentEpg.getStart() + "-" + activity.currentEpg.getTitle())));
                            builder.append(",\"error_type\":\"回看-" + option.getName() + "\"");
                            builder.append(",\"episodes\":" + activity.channelFocusedIndex);
                            builder.append(",\"client_language\":\"" + Locale.getDefault().toString() + "\"");
                            builder.append("}");
                            // Tagged with the activity; onDestroy's cancelAll drops it if the
                            // screen closes first.
                            PostRequest request = OkGo.post(ApiConfig.feedbackUrl())
                                    .tag(activity);
                            request.params("data", builder.toString());
                            request.execute(new FeedbackCallback(activity));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Removing the queued 1118 before re-sending restarts the 8 second timer instead of stacking
     * hides; nothing is scheduled while the list is hidden.
     */
    public static void scheduleHideList(TVPlayBackActivity activity) {
        if (activity.isListShown()) {
            activity.handler.removeMessages(1118);

            activity.handler.sendEmptyMessageDelayed(1118, 8000L);
        }
    }

    /**
     * True when the focused channel row is the one currently playing.
     */
    public static boolean isChannelSelected(TVPlayBackActivity activity) {
        return activity.channelSelectedIndex == activity.channelFocusedIndex;
    }

    public static final String TAG = TVPlayBackActivity.class.getSimpleName();

    /**
     * Cancels any delayed hide so the immediate one is the only one that runs.
     */
    public static void hideListNow(TVPlayBackActivity activity) {
        activity.handler.removeMessages(1118);
        activity.handler.sendEmptyMessage(1118);
    }

    @Override
    public int getLayoutId() {
        return R.layout.playback_layout;
    }

    @Override
    public void initData() {

    }

    /**
     * 恢复选中状态
     */
    public final void restoreSelection(String categoryId, int streamId,
                                       int categoryPosition, int channelPosition, List<PlaybackCategory> categories) {

        // Clears the playing flag on every category and channel and looks for the entry with the
        // given categoryId and streamId. A match overwrites the passed positions; otherwise the
        // caller's positions stand. break ends only the channel scan, so later categories still
        // get their flags cleared.
        for (int i = 0; i < categories.size(); i++) {
            PlaybackCategory category = categories.get(i);
            if (category == null) continue;
            category.setPlaying(false);
            for (int j = 0; j < category.getChannels().size(); j++) {
                PlaybackChannel channel = category.getChannels().get(j);
                channel.setPlaying(false);
                if (TextUtils.equals(category.getCategory_id(), categoryId) && channel.getStream_id() == streamId) {
                    categoryPosition = i;
                    channelPosition = j;
                    break;
                }
            }
        }
        categoryAdapter.clear();
        categoryAdapter.addAll(0, categories);

        // Selected and focused indexes are set equal so the lists open on the restored item.
        this.categorySelectedIndex = categoryPosition;
        this.categoryFocusedIndex = categoryPosition;
        this.mListCategoryList.scrollToPosition(categoryPosition);
        this.mListCategoryList.setSelectedPosition(categoryPosition);
        List<PlaybackChannel> channels = categories.get(categoryPosition).getChannels();
        if (channels != null) {
            this.channelAdapter.clear();
            this.channelAdapter.addAll(0, channels);
            this.mListPlaybackList.scrollToPosition(channelPosition);
            this.mListPlaybackList.setSelectedPosition(channelPosition);
            this.mProgressBarChannel.setVisibility(View.GONE);
        }
        this.channelFocusedIndex = channelPosition;
        this.channelSelectedIndex = channelPosition;
        // Loading listings for the restored channel leads through EpgLoadCallback, and while the
        // start frame shows, through WeekRefreshTask to playback.
        loadEpgs(channels.get(channelPosition), channelPosition, categoryPosition);
    }

    public final void hideRemoteTips() {
        if (mClRemoteControlTips != null) {
            mClRemoteControlTips.setVisibility(View.GONE);
            // Removing the pending tick stops the countdown from calling hideRemoteTips again or
            // rescheduling.
            handler.removeMessages(1120);
        }
        if (mTvCountDown != null) {
            mTvCountDown.setText("");
        }
    }

    public final boolean isListShown() {
        return mClListRoot.getVisibility() == View.VISIBLE;
    }

    public final boolean isCategorySelected() {
        LocaleUtils.log(TAG, "[Ciel_Debug] isOnSelectCategory mCategoryFocusedIndex: " + categoryFocusedIndex, false);
        LocaleUtils.log(TAG, "[Ciel_Debug] isOnSelectCategory mCategorySelectedIndex: " + categorySelectedIndex, false);
        // True when the focused category row is the selected one; both start at -1, so this also
        // holds before any selection.
        return categoryFocusedIndex == categorySelectedIndex;
    }

    public final void loadCategories() {
        // Every playback API call posts to this endpoint with the stored credentials and an action
        // parameter naming the data set.
        String url = ApiConfig.playbackUrl + "/player_api.php";
        PostRequest request = OkGo.post(url)
                .tag("category");
        request.params("username", App.username);
        request.params("password", App.password);
        request.params("action", "get_live_categories");
        request.execute(new JsonCallback<List<PlaybackCategory>>() {
            @Override
            public void onError(Response<List<PlaybackCategory>> response) {
                super.onError(response);
                LocaleUtils.log(TAG, "[Ciel_Debug] onError loadCategory: " + response.message(), false);
                // Errors land in the start frame's guide text, since the lists are not reachable
                // yet.
                mTvGuideTip.setText(response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<List<PlaybackCategory>> response) {
                if (response == null) return;
                // Channels are requested only once categories arrive, so ChannelLoadCallback can
                // sort them into the returned list; a non-200 code shows the response message
                // instead.
                if (response.code() == 200) {
                    List<PlaybackCategory> data = response.body();
                    //加载频道
                    String channelUrl = ApiConfig.playbackUrl + "/player_api.php";
                    PostRequest channelRequest = OkGo.post(channelUrl)
                            .tag("channel");
                    channelRequest.params("username", App.username);
                    channelRequest.params("password", App.password);
                    channelRequest.params("action", "get_live_streams");
                    channelRequest.execute(new ChannelLoadCallback(TVPlayBackActivity.this, data));
                } else {
                    mTvGuideTip.setText(response.message());
                }
            }
        });
    }

    //加载播放列表
    public final void loadEpgs(PlaybackChannel data, int channelIndex, int categoryIndex) {
        // Clearing the days at once keeps the previous channel's schedule off screen while the
        // request runs; EpgLoadCallback hides the progress bar again.
        weekAdapter.clear();
        mProgressBarLoading.setVisibility(View.VISIBLE);
        String url = ApiConfig.playbackUrl + "/player_api.php";
        PostRequest request = OkGo.post(url)
                .tag("epg");
        request.params("username", App.username);
        request.params("password", App.password);
        request.params("action", "get_simple_data_table");
        request.params("stream_id", data.getStream_id());
        request.execute(new EpgLoadCallback(TVPlayBackActivity.this, data, channelIndex, categoryIndex));
    }

    public final void playEpg(Epg data, int startTime) {
        // The pending retry is removed first so an older retry cannot restart a program after the
        // user has moved on; a null program returns after that.
        handler.removeMessages(1121);
        if (data == null) return;
        // Duration is whole minutes from the two second-based timestamps, and start is the program
        // start. Example: start 1000 and stop 4600 give (4600-1000)/60 = 60. A non-numeric
        // timestamp makes Integer.valueOf throw.
        String url = ApiConfig.playbackUrl + "/streaming/timeshift.php?username=" + Uri.encode(App.username) + "&"
                + "password=" + Uri.encode(App.password) + "&stream=" + data.getChannel_id()
                + "&extension=ts" + "&type=timeshift&duration="
                + ((Integer.valueOf(
                data.getStop_timestamp()) - Integer.valueOf(data.getStart_timestamp())) / 60)
                + "&start=" + data.getStart_timestamp();
        LocaleUtils.log(TAG, "[Ciel_Debug] play stream: " + data.getChannel_id()
                + ", start: " + data.getStart_timestamp(), false);
        dataSource = new DataSource(url);
        dataSource.setTitle(data.getTitle());
        mPlayer.setDataSource(dataSource);
        // startTime is an offset in milliseconds into the program; 0 plays from its start.
        mPlayer.start(startTime);
    }

    public final void startCountdown() {
        // Shows the current value and queues message 1120 a second later; the handler case calls
        // back here until the count reaches 0.
        mTvCountDown.setText(countdownSeconds + "");
        handler.sendEmptyMessageDelayed(1120, 1000L);
    }

    public final void onSeekGesture(float delta) {
        if (!controllerCover.isShowing()) {
            controllerCover.setShowing(true);
        }
        // Offsets accumulate across repeated key-downs. Three left presses give -15 and progress
        // -15/maxOffset, and key-up resets the sum to 0.
        float offset = this.gestureOffset + delta;
        this.gestureOffset = offset;
        gestureCover.setProgress(offset / gestureCover.maxOffset);
    }

    /**
     * 更改分类选中状态
     *
     * @param index
     */
    public final void selectCategory(int index) {
        // The old category always loses its flag and row highlight. An out-of-range index leaves
        // that unflagged category as currentCategory and categorySelectedIndex unchanged.
        if (this.currentCategory != null) {
            this.currentCategory.setPlaying(false);
            int updateIndex = categoryAdapter.indexOf(currentCategory);
            categoryBridgeAdapter.notifyItemChanged(updateIndex);
        }
        if (index >= 0 && index < categoryAdapter.size()) {
            this.currentCategory = (PlaybackCategory) categoryAdapter.get(index);
            this.currentCategory.setPlaying(true);
            categoryBridgeAdapter.notifyItemChanged(index);
            this.categorySelectedIndex = index;
        }
    }

    /**
     * Only channelFocusedIndex is updated here; callers that mean "now playing" copy it into
     * channelSelectedIndex themselves, as WeekRefreshTask does.
     */
    public final void selectChannel(int index) {
        if (this.currentChannel != null) {
            this.currentChannel.setPlaying(false);
            int updateIndex = channelAdapter.indexOf(currentChannel);
            channelBridgeAdapter.notifyItemChanged(updateIndex);
        }
        if (index >= 0 && index < channelAdapter.size()) {
            this.currentChannel = (PlaybackChannel) channelAdapter.get(index);
            this.currentChannel.setPlaying(true);
            channelBridgeAdapter.notifyItemChanged(index);
            this.channelFocusedIndex = index;
        }
    }

    /**
     * Passing null clears the highlight and leaves no current program; rows are found by indexOf
     * in epgAdapter, so a program not in the shown day is not redrawn.
     */
    public final void selectEpg(Epg data) {
        if (this.currentEpg != null) {
            this.currentEpg.setPlaying(false);
            int updateIndex = epgAdapter.indexOf(currentEpg);
            epgBridgeAdapter.notifyItemChanged(updateIndex);
        }

        this.currentEpg = data;

        if (this.currentEpg != null) {
            this.currentEpg.setPlaying(true);
            int updateIndex = epgAdapter.indexOf(currentEpg);
            epgBridgeAdapter.notifyItemChanged(updateIndex);
        }
    }

    public final void selectWeek(int index) {
        // Bounds are checked against weekAdapter while the Week comes from currentChannel's list,
        // so both must hold the same days in the same order. With no currentChannel nothing
        // changes beyond clearing the old highlight.
        if (index >= 0 && index < weekAdapter.size()) {

            if (this.currentWeek != null) {
                this.currentWeek.setPlaying(false);
                int updateIndex = weekAdapter.indexOf(currentWeek);
                weekBridgeAdapter.notifyItemChanged(updateIndex);
            }
            if (currentChannel != null) {
                this.currentWeek = currentChannel.getWeeks().get(index);
                this.currentWeek.setPlaying(true);
                weekBridgeAdapter.notifyItemChanged(index);
                this.weekSelectedIndex = index;
            }
        }
    }

    @Override
    public void updateVersionText() {
        Update update = App.instance.pendingUpdate;
        // A pending version_code of 19 or less shows the latest-version text; otherwise the fixed
        // version string follows the version_format prefix.
        if (update != null && update.getVersion_code() <= 19) {
            if (settingCover != null)
                settingCover.mTvVersion.setText(getResources().getString(R.string.latest_version));
        } else {
            if (settingCover != null)
                settingCover.mTvVersion.setText(getResources().getString(R.string.version_format) + "1.1.19");
        }
    }

    public final void showUpgradeChecking() {
        if (settingCover != null)
            settingCover.mTvVersion.setText(getResources().getString(R.string.checking_upgrade));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Every event except -99019 is logged.
        if (eventCode != -99019) {
            LocaleUtils.log(TAG, "[Ciel_Debug] :onPlayerEvent() called with: eventCode = [" + eventCode + "], bundle = [" + bundle + "]", false);
        }
        switch (eventCode) {
            case -99016:
                // With more than 5 seconds left (duration minus position, in milliseconds), the
                // same source restarts from the current position. Otherwise the next program is
                // chosen. Example: five programs with the current one at index 2 plays index 3.
                if (mPlayer.getDuration() - mPlayer.getCurrentPosition() > 5000) {
                    int position = mPlayer.getCurrentPosition();
                    dataSource.setStartPos(position);
                    mPlayer.setDataSource(dataSource);
                    if (mPlayer.isPlaying()) {
                        mPlayer.rePlay(position);
                    } else {
                        mPlayer.start();
                    }
                } else {
                    Epg newEpg = null;
                    if (currentWeek != null && currentWeek.getEpgs() != null
                            && currentWeek.getEpgs().size() > 0) {
                        List<Epg> epgs = currentWeek.getEpgs();
                        if (epgs != null && epgs.size() > 0) {
                            // If currentEpg is not in the day list, indexOf returns -1, which is
                            // below size-1, so the first program of the day is chosen.
                            int index = epgs.indexOf(currentEpg);
                            if (index == epgs.size() - 1) {
                                //改变当前选中的日期以及将选中节目放置到新的日期的第一个节目上
                                if (currentChannel != null) {
                                    List<Week> weeks = currentChannel.getWeeks();
                                    int currentWeekIndex = weeks.indexOf(currentWeek);
                                    if (currentWeek != null) {
                                        currentWeek.setPlaying(false);
                                        weekBridgeAdapter.notifyItemChanged(currentWeekIndex);
                                    }
                                    // Weeks run from today at index 0 to older days, so index-1 is
                                    // the following day. On the last program of today nothing new
                                    // is played, but the day still loses its playing flag.
                                    if (currentWeekIndex > 0) {
                                        currentWeek = weeks.get(currentWeekIndex - 1);
                                        weekSelectedIndex = currentWeekIndex - 1;
                                        currentWeek.setPlaying(true);
                                        weekBridgeAdapter.notifyItemChanged(currentWeekIndex - 1);
                                        newEpg = currentWeek.getEpgs().get(0);
                                        index = 0;
                                    }
                                }
                            } else if (index < epgs.size() - 1) {
                                newEpg = epgs.get(index + 1);
                                index = index + 1;
                            }
                            epgSelectedIndex = index;
                        }

                    }
                    if (newEpg != null) {
                        // Only programs with has_archive equal to 1 are selected and played from
                        // the start; others just show a toast and playback stays where it is.
                        if (newEpg.getHas_archive() == 1) {
                            selectEpg(newEpg);
                            playEpg(newEpg, 0);
                        } else {
                            Toast.makeText(TVPlayBackActivity.this,
                                    getResources().getString(R.string.no_play),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case -99031:
                if (bundle != null) {
                    int state = bundle.getInt("int_data");
                    // An error state schedules a replay in 5 seconds, replacing any earlier one. A
                    // started state cancels the retry and applies the saved aspect ratio.
                    if (state == AVPlayer.STATE_ERROR) {
                        handler.removeMessages(1121);

                        handler.sendEmptyMessageDelayed(1121, 5000L);
                    } else if (state == AVPlayer.STATE_STARTED) {
                        handler.removeMessages(1121);
                        AspectRatio defaultRatio = LocaleUtils.getAspectRatio();
                        mPlayer.setAspectRatio(defaultRatio);
                    }
                }
                break;
            case -99010:
                if (bundle != null) {
                    long data = bundle.getLong("long_data");
                    int position = mPlayer.getCurrentPosition();
                    // Within the first 60 seconds, when long_data is 0 or less and the saved
                    // decoder is not 1, the player seeks 1 second forward.
                    if (position <= 60000 && data <= 0L && LocaleUtils.getDecoder() != 1) {
                        position += 1000;
                        mPlayer.seekTo(position);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Until the first program loads, every key is consumed; only a Back key-down with no
        // dialog open acts, closing the screen.
        if (startFrameVisible) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !isDialogShowing()) {
                    finish();
                    ConfigManager.getInstance();
                }
            }
            return true;
        }
        // Any key while the list is open restarts the 8 second hide timer, the same step as
        // scheduleHideList.
        if (isListShown()) {
            handler.removeMessages(1118);
            handler.sendEmptyMessageDelayed(1118, 8000L);
        }
        if (mClRemoteControlTips != null && mClRemoteControlTips.getVisibility() == View.VISIBLE) {
            // While the remote tips are visible only Back gets through, and its handler below
            // closes them.
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Pause and resume only act when neither the list nor the settings are
                    // showing; pausing shows the controller and resuming hides it.
                    if (!isListShown() && !settingCover.isShowing()) {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                            controllerCover.setShowing(true);
                        } else {
                            mPlayer.resume();
                            controllerCover.setShowing(false);
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back closes the innermost layer first: the tips, then the settings (which
                    // also hides the list), then opens the list if it is hidden. With the list
                    // already open the event falls through to the default dispatch.
                    if (mClRemoteControlTips != null && mClRemoteControlTips.getVisibility() == View.VISIBLE) {
                        hideRemoteTips();
                        return true;
                    }
                    if (settingCover.isShowing()) {
                        settingCover.setShowing(false);
                        handler.sendEmptyMessage(1118);
                        return true;
                    }
                    if (!settingCover.isShowing() && mClListRoot.getVisibility() != View.VISIBLE) {
                        mClListRoot.setVisibility(View.VISIBLE);
                        mViewFrame.setVisibility(View.VISIBLE);
                        controllerCover.setInfoVisible(false);
                        if (descriptionEnabled)
                            mTvDescription.setVisibility(View.VISIBLE);
                        handler.post(new ListFocusRunnable(TVPlayBackActivity.this));
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (isListShown()) {
                        return true;
                    }
                    // Menu is consumed while the list is open and opens the settings otherwise;
                    // with the settings already open it falls through.
                    if (!settingCover.isShowing()) {
                        settingCover.setShowing(true);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The list check applies only to key-down, so a key-up still resets the offset and
                // the covers when the list is open, as long as the settings are closed.
                if (!(event.getAction() == KeyEvent.ACTION_DOWN && isListShown()) && !settingCover.isShowing()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        onSeekGesture(-5.0f);
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        gestureOffset = 0f;
                        controllerCover.reset();
                        gestureCover.reset();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isListShown()) {
                    // With the list open, right is swallowed when it would move into an empty
                    // column: from a category with no channels, or from a channel with no days.
                    if (focusedView != null
                            && focusedView.getId() == R.id.cl_category
                            && channelAdapter.size() == 0) {
                        return true;
                    }
                    if (focusedView != null
                            && focusedView.getId() == R.id.cl_channel
                            && weekAdapter.size() == 0) {
                        return true;
                    }
                } else {
                    // With the list hidden, right seeks forward the same way left seeks back.
                    if (!settingCover.isShowing()) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            onSeekGesture(5.0f);
                        } else if (event.getAction() == KeyEvent.ACTION_UP) {
                            gestureOffset = 0f;
                            controllerCover.reset();
                            gestureCover.reset();
                        }
                    }
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onHeaderLoaded(Header header) {
        super.onHeaderLoaded(header);
        applyHeader(header);
    }

    @Override
    public void onBackPressed() {
        if (!isDialogShowing()) {
            // The first Back shows the exit hint and arms a 2 second window through message 1119;
            // a second Back within it finishes the screen. Nothing happens while a dialog is
            // showing.
            if (!exitPending) {
                exitPending = true;
                handler.sendEmptyMessageDelayed(1119, 2000L);
                Toast.makeText(TVPlayBackActivity.this, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            } else {
                finish();
                ConfigManager.getInstance();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = TVPlayBackActivity.this;
        PlayerManager.getInstance().config.setDefaultAspectRatio(LocaleUtils.getAspectRatio());
        ConfigManager.getInstance();
        SessionManager.getInstance();
        // Covers must be in the group before they are fetched by key. The player gets the group,
        // the event handler and this listener before any playEpg can run.
        ReceiverGroup group = new ReceiverGroup(null);
        group.addReceiver("loading_cover", new LoadingCover(this));
        group.addReceiver("live_info_cover", new ControllerCover(this));
        group.addReceiver("gesture_cover", new GestureCover(this));
        group.addReceiver("player_setting_cover", new PlaybackSettingCover(this));
        controllerCover = group.getReceiver("live_info_cover");
        controllerCover.setOnListener(new ControllerListener(this));

        gestureCover = group.getReceiver("gesture_cover");
        gestureCover.enabled = true;
        gestureCover.setOnTouchGestureListener(new GestureListener(this));

        settingCover = group.getReceiver("player_setting_cover");
        mPlayer.setReceiverGroup(group);
        mPlayer.setEventHandler(eventHandler);

        mPlayer.setOnPlayerEventListener(this);
        this.mListCategoryList.setColumnNumbers(1);
        this.categoryAdapter = new ArrayObjectAdapter(new CategoryItemPresenter());
        this.categoryBridgeAdapter = new CategoryBridgeAdapter(this, categoryAdapter);
        this.mListCategoryList.setAdapter(categoryBridgeAdapter);

        this.mListPlaybackList.setColumnNumbers(1);
        this.channelAdapter = new ArrayObjectAdapter(new PlaybackItemPresenter());
        this.channelBridgeAdapter = new ChannelBridgeAdapter(this, channelAdapter);
        this.mListPlaybackList.setAdapter(channelBridgeAdapter);

        this.mListWeek.setColumnNumbers(1);
        // Each list is a single column whose BridgeAdapter subclass binds the item presenter to
        // the activity.
        this.mListWeek.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.px10));
        this.weekAdapter = new ArrayObjectAdapter(new WeekItemPresenter());
        this.weekBridgeAdapter = new WeekBridgeAdapter(this, weekAdapter);
        this.mListWeek.setAdapter(weekBridgeAdapter);

        this.mListEpgs.setColumnNumbers(1);
        this.epgAdapter = new ArrayObjectAdapter(new EpgItemPresenter());
        this.epgBridgeAdapter = new EpgBridgeAdapter(this, epgAdapter);
        this.mListEpgs.setAdapter(epgBridgeAdapter);

        // On non-TV devices the category and channel lists get plain vertical layout managers and
        // the program list gets a scroll listener.
        if (!DeviceUtils.isTv(this)) {
            this.mListCategoryList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            this.mListPlaybackList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            EpgScrollListener scrollListener = new EpgScrollListener(TVPlayBackActivity.this);
            this.mListEpgs.setOnScrollListener(scrollListener);
        }
        ConfigManager.getInstance();
        // Without a token the login page on port 9966 opens; onAccountLoaded also calls
        // loadCategories.
        if (TextUtils.isEmpty(App.token)) {
            String url = ApiConfig.baseUrl + ":9966";
            openUrl(url + "/NewLogin", false);
        } else {
            //获取分类，以及频道
            ConfigManager.getInstance();
            loadCategories();
        }
    }

    @Override
    public void onAccountLoaded(Account account) {
        loadCategories();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player, all network requests and all handler messages are stopped so no callback or
        // delayed message reaches the destroyed views.
        mPlayer.stopPlayback();
        OkGo.getInstance().cancelAll();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Resets the playing flags on the current channel's days and the current day's programs
        // and rebinds the adapters with them.
        if (currentChannel != null) {
            List<Week> weeks = currentChannel.getWeeks();
            if (weeks != null && weeks.size() > 0) {
                for (int i = 0; i < weeks.size(); i++) {
                    Week week = weeks.get(i);
                    week.setPlaying(false);
                }
                weekAdapter.clear();
                weekAdapter.addAll(0, weeks);
            }
        }
        if (currentWeek != null) {
            List<Epg> epgs = currentWeek.getEpgs();
            if (epgs != null && epgs.size() > 0) {
                for (int i = 0; i < epgs.size(); i++) {
                    Epg epg = epgs.get(i);
                    epg.setPlaying(false);
                }
                epgAdapter.clear();
                epgAdapter.addAll(0, epgs);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A finished program is left alone; otherwise a player in a playback state pauses, and any
        // other state is stopped.
        if (mPlayer.getState() == AVPlayer.STATE_PLAYBACK_COMPLETE) return;
        if (mPlayer.isInPlaybackState()) {
            mPlayer.pause();
        } else {
            mPlayer.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            // When request code 1 grants storage write, a pending update is downloaded, or a check
            // is run if none is pending.
            if (requestCode == 1
                    && TextUtils.equals(permissions[i],
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    showUpgradeChecking();
                    Update update = App.instance.pendingUpdate;
                    if (update != null) {
                        downloadUpdate(update);
                    } else {
                        checkUpdate(false);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If the player was stopped in onPause, the current program restarts from its beginning
        // rather than its old position.
        if (mPlayer.getState() == AVPlayer.STATE_PLAYBACK_COMPLETE) return;
        if (mPlayer.isInPlaybackState()) {
            mPlayer.resume();
        } else {
            if (currentEpg != null) {
                playEpg(currentEpg, 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // A tap released in the rightmost quarter hides the list at once. On a 1920 pixel wide
            // screen that is x above 1440; taps in the left half are ignored.
            if (x > DeviceUtils.getScreenWidth(TVPlayBackActivity.this) * 3 / 4) {
                if (isListShown()) {
                    handler.removeMessages(1118);
                    handler.sendEmptyMessage(1118);
                }
            } else if (x < DeviceUtils.getScreenWidth(TVPlayBackActivity.this) / 2) {

            }
        }
        return super.onTouchEvent(event);
    }

}
