/*
 * Holds one choice in a live settings group: its group and item positions, its shown name, whether
 * it is selected and, for track choices, an ImTrackInfo. SettingItemPresenter shows itemName and
 * marks the row activated from itemSelected.
 */
package com.garrarel.imlive.bean;

import com.kk.taurus.playerbase.player.ImTrackInfo;

/** One choice of a live settings group; track groups carry the track it selects. */
public class LiveSettingItem {

    /**
     * Repeats the owning group's index, so an item on its own tells which group it belongs to.
     */
    private int groupIndex;
    private int itemIndex;
    private String itemName;
    private boolean itemSelected;
    /**
     * Stays null unless setImTrackInfo is called.
     */
    private ImTrackInfo imTrackInfo;

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    public ImTrackInfo getImTrackInfo() {
        return imTrackInfo;
    }

    public void setImTrackInfo(ImTrackInfo imTrackInfo) {
        this.imTrackInfo = imTrackInfo;
    }
}
