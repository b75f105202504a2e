/*
 * Builds a two-column menu: one row per group, and the focused group's options beside them. Each
 * group's options come from a string array, except the track group, which starts empty and is
 * refilled from the track list the player sends with -99032. Focusing a group rebuilds the option
 * column. A click passes the option on and re-marks the selected row, which mark works out per
 * group.
 */
package com.box.imtv.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.imtv.base.BaseActivity;
import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.player.ImTrackInfo;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.tv.playback.bean.PlayerOption;

import java.util.ArrayList;
import java.util.List;

import core.common.app.util.LocaleUtils;

/**
 * The catch-up player's settings: focusing a group lists its options; clicking one sends it to the
 * video view's event handler as -200 with the "option". Tracks come from the player's track list.
 */
public class PlaybackSettingCover extends BaseCover {

    /**
     * The position in TYPES is the group index used by arrays, showGroup and mark (0, 1 and 2) and
     * by the track group (3), so the order must stay fixed.
     */
    public static final String[] TYPES = {"resolution", "speed", "decode", "track", "other", "feedback"};
    public final ViewGroup groups;
    public final ViewGroup options;
    /** The version line under the options. */
    public final TextView mTvVersion;
    public final List<PlayerOption> playerOptions = new ArrayList<>();
    public int groupIndex;
    /**
     * Starting at 1 marks the second speed label before any choice is made.
     */
    public int speedIndex = 1;

    public PlaybackSettingCover(Context context) {
        super(context);
        inflate(context, R.layout.playback_setting_cover, this);
        groups = findViewById(R.id.ll_setting_groups);
        options = findViewById(R.id.ll_setting_options);
        mTvVersion = findViewById(R.id.tv_version);
        String[] names = getResources().getStringArray(R.array.playback_setting_menu);
        // A 0 entry means no string array, so the track group gets an empty list until tracks
        // arrive.
        int[] arrays = {R.array.player_aspect_ratio, R.array.playback_speed, R.array.player_decoder, 0,
                R.array.playback_other, R.array.playback_feedback};
        for (int g = 0; g < TYPES.length; g++) {
            List<PlayerOption.Option> list = new ArrayList<>();
            String[] labels = arrays[g] == 0 ? new String[0] : getResources().getStringArray(arrays[g]);
            // A plain option carries its position as both value and index; for example, the third
            // label becomes Option(type, 2, 2, label).
            for (int i = 0; i < labels.length; i++) list.add(new PlayerOption.Option(TYPES[g], i, i, labels[i]));
            playerOptions.add(new PlayerOption(names[g], list));
            final int index = g;
            item(groups, names[g]).setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) showGroup(index);
            });
        }
        setVisibility(GONE);
    }

    private TextView item(ViewGroup parent, String text) {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_playback_setting, parent, false);
        view.setText(text);
        parent.addView(view);
        return view;
    }

    /** Lists a group's options, the one in use marked. */
    public void showGroup(int index) {
        groupIndex = index;
        options.removeAllViews();
        for (final PlayerOption.Option option : playerOptions.get(index).options) {
            item(options, option.getName()).setOnClickListener(view -> choose(option));
        }
        mark();
    }

    public void choose(PlayerOption.Option option) {
        // groupIndex is the group whose options showGroup last listed, so only a click in the
        // speed group updates speedIndex.
        if (groupIndex == 1) speedIndex = option.getIndex();
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", option);
        notifyReceiverEvent(-200, bundle);
        mark();
    }

    private void mark() {
        BaseVideoView view = getVideoView();
        // With group 0 and no video view, the chain falls through to -1 and no row is marked.
        // Groups 3 to 5 are never marked.
        int selected = groupIndex == 0 && view != null ? view.getAspectRatio()
                : groupIndex == 1 ? speedIndex : groupIndex == 2 ? LocaleUtils.getDecoder() : -1;
        for (int i = 0; i < options.getChildCount(); i++) options.getChildAt(i).setActivated(i == selected);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setShowing(boolean showing) {
        setVisibility(showing ? VISIBLE : GONE);
        if (!showing) return;
        if (getContext() instanceof BaseActivity) ((BaseActivity) getContext()).updateVersionText();
        showGroup(groupIndex);
        // Focusing the group row also fires its focus listener, which lists the same group again.
        groups.getChildAt(groupIndex).requestFocus();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode != -99032) return;
        List<PlayerOption.Option> tracks = playerOptions.get(3).options;
        tracks.clear();
        ArrayList<ImTrackInfo> list = bundle.getParcelableArrayList("subtitle_data");
        // Each track's index is its position in the new list: 0, 1, 2 and so on.
        for (ImTrackInfo track : list) tracks.add(new PlayerOption.Option("track", track, tracks.size(), track.getName()));
        // Rebuilds the option column only while the track group is on screen. Otherwise the new
        // list appears on the next focus.
        if (isShowing() && groupIndex == 3) showGroup(3);
    }
}
