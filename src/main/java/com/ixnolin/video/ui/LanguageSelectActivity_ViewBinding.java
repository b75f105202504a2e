/*
 * Binds LanguageSelectActivity's grid and title views from a root view by id, and clears them on
 * unbind. The constructor fills the activity's fields, and unbind nulls them again.
 */
package com.ixnolin.video.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnolin.video.tw.R;

public class LanguageSelectActivity_ViewBinding implements Unbinder {
    public LanguageSelectActivity activity;

    @UiThread
    public LanguageSelectActivity_ViewBinding(LanguageSelectActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted field name is used in that error message.
        activity.mGridViewLanguage = Utils.findRequiredViewAsType(source, R.id.gridview_language, "field 'mGridViewLanguage'", VerticalGridView.class);
        activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.language_select_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageSelectActivity target = this.activity;
        // Clearing the activity reference means a second unbind throws instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mGridViewLanguage = null;
        target.mTvTitle = null;
    }
}
