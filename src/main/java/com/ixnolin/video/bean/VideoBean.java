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
}
