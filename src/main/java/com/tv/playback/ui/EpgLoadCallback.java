/*
 * Turns one EPG response into per-day program lists for a single channel and pushes them into the
 * playback screen's shared adapters. The activity's loadEpgs creates it with the channel and that
 * channel's list positions. onSuccess groups listings by local date and builds Week entries
 * walking backwards from today. It stores them on the channel and refreshes the week list if that
 * channel is still the selected one. While the start frame is still showing, it also posts a
 * WeekRefreshTask, which selects and plays the first program.
 */
package com.tv.playback.ui;

import android.view.View;

import com.box.imtv.callback.JsonCallback;
import core.common.app.util.LocaleUtils;

import com.ixnolin.video.tw.R;
import com.lzy.okgo.model.Response;
import com.tv.playback.bean.Epg;
import com.tv.playback.bean.EpgBean;
import com.tv.playback.bean.PlaybackChannel;
import com.tv.playback.bean.Week;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EpgLoadCallback extends JsonCallback<EpgBean> {
    public final TVPlayBackActivity activity;
    public final PlaybackChannel channel;
    /**
     * Positions in the activity's channel and category adapters at request time; a negative
     * channelIndex skips the adapter replace, and WeekRefreshTask reads both to restore the
     * selection.
     */
    public final int channelIndex;
    public final int categoryIndex;

    public EpgLoadCallback(TVPlayBackActivity activity, PlaybackChannel data, int channelIndex, int categoryIndex) {
        this.activity = activity;
        this.channel = data;
        this.channelIndex = channelIndex;
        this.categoryIndex = categoryIndex;
    }

    @Override
    public void onError(Response<EpgBean> response) {
        super.onError(response);
        LocaleUtils.log(TVPlayBackActivity.TAG, "[Ciel_Debug] onError: " + response.getException(), false);
    }

    @Override
    public void onSuccess(Response<EpgBean> response) {
        // The progress bar is hidden before the null check, so an empty body still clears the
        // spinner; in that case the channel's weeks stay unchanged and no refresh task is posted.
        activity.mProgressBarLoading.setVisibility(View.INVISIBLE);
        if (response.body() == null) return;
        HashMap<String, List<Epg>> epgsByDate = new HashMap<>();
        //对节目单按日期归类
        if (response.body().getEpg_listings().size() == 0) {
            LocaleUtils.log(TVPlayBackActivity.TAG, "[Ciel_Debug] onSuccess: 数据为空", false);
        }
        for (Epg epg : response.body().getEpg_listings()) {
            // The pattern has no zone, so the key is the date in the device's default time zone; a
            // listing at 23:30 and one at 00:10 the next night land under two different keys.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // start_timestamp is seconds since the epoch, so it is scaled by 1000 for Date; a
            // non-numeric value makes Long.parseLong throw and ends the loop.
            String date = simpleDateFormat.format(new Date(Long.parseLong(epg.getStart_timestamp()) * 1000L));
            List<Epg> list;
            if (epgsByDate.containsKey(date)) {
                list = epgsByDate.get(date);
            } else {
                list = new ArrayList<Epg>();
            }
            // Every listing is reset to not playing and tagged with the channel's stream id, which
            // playEpg later sends as the stream parameter.
            epg.setPlaying(false);
            epg.setChannel_id(String.valueOf(channel.getStream_id()));
            list.add(epg);
            epgsByDate.put(date, list);
        }
        // one entry per day, going back from today while programs exist
        int archiveDuration = channel.getTv_archive_duration();
        int streamId = channel.getStream_id();
        ArrayList<Week> weeks = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Index 0 is today and each step goes one day back; the loop stops after archiveDuration
        // days or at the first day with no listings. Example: duration 3 with listings for today
        // and yesterday only gives 2 entries; no listings for today gives an empty list.
        for (int i = 0; i < archiveDuration; i++) {
            Date time = calendar.getTime();
            if (!epgsByDate.containsKey(dateFormat.format(time))) {
                break;
            }
            List<Epg> epgs = epgsByDate.get(dateFormat.format(time));
            // Sorts the day's list in place by Epg's own ordering, and that same list object is
            // then stored on the Week.
            Collections.sort(epgs);
            Week week = new Week();
            // The calendar moves back before the fields are filled, but time was captured earlier,
            // so the entry still carries the day being processed.
            calendar.add(Calendar.DATE, -1);
            week.setWeek(weekFormat.format(time));
            week.setDate(dateFormat.format(time));
            week.setTime(time.getTime());
            week.setEpgs(epgs);
            week.setStream_id(streamId);
            weeks.add(week);
        }
        channel.setWeeks(weeks);
        // Putting the updated channel back into the adapter lets its row be rebound with the new
        // weeks.
        if (channelIndex >= 0 && activity.channelAdapter.size() > 0
                && channelIndex < activity.channelAdapter.size()) {
            activity.channelAdapter.replace(channelIndex, channel);
        }
        // The week column is only refilled for the channel that is still selected, and not while
        // focus sits on a category row.
        if (channelIndex == activity.channelSelectedIndex) {
            boolean isOnSelectCategory =
                    activity.focusedView != null && activity.focusedView.getId() == R.id.cl_category;
            if (!isOnSelectCategory) {
                activity.weekAdapter.clear();
                activity.weekAdapter.addAll(0, channel.getWeeks());
            }
        }
        // startFrameVisible stays true only until WeekRefreshTask.run clears it, so only the first
        // successful load posts the task.
        if (activity.startFrameVisible) {
            activity.handler.post(new WeekRefreshTask(EpgLoadCallback.this));
        }
    }

}
