/*
 * A data binding class for a card layout with a poster, a mask and a middle view. It has no
 * binding expressions, so passes only clear its dirty flags. The constructor has mapBindings fill
 * an array using viewIdIndex. It hands slots 1 to 3 to the superclass and keeps slot 0 as the root
 * layout. It then calls invalidateAll, which schedules a first pass that changes no view.
 */
package com.box.imtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.common.app.model.CardViewModel;

import com.ixnolin.video.tw.R;

public class ItemImmersiveCompactCardBakBindingImpl extends ItemImmersiveCompactCardBakBinding  {

    @Nullable
    public static final SparseIntArray viewIdIndex;
    static {
        viewIdIndex = new SparseIntArray();
        // The numbers are slots in the array that mapBindings fills; slot 0 is taken by the root,
        // so the mapped views start at 1.
        viewIdIndex.put(R.id.iv_poster, 1);
        viewIdIndex.put(R.id.view_mask, 2);
        viewIdIndex.put(R.id.view_middle, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemImmersiveCompactCardBakBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdIndex));
    }
    private ItemImmersiveCompactCardBakBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.box.imtv.widgets.RadiusImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this class uses; any nonzero value makes hasPendingBindings
                // return true until executeBindings resets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is accepted and returns true; every other id returns false, so callers can
        // tell the variable was unknown.
        if (1 == variableId) {
            // The view model is only type-checked here; this layout binds nothing from it.
            CardViewModel viewModel = (CardViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to write to the views, a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
