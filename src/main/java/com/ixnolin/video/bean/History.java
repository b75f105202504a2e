/*
 * Holds one watch-history record: which video it is, the episode last played and two positions in
 * milliseconds. VideoDetailCallback creates one from a Video on a first viewing and reads episode
 * back to choose what to play.
 */
package com.ixnolin.video.bean;

/**
 * A watched video, stored by HistoryDao under its vod_id: the episode last played, where to start
 * it again (startPos, ms) and the start that skips the opening (jump, ms).
 */
public class History {

    private Long vod_id;
    private String vod_name;
    private String vod_pic;
    /**
     * -1 until an episode is set; VideoDetailCallback sets it right after building a History from
     * a Video.
     */
    private int episode = -1;
    /**
     * startPos and jump are ints, so they hold at most 2147483647 ms, about 24.8 days.
     */
    private int startPos;
    private int jump;
    private long time;

    public History() {
    }

    /**
     * Copies only the id, name and poster; episode stays -1, startPos and jump stay 0, and time
     * stays 0 until setTime is called.
     */
    public History(Video video) {
        vod_id = video.getVod_id();
        vod_name = video.getVod_name();
        vod_pic = video.getVod_pic();
    }

    public Long getVod_id() {
        return vod_id;
    }

    public void setVod_id(Long vod_id) {
        this.vod_id = vod_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public void setVod_name(String vod_name) {
        this.vod_name = vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public void setVod_pic(String vod_pic) {
        this.vod_pic = vod_pic;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    /** When it was last saved (ms since the epoch). */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
