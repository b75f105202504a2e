/*
 * A plain holder for one live channel, read by ChannelItemPresenter, which shows channelNum and
 * name and marks the row activated while playing is true. Each field is set only through its own
 * setter, and nothing here checks or links the fields to one another.
 */
package com.garrarel.imlive.bean;

/** A live channel: id, number, position in its group, name, stream and whether it plays. */
public class LiveChannelItem {

    /**
     * A primitive long, unlike LiveFavorite's boxed Long tid, so a tid that was never set reads as
     * 0, not null.
     */
    private long tid;
    private int channelNum;
    private int channelIndex;
    private String name;
    private String url;
    /**
     * ChannelItemPresenter reads this at bind time, so a change shows only after the row is bound
     * again.
     */
    private boolean playing;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** The group the channel belongs to, as stored in the live database. */
    private int groupIndex;

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }
}
