/*
 * On focus, a setting group replaces the whole contents of the activity's settingItemAdapter with
 * its own items and asks delayMessage to send HIDE_SETTING_CONTENT in 8 s. The item list therefore
 * always mirrors the group focused last, and SettingItemBinder works on that same adapter.
 */
package com.channel.ui.helper;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.garrarel.imlive.activity.TvLiveActivity;
import com.garrarel.imlive.bean.LiveSettingGroup;

/** Binds the setting groups; a focused group shows its items and keeps the panel open 8 s more. */
public class SettingGroupBinder extends ItemBridgeAdapter {

    /** TvLiveActivity's HIDE_SETTING_CONTENT message. */
    private static final int HIDE_SETTING_CONTENT = 1070;
    private final TvLiveActivity activity;

    public SettingGroupBinder(TvLiveActivity activity, ArrayObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final ViewHolder viewHolder) {
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus matters; losing it leaves the items of that group in place.
                if (!hasFocus) return;
                // Clearing first keeps items of the previous group out, and addAll at index 0
                // fills the list from the top.
                activity.settingItemAdapter.clear();
                activity.settingItemAdapter.addAll(0, ((LiveSettingGroup) viewHolder.getItem()).getLiveSettingItems());
                TvLiveActivity.delayMessage(activity, HIDE_SETTING_CONTENT, 8000);
            }
        });
    }
}
