/*
 * Holds one named group of the live settings panel with its items; SettingItemPresenter draws the
 * group as a row showing groupName.
 */
package com.garrarel.imlive.bean;

import java.util.ArrayList;
import java.util.List;

/** A group of the live settings panel and its items. */
public class LiveSettingGroup {

    private int groupIndex;
    private String groupName;
    /**
     * Starts empty, and setLiveSettingItems cannot store null because copying a null list throws,
     * so the getter never returns null.
     */
    private ArrayList<LiveSettingItem> liveSettingItems = new ArrayList<>();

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

    public ArrayList<LiveSettingItem> getLiveSettingItems() {
        return liveSettingItems;
    }

    public void setLiveSettingItems(List<LiveSettingItem> liveSettingItems) {
        // An ArrayList is kept as the same object, so the caller's later changes show here; any
        // other List is copied, so its later changes do not.
        this.liveSettingItems = liveSettingItems instanceof ArrayList
                ? (ArrayList<LiveSettingItem>) liveSettingItems : new ArrayList<>(liveSettingItems);
    }
}
