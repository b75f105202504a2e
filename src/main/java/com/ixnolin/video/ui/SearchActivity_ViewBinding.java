/*
 * ButterKnife binding for SearchActivity. The constructor looks up each view in source by id,
 * checks its type and stores it in a field of target, and unbind nulls those fields again.
 * Construction must come after the layout is set on source. unbind may be called once; a second
 * call throws because target is already null.
 */
package com.ixnolin.video.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.imtv.widgets.DYLoadingView;
import com.box.imtv.widgets.SearchVerticalGridView;
import com.box.imtv.widgets.keyboard.SkbContainer;
import com.ixnolin.video.tw.R;

/**
 * Binds the 20 SearchActivity views by id. Every lookup is required, so if the layout lacks an id,
 * or has it on another view type, construction throws.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is what marks the bindings as
     * cleared.
     */
    public SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // The quoted field names appear only in the error message ButterKnife throws when an id is
        // missing or holds a view of another type.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingview_dy, "field 'mLoadingView'", DYLoadingView.class);
        target.mTvPageInfo = Utils.findRequiredViewAsType(source, R.id.tv_page_info, "field 'mTvPageInfo'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mTvZhuyinInput = Utils.findRequiredViewAsType(source, R.id.tv_zhuyin_input, "field 'mTvZhuyinInput'", TextView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mIvDelete'", ImageView.class);
        target.mIvClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mIvClear'", ImageView.class);
        // The keyboard switches and the full-keyboard and phonetic buttons are required as Button.
        // A layout that puts an ImageButton or another non-Button view at one of these ids fails
        // here.
        target.mBtnKeyboardInner = Utils.findRequiredViewAsType(source, R.id.btn_keyboard_inner, "field 'mBtnKeyboardInner'", Button.class);
        target.mBtnKeyboardScan = Utils.findRequiredViewAsType(source, R.id.btn_keyboard_scan, "field 'mBtnKeyboardScan'", Button.class);
        target.mBtnKeyboardSystem = Utils.findRequiredViewAsType(source, R.id.btn_keyboard_system, "field 'mBtnKeyboardSystem'", Button.class);
        target.mBtnAosp = Utils.findRequiredViewAsType(source, R.id.btn_aosp, "field 'mBtnAosp'", Button.class);
        // SkbContainer and SearchVerticalGridView are app widget classes, so the layout must use
        // those classes or subclasses of them at these ids.
        target.mSkbContainer = Utils.findRequiredViewAsType(source, R.id.skb_keyboard, "field 'mSkbContainer'", SkbContainer.class);
        target.mBtnFullKeyboard = Utils.findRequiredViewAsType(source, R.id.btn_inner_full_keyboard, "field 'mBtnFullKeyboard'", Button.class);
        target.mBtnPhoneticNotation = Utils.findRequiredViewAsType(source, R.id.btn_inner_phonetic_notation, "field 'mBtnPhoneticNotation'", Button.class);
        target.mGridViewResult = Utils.findRequiredViewAsType(source, R.id.gridview_result, "field 'mGridViewResult'", SearchVerticalGridView.class);
        target.mGridViewCandidate = Utils.findRequiredViewAsType(source, R.id.gridview_candidate, "field 'mGridViewCandidate'", HorizontalGridView.class);
        // mFlQrcode is taken as a plain View, so any view type at fl_qrcode passes the type check.
        target.mFlQrcode = Utils.findRequiredViewAsType(source, R.id.fl_qrcode, "field 'mFlQrcode'", View.class);
        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
        target.mTvQrcodeTip = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_tip, "field 'mTvQrcodeTip'", TextView.class);
        target.mTvNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'mTvNoDataHint'", TextView.class);
        target.mClCandidate = Utils.findRequiredViewAsType(source, R.id.cl_candidate, "field 'mClCandidate'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and nulled before the view fields, so the
        // IllegalStateException on a second call comes before any change.
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its layout's views, so the views
        // are no longer held through target.
        target.mLoadingView = null;
        target.mTvPageInfo = null;
        target.mEtSearch = null;
        target.mTvZhuyinInput = null;
        target.mIvDelete = null;
        target.mIvClear = null;
        target.mBtnKeyboardInner = null;
        target.mBtnKeyboardScan = null;
        target.mBtnKeyboardSystem = null;
        target.mBtnAosp = null;
        target.mSkbContainer = null;
        target.mBtnFullKeyboard = null;
        target.mBtnPhoneticNotation = null;
        target.mGridViewResult = null;
        target.mGridViewCandidate = null;
        target.mFlQrcode = null;
        target.mIvQrcode = null;
        target.mTvQrcodeTip = null;
        target.mTvNoDataHint = null;
        target.mClCandidate = null;
    }
}
