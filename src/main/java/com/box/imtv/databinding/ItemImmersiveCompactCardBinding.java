/*
 * Abstract base for the compact card binding: it holds the poster, the root layout, the title and
 * type text views, and a bindable card view model. The constructor takes ten views but keeps only
 * these four, so the other six reach no field here.
 */
package com.box.imtv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import core.common.app.model.CardViewModel;

import com.box.imtv.widgets.ImgConstraintLayout;

public abstract class ItemImmersiveCompactCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPoster;
    @NonNull
    public final ImgConstraintLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVodType;
    /**
     * Written by the subclass's setVariable; it stays null until a model is set, and
     * executeBindings then passes null texts to the views.
     */
    @Bindable
    public CardViewModel mViewModel;

    public ItemImmersiveCompactCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView isEnd,
                                              ImageView ivPoster, TextView rating, ImgConstraintLayout rootLayout, TextView textView,
                                              TextView tvAudio, TextView tvDefinition, TextView tvTitle,
                                              TextView tvVodType, TextView tvSubtitle) {
        // _localFieldCount is how many observable fields the subclass registers; the
        // implementation passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPoster = ivPoster;
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
        this.tvVodType = tvVodType;
    }
}
