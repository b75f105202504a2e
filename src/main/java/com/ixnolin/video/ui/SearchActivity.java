/*
 * Runs a search screen for D-pad and touch input. The user types with an on-screen keyboard (a
 * full layout, or a phonetic layout with a candidate strip), with the device's system input
 * method, or by scanning a QR code of the server address. The text in mEtSearch is posted to a
 * search endpoint, and the paged results fill a five-column grid. Keys and callbacks become
 * messages on MainHandler, which runs searches and page loads, debounces candidate lookups and
 * polls the current system input method. The show and hide panel methods keep the selected state
 * of the mode and layout buttons in step, and onKeyDown reads that state to move focus.
 * currentPage, pageCount and loading link the handler's requests to showSearchResult and
 * onLoadMore.
 */
package com.ixnolin.video.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.AutoText;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import app.core.net.PinyinUtils;
import core.common.app.config.ConfigManager;
import core.common.app.config.InputConfig;
import core.common.app.config.PhoneticConfig;
import core.common.app.event.BackgroundEvent;
import core.common.app.remote.SearchKeywordEvent;
import core.common.app.remote.ServerSession;
import com.app.core.ui.keyboard.SoftKey;
import com.app.core.ui.keyboard.suggest.CandidateEngine;
import com.app.core.ui.keyboard.suggest.CandidateListener;
import com.app.core.ui.keyboard.suggest.CharTable;
import com.app.core.ui.keyboard.suggest.ComposingBuffer;
import com.app.core.ui.keyboard.suggest.WordSource;
import core.common.app.util.ApiConfig;
import com.app.core.util.BaseWeakHandler;
import core.common.app.util.DeviceUtils;
import core.common.app.util.LocaleUtils;
import com.box.imtv.App;
import com.box.imtv.base.BaseActivity;
import com.box.imtv.widgets.DYLoadingView;
import com.box.imtv.widgets.SearchVerticalGridView;
import com.box.imtv.widgets.focus.MyItemBridgeAdapter;
import com.box.imtv.widgets.keyboard.SkbContainer;
import com.ixnolin.video.bean.Search;
import com.ixnolin.video.presenter.CandidatePresenter;
import com.ixnolin.video.presenter.VideoItmePresenter;
import com.ixnolin.video.tw.R;
import com.lzy.okgo.request.PostRequest;
import com.qrcode.lib.core.encode.QrCodeEncoder;
import com.video.ui.search.AospClickListener;
import com.video.ui.search.CandidateBridgeAdapter;
import com.video.ui.search.ClearClickListener;
import com.video.ui.search.ClearFocusListener;
import com.video.ui.search.DeleteClickListener;
import com.video.ui.search.DeleteFocusListener;
import com.video.ui.search.FullKeyboardClickListener;
import com.video.ui.search.InnerKeyboardClickListener;
import com.video.ui.search.PhoneticKeyboardClickListener;
import com.video.ui.search.ResultBridgeAdapter;
import com.video.ui.search.ScanKeyboardClickListener;
import com.video.ui.search.SearchEditorActionListener;
import com.video.ui.search.SearchKeyListener;
import com.video.ui.search.SearchResultCallback;
import com.video.ui.search.SearchTextWatcher;
import com.video.ui.search.SkbFocusListener;
import com.video.ui.search.SoftKeyListener;
import com.video.ui.search.SystemKeyboardClickListener;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements SearchVerticalGridView.OnLoadMoreListener {
    public static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * These are the what-codes MainHandler handles: a new search at page 1, the next page, a
     * rebuild of the candidate strip, and an input-method check that re-posts itself every 500 ms
     * while system keyboard mode is on.
     */
    public static final int MSG_REQUEST_SEARCH = 1001;
    public static final int MSG_REQUEST_LOADMORE = 1002;
    public static final int MSG_UPDATE_CANDIDATE = 1003;
    public static final int MSG_CHECK_INPUTENGINE = 1004;

    @BindView(R.id.loadingview_dy)
    public DYLoadingView mLoadingView;
    @BindView(R.id.tv_page_info)
    public TextView mTvPageInfo;
    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.tv_zhuyin_input)
    public TextView mTvZhuyinInput;
    @BindView(R.id.btn_delete)
    public ImageView mIvDelete;
    @BindView(R.id.btn_clear)
    public ImageView mIvClear;
    @BindView(R.id.btn_keyboard_inner)
    public Button mBtnKeyboardInner;
    @BindView(R.id.btn_keyboard_scan)
    public Button mBtnKeyboardScan;
    @BindView(R.id.btn_keyboard_system)
    public Button mBtnKeyboardSystem;
    @BindView(R.id.btn_aosp)
    public Button mBtnAosp;
    @BindView(R.id.skb_keyboard)
    public SkbContainer mSkbContainer;
    @BindView(R.id.btn_inner_full_keyboard)
    public Button mBtnFullKeyboard;
    @BindView(R.id.btn_inner_phonetic_notation)
    public Button mBtnPhoneticNotation;
    @BindView(R.id.gridview_result)
    public SearchVerticalGridView mGridViewResult;
    @BindView(R.id.gridview_candidate)
    public HorizontalGridView mGridViewCandidate;
    @BindView(R.id.fl_qrcode)
    public View mFlQrcode;
    @BindView(R.id.iv_qrcode)
    public ImageView mIvQrcode;
    @BindView(R.id.tv_qrcode_tip)
    public TextView mTvQrcodeTip;
    @BindView(R.id.tv_no_data_hint)
    public TextView mTvNoDataHint;
    @BindView(R.id.cl_candidate)
    public ConstraintLayout mClCandidate;

    /**
     * Read once from the "isCR" intent extra; when true, searches go to the getCrBySearch path
     * under ApiConfig.baseUrl instead of ApiConfig.getSearchUrl().
     */
    public boolean isCr = false;
    public MainHandler handler;
    public ArrayObjectAdapter resultAdapter;
    public MyItemBridgeAdapter resultBridgeAdapter;
    public ArrayObjectAdapter candidateAdapter;
    public Context context;
    /**
     * Set when the handler processes a search or page request, and cleared by showSearchResult
     * when items arrive, by showSearchError or by hideLoading; onLoadMore checks it so a second
     * page request is not sent while one is in flight.
     */
    public boolean loading;
    /**
     * Both values are copied from the reply's vod_page on each non-empty result; currentPage is
     * forced to 1 for a new search and raised by one for a load-more, so it holds the requested
     * page until the reply overwrites it.
     */
    public int pageCount;
    public int currentPage;
    public boolean needsRefresh = false;
    /**
     * Loaded from the wrod_zhuyin_separators string resource; isSeparatorChar tests single key
     * codes against it.
     */
    public String zhuyinSeparators;
    /**
     * Composing state for the phonetic keyboard: composingBuffer holds the key codes and typed
     * word fed to the candidate engine, while zhuyinBuffer holds the text mirrored into
     * mTvZhuyinInput; clearComposing and onDeleteKey change these parts together.
     */
    public final ComposingBuffer composingBuffer = new ComposingBuffer();
    public StringBuilder zhuyinBuffer = new StringBuilder();
    public CandidateEngine candidateEngine;
    public CandidateListener candidateListener;
    /**
     * Reset to null in onCreate and on every layout switch.
     */
    public SoftKey lastSoftKey;

    /**
     * Applies one page of a search reply. Page numbers and the page count come from the reply, not
     * from the request. For example, a reply with totalCount 57, page 2 of 3 formats page_header
     * with 57, 2 and 3. A reply with items sets these fields, hides the spinner and clears
     * loading.
     */
    public static void showSearchResult(SearchActivity activity, Search search, String keyword) {
        if (search != null && search.getVod_data() != null && search.getVod_data().size() > 0) {
            activity.mLoadingView.setVisibility(View.GONE);
            // MSG_REQUEST_SEARCH set currentPage to 1 before sending the request, so this branch
            // is a fresh search: old results are dropped, while later pages are appended at the
            // end.
            if (activity.currentPage == 1) {
                activity.resultAdapter.clear();
                activity.resultAdapter.addAll(0, search.getVod_data());
            } else {
                ArrayObjectAdapter resultAdapter = activity.resultAdapter;
                resultAdapter.addAll(resultAdapter.size(), search.getVod_data());
            }
            activity.currentPage = search.getVod_page().getCurrentPage();
            activity.pageCount = search.getVod_page().getPageCount();
            activity.mTvPageInfo.setText(String.format(activity.getResources().getString(R.string.page_header),
                    search.getVod_page().getTotalCount(), activity.currentPage,
                    activity.pageCount));
            // With results present, Right from the keyboard lands in the result grid;
            // MSG_REQUEST_SEARCH points it back at the keyboard while a new search runs.
            activity.mSkbContainer.setNextFocusRightId(R.id.gridview_result);
            activity.loading = false;
        } else {
            // No items: a null reply only clears the page info, while a non-null empty reply also
            // empties the grid and shows the no_data toast when a keyword was given.
            activity.mTvPageInfo.setText("");
            if (search != null) {
                activity.resultAdapter.clear();
                if (!TextUtils.isEmpty(keyword)) {
                    Toast.makeText(activity.context, activity.getResources().getString(R.string.no_data),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Failure path: hides the spinner, empties the grid, shows the hint text and clears loading so
     * onLoadMore can request again.
     */
    public static void showSearchError(SearchActivity activity) {
        activity.mLoadingView.setVisibility(View.GONE);
        activity.mTvPageInfo.setText(activity.getResources().getString(R.string.search_null));
        activity.resultAdapter.clear();
        activity.mTvNoDataHint.setVisibility(View.VISIBLE);
        activity.mTvNoDataHint.setText("NO data");
        activity.loading = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_activity_layout;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        isCr = getIntent().getBooleanExtra("isCR",false);
        // Built on the main looper, so every message case runs on the UI thread and may touch
        // views directly.
        handler = new MainHandler(this, getMainLooper());
        EventBus.getDefault().register(this);
        if (!DeviceUtils.isTv(this)) {
            // Only non-TV devices give the candidate strip a plain horizontal LinearLayoutManager;
            // on TV it keeps the HorizontalGridView's own layout.
            mGridViewCandidate.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        candidateAdapter = new ArrayObjectAdapter(new CandidatePresenter());
        CandidateBridgeAdapter candidateBridgeAdapter = new CandidateBridgeAdapter(this, candidateAdapter);
        mGridViewCandidate.setAdapter(candidateBridgeAdapter);

        // The main word source reads its dictionary from R.raw.main; with correctionMode 0 the
        // mode 1 and mode 2 branches of the candidate refresh are skipped unless the field is
        // changed later.
        candidateEngine = new CandidateEngine(this, R.raw.main /* dictionary */);
        candidateEngine.correctionMode = 0;
        candidateListener = new CandidateListener(this);
        // The listener is set as the engine's extra word source, which each refresh asks for words
        // before mainSource.
        candidateEngine.extraSource = candidateListener;

        zhuyinSeparators = getResources().getString(R.string.wrod_zhuyin_separators);
        InputConfig inputConfig = ConfigManager.getInstance().inputConfig;
        // The saved InputConfig type picks the starting layout, so the layout last chosen through
        // showFullKeyboard or showPhoneticKeyboard comes back on the next visit.
        if (inputConfig instanceof PhoneticConfig) {
            mSkbContainer.setSkbLayout(R.xml.phonetic_notation_qwerty);
            showPhoneticKeyboard();
        } else {
            mSkbContainer.setSkbLayout(R.xml.full_qwerty);
        }
        //text keyboard
        mSkbContainer.setDefualtSelectKey(0, 0);
        mSkbContainer.setKeyScale(1.1f);
        mSkbContainer.setFocusable(true);
        mSkbContainer.setFocusableInTouchMode(true);
        lastSoftKey = null;
        mSkbContainer.setMoveSoftKey(true);
        // Padding drawn around the selected key: px13 left and right, px12 top and bottom.
        RectF rectF = new RectF((int)getResources().getDimension(R.dimen.px13),(int)getResources().getDimension(R.dimen.px12),(int)getResources().getDimension(R.dimen.px13),(int)getResources().getDimension(R.dimen.px12));
        mSkbContainer.setSoftKeySelectPadding(rectF);
        mSkbContainer.setMoveDuration(200);
        mSkbContainer.setSelectSofkKeyFront(true);
        mSkbContainer.setOnSoftKeyBoardListener(new SoftKeyListener(this));
        mSkbContainer.setOnFocusChangeListener(new SkbFocusListener(this));
        // showPhoneticKeyboard above may have moved focus to its button; this call gives the
        // keyboard the initial focus again.
        mSkbContainer.requestFocus();

        mEtSearch.addTextChangedListener(new SearchTextWatcher(this));
        mEtSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
        mEtSearch.setOnKeyListener(new SearchKeyListener(this));

        mBtnKeyboardInner.setSelected(true);
        if (ConfigManager.getInstance().inputConfig instanceof PhoneticConfig) {
            mBtnFullKeyboard.setSelected(false);
            mBtnPhoneticNotation.setSelected(true);
        } else {
            mBtnFullKeyboard.setSelected(true);
            mBtnPhoneticNotation.setSelected(false);
        }
        // The header buttons, delete and clear start non-focusable so D-pad focus stays inside the
        // keyboard; onKeyDown makes them focusable when Up is pressed on a top-row key.
        mBtnKeyboardInner.setFocusable(false);
        mBtnKeyboardScan.setFocusable(false);
        mBtnKeyboardSystem.setFocusable(false);
        mIvDelete.setFocusable(false);
        mIvClear.setFocusable(false);
        mBtnFullKeyboard.setOnClickListener(new FullKeyboardClickListener(this));
        mBtnPhoneticNotation.setOnClickListener(new PhoneticKeyboardClickListener(this));
        mBtnKeyboardInner.setOnClickListener(new InnerKeyboardClickListener(this));
        mBtnKeyboardScan.setOnClickListener(new ScanKeyboardClickListener(this));
        mBtnKeyboardSystem.setOnClickListener(new SystemKeyboardClickListener(this));
        mBtnAosp.setOnClickListener(new AospClickListener(this));

        mIvDelete.setOnClickListener(new DeleteClickListener(this));
        mIvDelete.setOnFocusChangeListener(new DeleteFocusListener(this));

        mIvClear.setOnClickListener(new ClearClickListener(this));
        mIvClear.setOnFocusChangeListener(new ClearFocusListener(this));
        // The screen starts in inner keyboard mode, so the system input method is kept hidden for
        // the EditText.
        setSoftInputShown(false);

        // Touch devices use a five-column GridLayoutManager; TV uses the grid view's own five
        // columns with spacing from dimens. Both paths register this activity for load-more.
        if (!DeviceUtils.isTv(this)) {
            mBtnFullKeyboard.setFocusableInTouchMode(false);
            mBtnPhoneticNotation.setFocusableInTouchMode(false);
            mGridViewResult.setLayoutManager(new GridLayoutManager(this, 5));
            mGridViewResult.setOnLloadMore(this);
        } else {
            mGridViewResult.setColumnNumbers(5);
            mGridViewResult.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.search_gridview_spacing_hori));
            mGridViewResult.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.search_gridview_spacing_vertical));
            mGridViewResult.setOnLloadMore(this);
        }

        resultAdapter = new ArrayObjectAdapter(new VideoItmePresenter());
        resultBridgeAdapter = new ResultBridgeAdapter(this, resultAdapter);
        mGridViewResult.setAdapter(resultBridgeAdapter);
        // Focused result cards zoom by the medium factor; the false argument turns the dimmer off.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(resultBridgeAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM,
                false);
        Intent intent = getIntent();
        if (intent != null ) {
            // The extra key is "SeachName" as spelled here; setText fires SearchTextWatcher, which
            // is registered above, like any other edit.
            String search = intent.getStringExtra("SeachName");
            if(!TextUtils.isEmpty(search) ) {
                mEtSearch.setText(search);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mBtnKeyboardScan.isFocused()) {
                showInnerKeyboardPanel();
                return true;
            }
            if (mBtnKeyboardSystem.isFocused()) {
                showScanPanel();
                return true;
            }
            if (mBtnPhoneticNotation.isFocused()) {
                showFullKeyboard();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // The system and phonetic buttons are the rightmost in their rows, so Right stops
            // here.
            if (mBtnKeyboardSystem.isFocused() || mBtnPhoneticNotation.isFocused()) {
                return true;
            }

            // With an empty result grid there is nothing to the right of the clear button.
            if (mIvClear.isFocused() && resultBridgeAdapter.getItemCount() == 0) {
                return true;
            }
            if (mBtnKeyboardInner.isFocused()) {
                showScanPanel();
                return true;
            }
            if (mBtnKeyboardScan.isFocused()) {
                showSystemKeyboard();
                return true;
            }
            if (mBtnFullKeyboard.isFocused()) {
                showPhoneticKeyboard();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Up from the search row goes to whichever mode button is selected, not to the nearest
            // view.
            if (mIvDelete.isFocused() || mIvClear.isFocused() || mEtSearch.isFocused()) {
                if (mBtnKeyboardInner.isSelected()) {
                    mBtnKeyboardInner.requestFocus();
                } else if (mBtnKeyboardScan.isSelected()) {
                    mBtnKeyboardScan.requestFocus();
                } else if (mBtnKeyboardSystem.isSelected()) {
                    mBtnKeyboardSystem.requestFocus();
                }
                return true;
            }
            SoftKey selectKey = mSkbContainer.getSelectKey();
            // Keys in the top row let the focus move up out of the keyboard
            if ((selectKey != null && selectKey.keyCode >= 29 && selectKey.keyCode <= 34 || (selectKey != null && (selectKey.keyCode == 12549 || selectKey.keyCode == 714 || selectKey.keyCode == 711 || selectKey.keyCode ==715 || selectKey.keyCode == 729 || selectKey.keyCode == 12550)))) {
                // The header row becomes focusable only now; returning false then lets the default
                // focus search move up into it.
                mBtnKeyboardInner.setFocusable(true);
                mBtnKeyboardScan.setFocusable(true);
                mBtnKeyboardSystem.setFocusable(true);
                mIvDelete.setFocusable(true);
                mIvClear.setFocusable(true);
                mEtSearch.setFocusable(true);
                return false;
            }
            // Up from the phonetic layout button goes back into the keyboard.
            if (mBtnPhoneticNotation.isFocused()) {
                mSkbContainer.requestFocus();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // In scan mode nothing below the search row takes input, so Down is swallowed.
            if (mBtnKeyboardScan.isSelected() && (mEtSearch.isFocused() || mIvDelete.isFocused() || mIvClear.isFocused())) {
                return true;
            }

            // While composing on the phonetic keyboard with candidates present, Down from delete
            // or clear goes to the candidate strip.
            if (isInnerKeyboardOn() && (mIvDelete.isFocused() || mIvClear.isFocused()) && candidateAdapter.size() > 0) {
                mGridViewCandidate.requestFocus();
                return true;
            }
            // Keys in the bottom row move the focus to the keyboard type buttons, only while the keyboard has focus
            SoftKey selectKey = mSkbContainer.hasFocus() ? mSkbContainer.getSelectKey() : null;
            // With the full layout only key code 65 counts as a bottom-row key, and with the
            // phonetic layout codes 71 to 76; the codes checked after these two blocks apply in
            // either layout.
            if (mBtnFullKeyboard.isSelected()) {
                if (selectKey != null && selectKey.keyCode == 65) {
                    focusKeyboardKey();
                    return true;
                }
            }
            if (mBtnPhoneticNotation.isSelected()) {
                if (selectKey != null && selectKey.keyCode >= 71 && selectKey.keyCode <= 76) {
                    focusKeyboardKey();
                    return true;
                }
            }
            if (selectKey != null && (selectKey.keyCode == 0x3122 || selectKey.keyCode == 0x3123 || selectKey.keyCode == 0x3124 || selectKey.keyCode == 0x3125 || selectKey.keyCode == 0x3126 || selectKey.keyCode == 0x3121)) {
                focusKeyboardKey();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // In inner mode, Center or Enter reaching the activity while the EditText has focus is
            // consumed here instead of going to the on-screen keyboard or the default handling.
            if (mBtnKeyboardInner.isSelected() && mEtSearch.isFocused()) {
                return true;
            }
        }

        // Any key not handled above is offered to the on-screen keyboard before the default
        // handling.
        if (mSkbContainer.onSoftKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown: the keyboard sees each release before the default handling.
        if (mSkbContainer.onSoftKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBackground(BackgroundEvent event) {
        if (!TextUtils.isEmpty(event.background) && App.activityTracker.getCurrentActivity() instanceof SearchActivity) {
            LocaleUtils.log(TAG, "[Ciel_Debug] onUpdateBackground: " + event.background,false);
            updateBackground(event.background);
        }
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        loading = false;
    }

    /** The grid reached its last row: the next page, unless one is loading or none is left. */
    @Override
    public void onLoadMore() {
        // currentPage < pageCount stops at the last page, so page 3 of 3 sends nothing; loading
        // blocks a second request while one is outstanding.
        if (!loading && currentPage < pageCount) {
            handler.sendEmptyMessage(MSG_REQUEST_LOADMORE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LocaleUtils.log(TAG, "[Ciel_Debug] :onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]",false);
    }

    /**
     * True only when the inner mode button and the phonetic layout button are both selected; with
     * the full layout, delete and the Down shortcut to the candidates fall back to plain text
     * handling.
     */
    public final boolean isInnerKeyboardOn() {
        return mBtnKeyboardInner.isSelected() && mBtnPhoneticNotation.isSelected();
    }

    /**
     * Switches to the full layout and saves a plain InputConfig so the next onCreate starts here.
     * Composing is cleared first so stale phonetic input does not carry over. The candidate area
     * is hidden, the keyboard sits directly under the search box with no margin, and focus ends on
     * the full layout button.
     */
    public final void showFullKeyboard() {
        clearComposing();
        mSkbContainer.requestFocus();
        lastSoftKey = null;

        mSkbContainer.setSkbLayout(R.xml.full_qwerty);
        ConfigManager.getInstance().setInputConfig(new InputConfig());
        mBtnPhoneticNotation.setSelected(false);
        mClCandidate.setVisibility(View.GONE);
        mBtnFullKeyboard.requestFocus();
        mBtnFullKeyboard.setSelected(true);
        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) mSkbContainer.getLayoutParams());
        layoutParams.topToBottom = R.id.et_search;
        layoutParams.setMargins(0, 0, 0, 0);
        mSkbContainer.setLayoutParams(layoutParams);
    }

    /**
     * Same steps for the phonetic layout, saving a PhoneticConfig and leaving a px90 top margin
     * under the search box; the candidate area is left to MSG_UPDATE_CANDIDATE, which shows it
     * once zhuyinBuffer is non-empty.
     */
    public final void showPhoneticKeyboard() {
        clearComposing();
        mSkbContainer.requestFocus();
        lastSoftKey = null;

        mSkbContainer.setSkbLayout(R.xml.phonetic_notation_qwerty);
        ConfigManager.getInstance().setInputConfig(new PhoneticConfig());
        mBtnFullKeyboard.setSelected(false);
        mBtnPhoneticNotation.requestFocus();
        mBtnPhoneticNotation.setSelected(true);
        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) mSkbContainer.getLayoutParams());
        layoutParams.topToBottom = R.id.et_search;
        layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.px90), 0, 0);
        mSkbContainer.setLayoutParams(layoutParams);
    }

    /**
     * Inner mode: hides the scan panel, deselects system mode, stops input-method polling and
     * shows the keyboard with its layout buttons. Composing is cleared last, and that schedules a
     * candidate refresh that hides the candidate area.
     */
    public final void showInnerKeyboardPanel() {
        setSoftInputShown(false);
        hideScanPanel();

        mBtnKeyboardSystem.setSelected(false);
        mBtnAosp.setVisibility(View.GONE);
        handler.removeMessages(MSG_CHECK_INPUTENGINE);

        mBtnKeyboardInner.setSelected(true);
        mBtnKeyboardInner.requestFocus();
        mSkbContainer.setVisibility(View.VISIBLE);
        mBtnFullKeyboard.setVisibility(View.VISIBLE);
        mBtnPhoneticNotation.setVisibility(View.VISIBLE);
        clearComposing();
    }

    /**
     * The keyboard becomes INVISIBLE rather than GONE, so it keeps its space; the layout buttons
     * and candidate area leave the layout.
     */
    public final void hideInnerKeyboard() {
        mBtnKeyboardInner.setSelected(false);
        mSkbContainer.setVisibility(View.INVISIBLE);
        mBtnFullKeyboard.setVisibility(View.GONE);
        mBtnPhoneticNotation.setVisibility(View.GONE);
        mClCandidate.setVisibility(View.GONE);
    }

    /**
     * Scan mode: hides the keyboard and stops input-method polling before showing the QR panel.
     */
    public final void showScanPanel() {
        setSoftInputShown(false);
        hideInnerKeyboard();

        mBtnKeyboardSystem.setSelected(false);
        mBtnAosp.setVisibility(View.GONE);
        handler.removeMessages(MSG_CHECK_INPUTENGINE);

        mBtnKeyboardScan.setSelected(true);
        mBtnKeyboardScan.requestFocus();
        mFlQrcode.setVisibility(View.VISIBLE);
        mIvQrcode.setVisibility(View.VISIBLE);
        mTvQrcodeTip.setVisibility(View.VISIBLE);
        String address = ServerSession.getInstance().server.getAddress();
        String tips = getResources().getString(R.string.scan_qrcode_tip) + "\n" + address;
        mTvQrcodeTip.setText(tips);
        // The QR code encodes the server address from ServerSession at 400 by 400 pixels, and the
        // tip puts that address under the scan_qrcode_tip text.
        Bitmap bm = QrCodeEncoder.createQrCode(address, 400, 400, null);
        mIvQrcode.setImageBitmap(bm);
    }

    /**
     * The frame becomes INVISIBLE so it keeps its space, while the image and tip are removed from
     * the layout.
     */
    public final void hideScanPanel() {
        mBtnKeyboardScan.setSelected(false);
        mFlQrcode.setVisibility(View.INVISIBLE);
        mIvQrcode.setVisibility(View.GONE);
        mTvQrcodeTip.setVisibility(View.GONE);
    }

    /**
     * System mode: allows the system input method on the EditText and hides the other two panels.
     * Removing MSG_CHECK_INPUTENGINE before posting keeps a single polling chain even if this runs
     * twice in a row.
     */
    public final void showSystemKeyboard() {
        setSoftInputShown(true);
        hideInnerKeyboard();
        hideScanPanel();

        mBtnKeyboardSystem.setSelected(true);
        mBtnKeyboardSystem.requestFocus();
        mBtnAosp.setVisibility(View.VISIBLE);
        handler.removeMessages(MSG_CHECK_INPUTENGINE);
        handler.sendEmptyMessage(MSG_CHECK_INPUTENGINE);
    }

    /**
     * Sets the window's soft input mode to always visible or always hidden, and calls
     * setShowSoftInputOnFocus on the EditText through reflection. If the reflective call throws,
     * the stack trace is printed and only the window mode changes.
     */
    public final void setSoftInputShown(boolean isShow) {
        getWindow().setSoftInputMode(isShow ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[] { boolean.class });
            method.setAccessible(true);
            method.invoke(mEtSearch, isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backspace for the search screen. In phonetic composing mode with composing text, it drops
     * the last shown zhuyin character, the last key code and typed character of composingBuffer
     * and the last char of zhuyinBuffer, then schedules a candidate refresh. Otherwise it trims
     * the EditText by one char and moves the cursor to the end, so "abc" becomes "ab" with the
     * cursor at 2. An empty EditText is left as is.
     */
    public static void onDeleteKey(SearchActivity activity) {
        boolean innerKeyboardOn = activity.isInnerKeyboardOn();
        boolean needsInnerInput = activity.hasComposingText();

        if (innerKeyboardOn && needsInnerInput) {
            // Handle backspace on inner keyboard
            if (activity.mTvZhuyinInput.length() > 0) {
                // Remove the last character of the zhuyin text, once the refresh has shown it.
                CharSequence sentence = activity.mTvZhuyinInput.getText();
                CharSequence shorterSentence = sentence.subSequence(0, sentence.length() - 1);
                activity.mTvZhuyinInput.setText(shorterSentence);
            }

            // remove last key
            List<?> currentWordList = activity.composingBuffer.codes;
            currentWordList.remove(currentWordList.size() - 1);

            // remove last char
            StringBuilder currentWordBuilder = activity.composingBuffer.typedWord;
            currentWordBuilder.deleteCharAt(currentWordBuilder.length() - 1);

            // The length check leaves an already empty zhuyinBuffer untouched.
            int sentenceLength = activity.zhuyinBuffer.length();
            if (sentenceLength > 0) {
                activity.zhuyinBuffer.delete(sentenceLength - 1, sentenceLength);
            }
            activity.scheduleCandidateRefresh();
        } else {
            // Handle backspace in text box
            String search = activity.mEtSearch.getText().toString();
            if (!TextUtils.isEmpty(search)) {
                activity.mEtSearch.setText(search.substring(0, search.length() - 1));
                activity.mEtSearch.setSelection(activity.mEtSearch.getText().length());
            }
        }
    }

    // Zhuyin buffer methods
    public final void clearComposing() {
        zhuyinBuffer.setLength(0);
        composingBuffer.codes.clear();
        composingBuffer.typedWord.setLength(0);
        scheduleCandidateRefresh();
    }

    /**
     * Focus goes to whichever layout button is selected; with neither selected, focus stays where
     * it is.
     */
    public final void focusKeyboardKey() {
        if (mBtnFullKeyboard.isSelected()) {
            mBtnFullKeyboard.requestFocus();
        } else if (mBtnPhoneticNotation.isSelected()) {
            mBtnPhoneticNotation.requestFocus();
        }
    }

    /**
     * Either shown zhuyin text or a pending key code counts as composing, so backspace edits
     * composing state while either is non-empty.
     */
    public final boolean hasComposingText() {
        return !TextUtils.isEmpty(mTvZhuyinInput.getText()) || composingBuffer.size() > 0;
    }

    /**
     * The key code is cast to a single char and looked up in zhuyinSeparators; an empty separators
     * string matches nothing.
     */
    public final boolean isSeparatorChar(int keyCode) {
        String separator = String.valueOf((char) keyCode);
        if (zhuyinSeparators.contains(separator)) {
            return true;
        }
        return false;
    }

    /**
     * Debounce: each call cancels the pending refresh and posts a new one 100 ms out, so keys
     * pressed less than 100 ms apart cause a single refresh after the last of them.
     */
    public final void scheduleCandidateRefresh() {
        handler.removeMessages(MSG_UPDATE_CANDIDATE);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_CANDIDATE), 100);
    }

    /**
     * Handles every message with the activity returned by getTarget; each case fetches the target
     * itself.
     */
    public static class MainHandler extends BaseWeakHandler<SearchActivity> {

        public MainHandler(SearchActivity target, Looper looper) {
            super(target, looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SearchActivity target;
            switch (msg.what) {
                // Finds the input method whose id equals the DEFAULT_INPUT_METHOD secure setting
                // and shows its label and a px46 square icon on mBtnAosp. It then posts itself
                // again 500 ms later, so the button follows input-method changes until another
                // mode or onDestroy removes the message.
                case MSG_CHECK_INPUTENGINE:
                    target = getTarget();
                    InputMethodManager imm = (InputMethodManager) target.getSystemService(Context.INPUT_METHOD_SERVICE);
                    List<InputMethodInfo> methodList = imm.getInputMethodList();
                    String curMethodId = Settings.Secure.getString(target.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

                    if (methodList != null) {
                        for (int i = 0; i < methodList.size(); i++) {
                            InputMethodInfo info = methodList.get(i);
                            if (TextUtils.equals(info.getId(), curMethodId)) {
                                try {
                                    PackageManager packageManager = target.getPackageManager();
                                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.getPackageName(),
                                            0);
                                    String appName = applicationInfo.loadLabel(packageManager).toString();
                                    Drawable appIcon = applicationInfo.loadIcon(packageManager);
                                    int iconSize = target.getResources().getDimensionPixelSize(R.dimen.px46);
                                    appIcon.setBounds(0, 0, iconSize, iconSize);
                                    target.mBtnAosp.setText(appName);
                                    target.mBtnAosp.setCompoundDrawables(appIcon, null, null, null);
                                } catch (PackageManager.NameNotFoundException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }
                    sendEmptyMessageDelayed(MSG_CHECK_INPUTENGINE, 500);
                    break;
                case SearchActivity.MSG_REQUEST_SEARCH:
                case SearchActivity.MSG_REQUEST_LOADMORE:
                    target = getTarget();
                    // Setup shared by both requests: mark loading, show the spinner and hide the
                    // no-data hint before the request goes out.
                    target.loading = true;
                    target.mLoadingView.setVisibility(View.VISIBLE);
                    target.mTvNoDataHint.setVisibility(View.GONE);
                    if (msg.what == MSG_REQUEST_SEARCH) {
                        // During a new search, Right from the keyboard stays in the keyboard;
                        // showSearchResult points it at the grid once items arrive.
                        target.mSkbContainer.setNextFocusRightId(R.id.skb_keyboard);
                        target.currentPage = 1;
                        target.needsRefresh = false;
                    } else if (msg.what == MSG_REQUEST_LOADMORE) {
                        target.mTvPageInfo.setText(target.context.getResources().getString(R.string.loading));
                        // The guard keeps currentPage from passing pageCount; page 3 of 3 stays 3.
                        if (target.currentPage < target.pageCount) {
                            target.currentPage++;
                        }
                    }

                    String search = target.mEtSearch.getText().toString();
                    String searchKey = search;
                    LocaleUtils.log(TAG, "[Ciel_Debug] handleMessage1: " + searchKey,false);
                    // Chinese keywords are sent in both converted forms, joined by '#', when they differ
                    if(   LocaleUtils.containsChinese(searchKey)  ){
                        // For example, a keyword whose simplified form S differs from its
                        // traditional form T is sent as "S#T", while equal forms are sent
                        // unchanged; toSimplified reads searchKey and toTraditional reads search,
                        // which hold the same string here.
                        String converted = PinyinUtils.toSimplified(searchKey);
                        String traditional = PinyinUtils.toTraditional(search);
                        if(    !TextUtils.equals(converted,traditional)) {
                            searchKey = converted + "#" + traditional;
                        }
                    }
                    LocaleUtils.log(TAG,"[Ciel_Debug] handleMessage: "+searchKey,false);
                    String api = !target.isCr ? ApiConfig.getSearchUrl() : ApiConfig.baseUrl + "/getCrBySearch";
                    // Each request asks for 20 items of currentPage; the callback receives the raw
                    // typed text, not the '#'-joined key.
                    PostRequest request = new PostRequest<>(api).tag(target)
                            .params("search_key", searchKey).params("page", target.currentPage).params("number", 20);
                    request.execute(new SearchResultCallback(target,search));
                    break;
                case MSG_UPDATE_CANDIDATE:
                    target = getTarget();
                    // zhuyinBuffer is mirrored into the view, and the candidate area is shown only
                    // while the buffer is non-empty.
                    target.mTvZhuyinInput.setText(target.zhuyinBuffer.toString());
                    if (target.zhuyinBuffer.length() > 0) {
                        target.mClCandidate.setVisibility(View.VISIBLE);
                    } else {
                        target.mClCandidate.setVisibility(View.GONE);
                    }
                    CandidateEngine engine = target.candidateEngine;
                    SkbContainer container = target.mSkbContainer;
                    ComposingBuffer composingBuffer = target.composingBuffer;
                    // The refresh runs in a fixed order: recycle old suggestions, reset the list
                    // and priorities, set originalWord and lowerOriginalWord, ask extraSource and
                    // then mainSource for words, apply the commonality check, add AutoText entries
                    // and finally copy the list into candidateAdapter.
                    engine.haveCorrection = false;
                    // Recycle the previous suggestions into the string pool
                    int poolSize = engine.stringPool.size();
                    int garbageSize = engine.suggestions.size();
                    // Walks the suggestions from the end and moves StringBuilder entries into
                    // stringPool until it holds maxSuggestions; other CharSequence types are
                    // skipped.
                    while (poolSize < engine.maxSuggestions.intValue() && garbageSize > 0) {
                        garbageSize--;
                        CharSequence garbage = engine.suggestions.get(garbageSize);
                        if (garbage != null && garbage instanceof StringBuilder) {
                            engine.stringPool.add(garbage);
                            poolSize++;
                        }
                    }
                    if (poolSize == engine.maxSuggestions.intValue() + 1) {
                        Log.w("Suggest", "String pool got too big: " + poolSize);
                    }
                    engine.suggestions.clear();
                    Arrays.fill(engine.priorities, 0);
                    // A null typed word leaves originalWord null and lowerOriginalWord empty.
                    CharSequence typedWord = composingBuffer.getTypedWord();
                    engine.originalWord = typedWord;
                    if (typedWord != null) {
                        String word = typedWord.toString();
                        engine.originalWord = word;
                        engine.lowerOriginalWord = word.toLowerCase();
                    } else {
                        engine.lowerOriginalWord = "";
                    }
                    // The word sources run only while key codes are pending, so an empty buffer
                    // yields an empty list and a cleared strip. haveCorrection is set when
                    // extraSource returned words and the typed word is valid.
                    if (composingBuffer.size() > 0) {
                        WordSource extraSource = engine.extraSource;
                        if (extraSource != null) {
                            extraSource.getWords(composingBuffer, engine);
                            if (engine.suggestions.size() > 0 && engine.isValidWord(engine.originalWord)) {
                                engine.haveCorrection = true;
                            }
                        }
                        engine.mainSource.getWords(composingBuffer, engine);
                        if (engine.correctionMode == 2 && engine.suggestions.size() > 0) {
                            engine.haveCorrection = true;
                        }
                    }
                    // Drop the correction when the best suggestion shares too few characters with the typed word
                    if (engine.correctionMode == 2 && engine.suggestions.size() > 1) {
                        // Compares the second suggestion with the typed word position by position,
                        // ignoring case, after mapping each char below CharTable.baseChars.length
                        // through that table. With up to 4 compared positions at least 2 must
                        // match; with more, over half must match. For example, minLength 6 fails
                        // with 3 matches (3 <= 3) and passes with 4, and minLength 4 fails with 1.
                        // A minLength of 2 or less always passes.
                        String lowerOriginal = engine.lowerOriginalWord;
                        CharSequence suggestion = engine.suggestions.get(1);
                        int minLength = Math.min(lowerOriginal.length(), suggestion.length());
                        boolean sufficientCommonality;
                        if (minLength > 2) {
                            int matching = 0;
                            for (int index = 0; index < minLength; index++) {
                                char originalChar = lowerOriginal.charAt(index);
                                char[] baseChars = CharTable.baseChars;
                                if (originalChar < baseChars.length) {
                                    originalChar = baseChars[originalChar];
                                }
                                char lowerOriginalChar = Character.toLowerCase(originalChar);
                                char suggestionChar = suggestion.charAt(index);
                                if (suggestionChar < baseChars.length) {
                                    suggestionChar = baseChars[suggestionChar];
                                }
                                if (lowerOriginalChar == Character.toLowerCase(suggestionChar)) {
                                    matching++;
                                }
                            }
                            if (minLength <= 4 ? matching < 2 : matching <= minLength / 2) {
                                sufficientCommonality = false;
                            } else {
                                sufficientCommonality = true;
                            }
                        } else {
                            sufficientCommonality = true;
                        }
                        if (!sufficientCommonality) {
                            engine.haveCorrection = false;
                        }
                    }
                    // Insert AutoText replacements after the suggestions they belong to
                    int maxCount = 6;
                    // Up to six leading positions are checked, or one when correctionMode is 1;
                    // inserted entries count toward that limit because the index advances past
                    // them.
                    if (engine.correctionMode == 1) {
                        maxCount = 1;
                    }
                    for (int index = 0; index < engine.suggestions.size() && index < maxCount; index++) {
                        String suggestedWord = engine.suggestions.get(index).toString().toLowerCase();
                        String autoText = AutoText.get(suggestedWord, 0, suggestedWord.length(), container);
                        // An entry is added only when AutoText has a replacement that differs from
                        // the suggestion and, outside mode 1, from the suggestion after it, so no
                        // adjacent duplicate is created.
                        boolean canAdd = autoText != null & !TextUtils.equals(autoText, engine.suggestions.get(index));
                        if (canAdd) {
                            int next = index + 1;
                            if (next < engine.suggestions.size() && engine.correctionMode != 1) {
                                canAdd &= !TextUtils.equals(autoText, engine.suggestions.get(next));
                            }
                        }
                        if (canAdd) {
                            engine.haveCorrection = true;
                            // The index moves past the inserted entry so it is not looked up
                            // again; a replacement for entry 0 goes to position 1 and the loop
                            // resumes at 2.
                            index++;
                            engine.suggestions.add(index, autoText);
                        }
                    }
                    List<CharSequence> candidateList = engine.suggestions;
                    boolean hasAutoCorrect = target.candidateEngine.haveCorrection;
                    CharSequence originalWord = target.composingBuffer.getTypedWord();
                    target.candidateEngine.isValidWord(originalWord);

                    // The candidates are replaced as a whole, and the strip is focusable only when
                    // non-empty so D-pad focus cannot land on an empty row.
                    target.candidateAdapter.clear();
                    target.candidateAdapter.addAll(0, candidateList);
                    if (target.candidateAdapter.size() > 0) {
                        target.mGridViewCandidate.setFocusable(true);
                    } else {
                        target.mGridViewCandidate.setFocusable(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void server(SearchKeywordEvent event) {
        String query =(String) event.data;
        mEtSearch.setText(query);
    }
}
