/*
 * A plain bean for one channel group: an index, a name, an English name, a password, a selected
 * flag and its channels. It holds no logic. getLiveChannels returns the stored list itself, so
 * changing that list changes the group.
 */
package com.garrarel.imlive.bean;

import java.util.ArrayList;
import java.util.List;

/** A live channel group: names, optional password and its channels. */
public class LiveChannelGroup {

    private int groupIndex;
    private String groupName;
    private String groupNameEn;
    private String password;
    private boolean selected;
    /**
     * Starts as an empty list so channels can be added without setting a list first; it is null
     * only if setLiveChannels is given null.
     */
    private List<LiveChannelItem> liveChannels = new ArrayList<>();

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNameEn() {
        return groupNameEn;
    }

    public void setGroupNameEn(String groupNameEn) {
        this.groupNameEn = groupNameEn;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<LiveChannelItem> getLiveChannels() {
        return liveChannels;
    }

    public void setLiveChannels(List<LiveChannelItem> liveChannels) {
        this.liveChannels = liveChannels;
    }
}
