/*
 * Finishes the first program load, posted by EpgLoadCallback only while the start frame is
 * showing. It fills the day and program lists from the loaded channel, then marks the category,
 * channel, first day and first program as playing and starts that program. On first launch it
 * shows the remote tips with a countdown, and in all cases hides the start frame. Each selected
 * index is copied into its focused index so the lists open on the playing item.
 */
package com.tv.playback.ui;

import android.view.View;

import com.storage.prefs.SpUtils;

import com.tv.playback.bean.Epg;
import com.tv.playback.bean.PlaybackCategory;
import com.tv.playback.bean.PlaybackChannel;
import com.tv.playback.bean.Week;

import java.util.List;

public class WeekRefreshTask implements Runnable {
    public final EpgLoadCallback callback;

    public WeekRefreshTask(EpgLoadCallback epgLoadCallback) {
        this.callback = epgLoadCallback;
    }

    @Override
    public void run() {
        // The week column takes the callback's channel, whichever channel is selected at that
        // moment.
        callback.activity.weekAdapter.clear();
        callback.activity.weekAdapter.addAll(0, callback.channel.getWeeks());
        // With at least one day, day 0 (today) fills the program list and playback starts. With no
        // days, focus returns to the channel list and nothing plays.
        if (callback.channel.getWeeks() != null
                && callback.channel.getWeeks().size() > 0) {
            callback.activity.epgAdapter.clear();
            callback.activity.epgAdapter.addAll(0, callback.channel.getWeeks().get(0).getEpgs());
            TVPlayBackActivity activity = callback.activity;
            PlaybackCategory category = (PlaybackCategory) activity.categoryAdapter.get(callback.categoryIndex);
            int categoryIndex = callback.categoryIndex;
            int channelIndex = callback.channelIndex;
            if (category != null) {
                activity.selectCategory(categoryIndex);
                // selectCategory updates categorySelectedIndex; copying it makes the focused row
                // match.
                activity.categoryFocusedIndex = activity.categorySelectedIndex;
                List<PlaybackChannel> channels = category.getChannels();
                if (channels != null && channels.size() > 0) {
                    // channelIndex comes from the request and is used directly on this category's
                    // channel list.
                    activity.currentChannel = channels.get(channelIndex);
                }
                if (activity.currentChannel != null) {
                    // selectChannel clears the flag on the channel just assigned and then marks
                    // the adapter entry at channelIndex. The copy and setPlaying that follow make
                    // that entry both selected and playing.
                    activity.selectChannel(channelIndex);
                    activity.channelSelectedIndex = activity.channelFocusedIndex;
                    activity.currentChannel.setPlaying(true);
                    List<Week> weeks = activity.currentChannel.getWeeks();
                    if (weeks != null && weeks.size() > 0) {
                        activity.currentWeek = weeks.get(0);
                        if (activity.currentWeek != null) {
                            activity.selectWeek(0);
                            activity.weekFocusedIndex = activity.weekSelectedIndex;
                            activity.currentWeek.setPlaying(true);
                            // Program index 0 matches the first program played below.
                            activity.epgSelectedIndex = 0;
                            List<Epg> epgs = activity.currentWeek.getEpgs();
                            if (epgs != null && epgs.size() > 0) {
                                activity.currentEpg = activity.currentWeek.getEpgs().get(0);
                                activity.selectEpg(activity.currentEpg);
                                activity.playEpg(activity.currentEpg, 0);
                            }
                        }
                    }
                }
            }
            callback.activity.mListEpgs.requestFocus();
        } else {
            callback.activity.mListPlaybackList.requestFocus();
        }
        // The preference defaults to true and is written false after the first display, so the
        // tips and their countdown appear only once per install.
        Boolean needShowRemoteIntro = SpUtils.get("need_show_remote_introduce", Boolean.TRUE);
        if (needShowRemoteIntro) {
            callback.activity.mClRemoteControlTips.setVisibility(View.VISIBLE);
            SpUtils.put("need_show_remote_introduce", Boolean.FALSE);
            callback.activity.startCountdown();
        }
        // The list auto-hides after 8 seconds. Clearing startFrameVisible stops later EPG loads
        // from posting this task and lets dispatchKeyEvent handle keys normally.
        TVPlayBackActivity.scheduleHideList(callback.activity);
        callback.activity.mClStartFrame.setVisibility(View.GONE);
        callback.activity.startFrameVisible = false;
    }
}
