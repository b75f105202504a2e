/*
 * Holds one favourite channel record: the id, number, name and stream of a LiveChannelItem without
 * its group or position, plus the isFav flag.
 */
package com.garrarel.imlive.bean;

/** A channel in the favourites table, keyed by its tid; isFav is 1 while it is a favourite. */
public class LiveFavorite {

    /**
     * Boxed, so it stays null until setTid is called; unboxing a null tid throws.
     */
    private Long tid;
    private int channelNum;
    private String name;
    private String url;
    private int isFav;

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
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

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }
}
