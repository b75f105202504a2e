/*
 * Binds a card view model's title and myListData observable fields to two text views, and redraws
 * only the text whose source changed. setVariable and onFieldChange set bits in mDirtyFlags under
 * the object lock, then ask for a rebind. executeBindings takes and clears the flags, re-registers
 * listeners on the fields it reads, and updates only the text views whose mask matches. The flag
 * mapping at the end of the class names each bit.
 */
package com.box.imtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.common.app.model.CardViewModel;

import com.ixnolin.video.tw.R;

public class ItemImmersiveCompactCardBindingImpl extends ItemImmersiveCompactCardBinding  {

    @Nullable
    public static final SparseIntArray viewIdIndex;
    static {
        viewIdIndex = new SparseIntArray();
        // Slots 1 and 2 are absent from this map; mapBindings fills them with the title and type
        // text views, which carry binding expressions.
        viewIdIndex.put(R.id.textView, 3);
        viewIdIndex.put(R.id.iv_poster, 4);
        viewIdIndex.put(R.id.rating, 5);
        viewIdIndex.put(R.id.is_end, 6);
        viewIdIndex.put(R.id.tv_subtitle, 7);
        viewIdIndex.put(R.id.tv_audio, 8);
        viewIdIndex.put(R.id.tv_definition, 9);
    }

    public ItemImmersiveCompactCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, the two bound text views and the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdIndex));
    }
    private ItemImmersiveCompactCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: title is registered as field 0 and myListData as field 1. The casts
        // follow the superclass parameter order, so is_end comes from slot 6 and the poster from
        // slot 4.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.box.imtv.widgets.ImgConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvVodType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh flag; it lies in both the 0xd and 0xe masks, so one
                // invalidation rewrites both texts.
                mDirtyFlags = 0x8L;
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
        // 1 is the variable id of the view model
        if (1 == variableId) {
            this.mViewModel = (CardViewModel) variable;
            synchronized(this) {
                // 0x4 marks a new model; it is in both masks, so both fields are re-read and their
                // listeners moved to the new model.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings: 0 for title, 1
        // for myListData.
        switch (localFieldId) {
            case 0 :
                androidx.databinding.ObservableField viewModelTitle = (androidx.databinding.ObservableField) object;
                return onChangeViewModelTitle(fieldId);
            case 1 :
                androidx.databinding.ObservableField viewModelMyListData = (androidx.databinding.ObservableField) object;
                return onChangeViewModelMyListData(fieldId);
        }
        return false;
    }
    // 0 is BR._all
    public final boolean onChangeViewModelTitle(int fieldId) {
        // An ObservableField reports a set with field id 0, so only that marks title dirty; any
        // other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelMyListData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelMyListDataGet = null;
        CardViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMyListData = null;

        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xf covers all four flags.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is title, model and full refresh. For example, a myListData change alone
                // sets 0x2, and 0x2 & 0xd is 0, so the title is neither read nor written.
                if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Registering null, when the model or field is null, drops the old listener;
                    // registering a field makes its later changes reach onFieldChange as field 0.
                    updateRegistration(0, viewModelTitle);


                    // A null model or field leaves viewModelTitleGet null, and that null is passed
                    // to setText below.
                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
                }
                // 0xe is myListData, model and full refresh.
                if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.myListData
                        viewModelMyListData = viewModel.myListData;
                    }
                    updateRegistration(1, viewModelMyListData);


                    if (viewModelMyListData != null) {
                        // read viewModel.myListData.get()
                        viewModelMyListDataGet = viewModelMyListData.get();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVodType, viewModelMyListDataGet);
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.myListData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
