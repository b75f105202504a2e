/*
 * One day of a channel's catch-up schedule: its weekday label, date, time and programme list, plus
 * the flag that marks the day while one of its programmes plays.
 */
package com.tv.playback.bean;

import java.util.List;

/** One day of a channel's programmes. */
public class Week {

    private String week;
    private String date;
    /**
     * Like stream_id, only written in this class; no getter here reads either value.
     */
    private long time;
    private List<Epg> epgs;
    private int stream_id;
    /**
     * WeekItemPresenter reads this to set the day row's activated state.
     */
    private boolean playing;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Epg> getEpgs() {
        return epgs;
    }

    public void setEpgs(List<Epg> epgs) {
        this.epgs = epgs;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
