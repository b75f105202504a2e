/*
 * Holds a video as it appears in a list: its id, name and poster. The same class also carries a
 * home category's type id, name and vod_list, so one object can stand for either a video or a
 * category.
 */
package com.ixnolin.video.bean;

import java.io.Serializable;

/** A video in a list: its id, name and poster. */
public class VideoBean implements Serializable {

    private long vod_id;
    private String vod_name;
    private String vod_pic;

    public long getVod_id() {
        return vod_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    /** A home category: its id, name and videos. */
    private int type_id;
    private String type_name;
    /**
     * Nested VideoBeans; HomeViewPagerAdapter hands each category to its own HomeFragment.
     */
    private java.util.List<VideoBean> vod_list;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public java.util.List<VideoBean> getVod_list() {
        return vod_list;
    }
}
