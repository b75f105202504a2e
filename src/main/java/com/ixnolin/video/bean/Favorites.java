/*
 * Holds one favourite video record, built either empty, for records read back, or from a Video
 * when the user adds it.
 */
package com.ixnolin.video.bean;

/** A favourite video, stored by FavoritesDao under its vod_id. */
public class Favorites {

    /**
     * Boxed, so the no-argument constructor leaves it null until setVod_id is called.
     */
    private Long vod_id;
    private String vod_name;
    private String vod_pic;
    /**
     * Milliseconds since the epoch when the record is built from a Video; 0 after the empty
     * constructor unless setTime is called.
     */
    private long time;
    /** Marked in the list, not stored. */
    private boolean selected;

    public Favorites() {
    }

    /**
     * Copies the id, name and poster from the Video and stamps time from the current clock; the
     * Video's primitive long id is boxed into vod_id.
     */
    public Favorites(Video video, boolean selected) {
        vod_id = video.getVod_id();
        vod_name = video.getVod_name();
        vod_pic = video.getVod_pic();
        time = System.currentTimeMillis();
        this.selected = selected;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
