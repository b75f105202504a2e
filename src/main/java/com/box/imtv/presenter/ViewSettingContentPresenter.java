/*
 * Leanback presenter that inflates a settings row and binds a Language item to it. The name goes
 * into the text view, and the item's selected flag both shows the check image and sets the row's
 * activated state.
 */
package com.box.imtv.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.bean.Language;
import com.ixnolin.video.tw.R;

/** A settings row: the language name, marked when selected. */
public class ViewSettingContentPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_setting_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items must be Language objects; anything else fails this cast.
        Language language = (Language) item;
        TextView name = viewHolder.view.findViewById(R.id.tv_setting_name);
        name.setText(language.getName());
        // INVISIBLE, not GONE, keeps the image's space, so the names line up whether or not their
        // row is selected.
        viewHolder.view.findViewById(R.id.iv_setting_selected)
                .setVisibility(language.isSelected() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.view.setActivated(language.isSelected());
    }

    /**
     * Nothing needs releasing, because the next bind overwrites the text, the visibility and the
     * activated state.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
