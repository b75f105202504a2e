/*
 * Shows one video's details and previews it in an embedded player taken from the shared
 * PlayerManager. onCreate reads the video_id extra and builds three horizontal rows, each backed
 * by an ArrayObjectAdapter. It then hooks a data provider and an empty DataSource to the shared
 * player and posts a detail request whose VideoDetailCallback holds this activity. playEpisode
 * later fills the DataSource from saved History or from the loaded Video and attaches it to
 * mVideo. The fromFullScreen flag keeps playback running across the switch to PlayerActivity, and
 * onDestroy tears the shared player down.
 */
package com.ixnolin.video.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.imtv.db.DataManager;
import com.box.imtv.player.PlayerManager;
import com.box.imtv.player.ReceiverGroupFactory;
import com.box.imtv.provider.MovieDataProvider;
import core.common.app.util.ApiConfig;
import com.ixnolin.video.detail.EpisodeContentRowAdapter;
import com.ixnolin.video.detail.EpisodeGroupRowAdapter;
import com.ixnolin.video.detail.RecommendContentRowAdapter;
import com.ixnolin.video.detail.VideoDetailCallback;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.BaseDataProvider;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.common.android.util.ActivityUtils;

import com.box.imtv.base.BaseActivity;
import com.box.imtv.widgets.ScaleConstraintLayout;
import com.ixnolin.video.bean.Favorites;
import com.ixnolin.video.bean.History;
import com.ixnolin.video.bean.Video;
import com.ixnolin.video.presenter.EpisodeContentPresenter;
import com.ixnolin.video.presenter.EpisodeGroupPresenter;
import com.ixnolin.video.presenter.RecommendContentPresenter;
import com.ixnolin.video.tw.R;

/**
 * 电影细节界面
 */

public class MovieDetailActivity extends BaseActivity implements OnPlayerEventListener {

    @BindView(R.id.video_preview)
    public FrameLayout mVideo;

    @BindView(R.id.video_name)
    public TextView video_name;

    @BindView(R.id.video_type)
    public TextView video_type;

    @BindView(R.id.video_director)
    public TextView video_director;


    @BindView(R.id.video_actors)
    public TextView video_actors;

    @BindView(R.id.video_introduction)
    public TextView video_introduction;

    @BindView(R.id.full_screen)
    public ScaleConstraintLayout full_screen;

    @BindView(R.id.favorite)
    public ScaleConstraintLayout collecting;

    @BindView(R.id.feedback)
    public ScaleConstraintLayout feedback;


    @BindView(R.id.episode_content)
    public HorizontalGridView episode_content;

    @BindView(R.id.episode_group)
    public HorizontalGridView episode_group;


    @BindView(R.id.recommend_content)
    public HorizontalGridView recommend_content;


    /**
     * Item lists behind the three rows; they stay null when onCreate gets no video_id, and
     * setEpisodePlaying reads episodeContentAdapter by episodeIndex.
     */
    public ArrayObjectAdapter episodeContentAdapter;

    public ArrayObjectAdapter episodeGroupAdapter;

    public ArrayObjectAdapter recommendContentAdapter;

    /**
     * True from the full-screen click until the next onResume; while true, onPause and onStop
     * leave the shared player running.
     */
    public boolean fromFullScreen;

    public ReceiverGroup receiverGroup;
    public BaseDataProvider dataProvider;
    public DataSource dataSource;

    /**
     * Compared with the long video_id extra, so a missing extra, which getLongExtra returns as 0,
     * skips all setup.
     */
    public static final int defaultValue = 0;
    public int episodeStartIndex = defaultValue;
    /**
     * Position of the current episode in episodeContentAdapter, also what playEpisode writes into
     * History and DataSource.
     */
    public int episodeIndex = defaultValue;

    /**
     * When set, playEpisode resumes from its saved start position instead of describing the
     * DataSource from video.
     */
    public History history;
    /**
     * Null until the detail data arrives; the favorite click does nothing while it is null.
     */
    public Video video = null;

    @Override
    public int getLayoutId() {
        return R.layout.movie_detail_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        long video_id = intent.getLongExtra("video_id", 0);
        // With no usable id nothing below runs: adapters, dataProvider and dataSource stay null
        // and no request is sent, though onResume and onDestroy still use the shared player.
        if (video_id != defaultValue) {
            // The receiver group is stored in manager.assist.receiverGroup. PlayerActivity reads it back from
            // there and looks up its covers by key, so this must happen before full screen can
            // open.
            receiverGroup = ReceiverGroupFactory.getInstance().create(this);
            PlayerManager manager = PlayerManager.getInstance();
            manager.assist.receiverGroup = receiverGroup;
            manager.addOnPlayerEventListener(this);

            // Item animations are off so that replacing one episode, as setEpisodePlaying does,
            // redraws it in place.
            episode_content.setItemAnimator(null);
            episode_content.setHorizontalSpacing(ActivityUtils.dp2px(this, 10.0F));
            episodeContentAdapter =
                    new ArrayObjectAdapter(new EpisodeContentPresenter());

            EpisodeContentRowAdapter firstRowAdapter =
                    new EpisodeContentRowAdapter(this, episodeContentAdapter);
            episode_content.setAdapter(firstRowAdapter);

            // Focused episode items zoom by the medium factor; false turns off dimming of the
            // unfocused ones.
            FocusHighlightHelper.setupBrowseItemFocusHighlight(
                    firstRowAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false);


            episode_group.setItemAnimator(null);
            episode_group.setHorizontalSpacing(ActivityUtils.dp2px(this, 10.0F));
            episodeGroupAdapter =
                    new ArrayObjectAdapter(new EpisodeGroupPresenter());

            EpisodeGroupRowAdapter secondRowAdapter =
                    new EpisodeGroupRowAdapter(this, episodeGroupAdapter);
            episode_group.setAdapter(secondRowAdapter);

            // Group and recommendation items use the large zoom factor instead.
            FocusHighlightHelper.setupBrowseItemFocusHighlight(
                    secondRowAdapter, FocusHighlight.ZOOM_FACTOR_LARGE, false);

            recommend_content.setItemAnimator(null);
            recommend_content.setHorizontalSpacing(ActivityUtils.dp2px(this, 16.0F));
            recommendContentAdapter =
                    new ArrayObjectAdapter(new RecommendContentPresenter());

            RecommendContentRowAdapter recommendRowAdapter =
                    new RecommendContentRowAdapter(this, recommendContentAdapter);
            recommend_content.setAdapter(recommendRowAdapter);

            FocusHighlightHelper.setupBrowseItemFocusHighlight(
                    recommendRowAdapter, FocusHighlight.ZOOM_FACTOR_LARGE, false);

            // The provider is set on the shared player before any data exists; dataSource starts
            // empty and is filled by playEpisode.
            dataProvider = new MovieDataProvider();
            manager.assist.player.setDataProvider(dataProvider);
            dataSource = new DataSource();

            showLoading(getResources().
                    getString(R.string.loading));
            String url = ApiConfig.getDetailUrl();
            // The request is tagged with this activity, and onDestroy passes the same activity to
            // OkGo.getInstance().cancelTag.
            PostRequest request = new PostRequest<>(url)
                    .tag(this)
                    .params("vod_id", video_id);
            // execute returns at once and the response is handed to VideoDetailCallback, which
            // holds this activity.
            request.execute(new VideoDetailCallback(this));
        }
    }

    /**
     * Required by OnPlayerEventListener. Events passed here are ignored.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerManager manager = PlayerManager.getInstance();
        // Every listener list on the shared manager is cleared, not only the listener added in
        // onCreate.
        manager.playerEventListeners.clear();
        manager.errorEventListeners.clear();
        manager.receiverEventListeners.clear();
        // Tear-down order: destroy the player, drop its listeners, detach the receivers, destroy
        // the video view and remove it from whatever parent holds it.
        RelationAssist assist = manager.assist;
        assist.player.destroy();
        assist.player.setOnPlayerEventListener(null);
        assist.player.setOnErrorEventListener(null);
        assist.videoView.setOnReceiverEventListener(null);
        assist.receiverEventListener = null;
        assist.detachReceiverGroup();
        assist.videoView.destroy();
        ViewParent parent = assist.videoView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(assist.videoView);
        }
        assist.receiverGroup = null;
        // Clearing PlayerManager.instance drops the shared manager that this screen and
        // PlayerActivity used.
        PlayerManager.instance = null;
        OkGo.getInstance().cancelTag(this);
        // dataProvider is null when onCreate skipped setup.
        if (dataProvider != null) {
            dataProvider.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!fromFullScreen) {
            PlayerManager.getInstance().assist.player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the shared player view to mVideo, taking it back from PlayerActivity's canvas
        // after full screen; null passes no new DataSource.
        PlayerManager.getInstance().attach(mVideo, null);
        if (fromFullScreen) {
            fromFullScreen = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Like onPause, playback goes on into full screen.
        if (!fromFullScreen) PlayerManager.getInstance().assist.player.stop();
    }

    /**
     * Plays the episode at episodeIndex from url on the shared player inside mVideo. Requires
     * video and dataSource to be set, and episodeContentAdapter to hold an Episode at episodeIndex
     * when the video has more than one entry.
     */
    public static void playEpisode(MovieDetailActivity activity, String url) {
        boolean nowSave = false;
        // With a saved History, only its episode and start position shape the DataSource here; the
        // identity fields are not set in this branch.
        if (activity.history != null) {
            // Switching episodes resets the start to jump: a History on episode 2 with jump 5000
            // and startPos 12000, played with episodeIndex 3, becomes episode 3 with startPos 5000
            // and sets the save flag.
            if (activity.episodeIndex != activity.history.getEpisode()) {
                activity.history.setEpisode(activity.episodeIndex);
                activity.history.setStartPos(activity.history.getJump());
                nowSave = true;
            }
            // Only a start past jump is kept: startPos 12000 with jump 5000 starts at 12000 and
            // saves nothing new, while a startPos of 5000 or less is raised to jump and saved.
            if ((activity.history.getStartPos() > activity.history.getJump())) {
                activity.dataSource.setStartPos(activity.history.getStartPos());
            } else {
                activity.history.setStartPos(activity.history.getJump());
                activity.dataSource.setStartPos(activity.history.getJump());
                nowSave = true;
            }
            if (nowSave) {
                DataManager.getInstance().saveHistory(activity.history);
            }
        } else {
            // Without History the DataSource is described from video's fields and episodeIndex,
            // marked as not live.
            activity.dataSource.setId(activity.video.getVod_id());
            activity.dataSource.setTitle(activity.video.getVod_name());
            activity.dataSource.seteTitle(activity.video.getVod_name_en());
            activity.dataSource.setSid(activity.video.getVod_big());
            activity.dataSource.setPic(activity.video.getVod_bak());
            activity.dataSource.setEpisode(activity.episodeIndex);
            activity.dataSource.setLive(false);
        }
        // The url goes in after the start position or identity fields, and then the whole
        // DataSource is attached to mVideo.
        activity.dataSource.setData(url);
        PlayerManager.getInstance().attach(activity.mVideo, activity.dataSource);
        // Only a video with more than one entry marks the item as playing; the row selection
        // follows episodeIndex either way.
        if (activity.video.getVod_detailsDetails().size() > 1) {//多集
            activity.setEpisodePlaying(true);
        }
        activity.episode_content.setSelectedPosition(activity.episodeIndex);
    }

    /**
     * Flags the episode at episodeIndex as playing or not, replaces it at the same index and
     * notifies a one-item change so that cell rebinds.
     */
    public final void setEpisodePlaying(boolean state) {
        Video.Episode episode = (Video.Episode) episodeContentAdapter.get(episodeIndex);
        episode.setPlaying(state);
        episodeContentAdapter.replace(episodeIndex, episode);
        episodeContentAdapter.notifyArrayItemRangeChanged(episodeIndex, 1);
    }

    @OnClick({R.id.full_screen, R.id.favorite, R.id.feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.full_screen:
                // Set before startActivity so the onPause and onStop that follow don't pause or
                // stop playback.
                fromFullScreen = true;
                Intent intent = new Intent(MovieDetailActivity.this, PlayerActivity.class);
                // PlayerActivity reads this extra as detail_data and sets fromDetail only when it
                // is non-null.
                intent.putExtra("detail_data", video);
                // mVideo is the shared element of the transition, under the name videoShare.
                ContextCompat.startActivity(MovieDetailActivity.this,
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(this,
                                mVideo,
                                "videoShare")
                                .toBundle());
                break;
            case R.id.favorite:
                if (video != null) {
                    // Looking the favorite up by vod_id prevents a duplicate entry; an existing
                    // one only shows a toast.
                    if (DataManager.getInstance().findFavorite(video.getVod_id()) == null) {
                        Favorites favorite = new Favorites(video, false);
                        DataManager.getInstance().favoritesDao.insert(favorite);
                        Toast.makeText(mContext, getResources().
                                getString(R.string.favorite_succeed), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, getResources().
                                getString(R.string.favorite_has), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.feedback:
                break;
            default:
                break;
        }
    }
}
