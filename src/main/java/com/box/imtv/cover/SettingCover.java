/*
 * Lists the aspect-ratio labels as clickable rows. A click applies the ratio to the video view if
 * one is attached, always saves it with LocaleUtils, and re-marks the rows from the saved value.
 */
package com.box.imtv.cover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import core.common.app.util.LocaleUtils;

/** The settings panel of the on-demand player: the aspect ratio, applied and kept. */
public class SettingCover extends BaseCover {

    public final ViewGroup options;

    public SettingCover(Context context) {
        super(context);
        inflate(context, R.layout.setting_cover, this);
        options = findViewById(R.id.setting_options);
        String[] names = getResources().getStringArray(R.array.player_aspect_ratio);
        for (int i = 0; i < names.length; i++) {
            TextView option = (TextView) LayoutInflater.from(context).inflate(R.layout.setting_cover_option, options, false);
            option.setText(names[i]);
            // Row i stands for AspectRatio.values()[i], so the label array must not be longer than
            // the enum.
            final AspectRatio ratio = AspectRatio.values()[i];
            option.setOnClickListener(v -> {
                BaseVideoView view = getVideoView();
                if (view != null) view.setAspectRatio(ratio);
                LocaleUtils.saveAspectRatio(ratio);
                mark();
            });
            options.addView(option);
        }
        setVisibility(GONE);
    }

    private void mark() {
        // Marks rows from the saved ratio, not from the view, so the marked row matches what was
        // stored even with no view attached.
        int selected = LocaleUtils.getAspectRatio().ordinal();
        for (int i = 0; i < options.getChildCount(); i++) options.getChildAt(i).setActivated(i == selected);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
        if (shown) {
            mark();
            // Focus goes to the saved ratio's row, so there must be a row for every ordinal that
            // can be saved.
            options.getChildAt(LocaleUtils.getAspectRatio().ordinal()).requestFocus();
        }
    }
}
