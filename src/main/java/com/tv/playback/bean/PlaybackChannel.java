/*
 * A catch-up channel as the playback screen uses it: server-given fields that are only read here,
 * plus the days of programmes and the playing flag that the screen sets later.
 */
package com.tv.playback.bean;

import java.util.List;

/** A channel of the catch-up server; weeks are its programmes grouped by day once loaded. */
public class PlaybackChannel {

    private int num;
    private String name;
    private int stream_id;
    private String category_id;
    private int tv_archive_duration;
    /**
     * Null until setWeeks is called; each Week holds one day of this channel's programmes.
     */
    private List<Week> weeks;
    /**
     * PlaybackItemPresenter reads this to set the channel row's activated state.
     */
    private boolean playing;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public int getTv_archive_duration() {
        return tv_archive_duration;
    }

    public List<Week> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<Week> weeks) {
        this.weeks = weeks;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
