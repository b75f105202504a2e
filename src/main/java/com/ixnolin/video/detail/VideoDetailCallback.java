/*
 * Handles the answer to MovieDetailActivity's detail request. On success it stores the Video in
 * the activity, sets the text fields, fills the episode, episode-group and related adapters, picks
 * an episode, plays it and records a history. A failure shows a short toast, and onFinish hides
 * the loading view in either case. The callback writes straight into the activity's public fields,
 * so those views and adapters must exist before the request starts.
 */
package com.ixnolin.video.detail;

import android.widget.Toast;

import com.box.imtv.callback.JsonCallback;
import com.box.imtv.db.DataManager;
import com.ixnolin.video.bean.History;
import com.ixnolin.video.bean.Video;
import com.ixnolin.video.tw.R;
import com.ixnolin.video.ui.MovieDetailActivity;
import com.lzy.okgo.model.Response;

import java.util.List;

/** Shows the detail, fills the three rows and plays the history's episode, else the first. */
public class VideoDetailCallback extends JsonCallback<Video> {

    private final MovieDetailActivity activity;

    public VideoDetailCallback(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<Video> response) {
        Video video = response.body();
        activity.video = video;
        activity.video_name.setText(video.getVod_name());
        activity.video_type.setText(video.getVod_type());
        activity.video_director.setText(video.getVod_director());
        activity.video_actors.setText(video.getVod_actor());
        activity.video_introduction.setText(video.getVod_content());
        List<Video.Episode> episodes = video.getVod_detailsDetails();
        // Assumes the answer carries an episode list; a null list throws here, before anything is
        // played.
        activity.episodeContentAdapter.addAll(0, episodes);
        // Groups episodes by SIZE: with 45 episodes, i takes 0, 20 and 40, giving "1-20", "21-40"
        // and "41-45", and min caps the last label.
        for (int i = 0; i < episodes.size(); i += EpisodeGroupRowAdapter.SIZE) {
            activity.episodeGroupAdapter.add((i + 1) + "-" + Math.min(i + EpisodeGroupRowAdapter.SIZE, episodes.size()));
        }
        activity.recommendContentAdapter.addAll(0, video.getVod_recommend());
        History history = DataManager.getInstance().findHistory(video.getVod_id());
        // A stored episode is used only while it is below the list size, so a shorter list keeps
        // the activity's current episodeIndex.
        if (history != null && history.getEpisode() < episodes.size()) {
            activity.episodeIndex = history.getEpisode();
        }
        // Null here on a first viewing; the block below then replaces it with a new record.
        activity.history = history;
        // Nothing is played for an empty list, because get would throw.
        if (!episodes.isEmpty()) {
            MovieDetailActivity.playEpisode(activity, episodes.get(activity.episodeIndex).getUrl());
        }
        if (history == null) {
            // A first viewing: the video is in the history from now on.
            activity.history = new History(video);
            activity.history.setEpisode(activity.episodeIndex);
            DataManager.getInstance().saveHistory(activity.history);
        }
    }

    @Override
    public void onError(Response<Video> response) {
        // The toast is the only error feedback; onFinish still hides the loading view afterwards.
        Toast.makeText(activity, R.string.no_data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
