/*
 * Holds an offered update, filled by Gson, with field names matching the server's JSON keys.
 * version_code and app_force_update have no setters here, so only deserialization sets them. Being
 * Serializable, it can travel whole in a Bundle or Intent.
 */
package com.box.imtv.bean;

import java.io.Serializable;

/** A newer version of the app offered by the server. */
public class Update implements Serializable {

    private String app_content;
    private String app_url;
    private String app_md5;

    public String getApp_content() {
        return app_content;
    }

    public void setApp_content(String app_content) {
        this.app_content = app_content;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getApp_md5() {
        return app_md5;
    }

    public void setApp_md5(String app_md5) {
        this.app_md5 = app_md5;
    }

    private int version_code;
    private int app_force_update;

    public int getVersion_code() {
        return version_code;
    }

    public int getApp_force_update() {
        return app_force_update;
    }
}
