/*
 * Holds the views of an item layout for data binding: a rounded poster image and two plain views,
 * set once in the constructor.
 */
package com.box.imtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.box.imtv.widgets.RadiusImageView;

public abstract class ItemImmersiveCompactCardBakBinding extends ViewDataBinding {

    @NonNull
    public final RadiusImageView ivPoster;
    @NonNull
    public final View viewMask;
    @NonNull
    public final View viewMiddle;

    /**
     * Passes the binding component, root and field count to ViewDataBinding, then stores the three
     * views as given.
     */
    public ItemImmersiveCompactCardBakBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              RadiusImageView ivPoster, View viewMask, View viewMiddle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPoster = ivPoster;
        this.viewMask = viewMask;
        this.viewMiddle = viewMiddle;
    }
}
