/*
 * Shows a paged grid of videos for one category, passed as a serialized VideoBean under
 * "video_more". A column of filter types sits beside it, and filter rows appear in a dialog panel.
 * onCreate attaches three ArrayObjectAdapters (types, filter rows, video contents) to their grids
 * through bridge adapters and listener classes that receive this activity, then requests the type
 * list. requestVideos posts filterIds and page to the video list URL and fills contentAdapter.
 * Further pages come through loadNextPage, guarded by the loading flag and bounded by pageCount.
 * On TV, back must be pressed twice within two seconds to leave, and the menu key opens the filter
 * dialog.
 */
package com.ixnolin.video.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.imtv.App;
import com.box.imtv.base.BaseActivity;
import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.box.imtv.widgets.FilterVerticalGridView;
import com.box.imtv.widgets.MoreVerticalGridView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnolin.video.bean.Search;
import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.dialog.FilterDialog;
import com.ixnolin.video.more.FilterRowBridgeAdapter;
import com.ixnolin.video.more.FilterRowListener;
import com.ixnolin.video.more.FilterTipClickListener;
import com.ixnolin.video.more.FilterTypeBridgeAdapter;
import com.ixnolin.video.more.FilterTypeItemDecoration;
import com.ixnolin.video.more.FilterTypeListCallback;
import com.ixnolin.video.more.SearchButtonClickListener;
import com.ixnolin.video.more.SearchButtonFocusListener;
import com.ixnolin.video.more.VideoContentBridgeAdapter;
import com.ixnolin.video.presenter.FilterRowPresenter;
import com.ixnolin.video.presenter.FilterTypeItemPresenter;
import com.ixnolin.video.presenter.VideoItmePresenter;
import com.ixnolin.video.tw.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import core.common.app.event.BackgroundEvent;
import core.common.app.util.ApiConfig;
import core.common.app.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreVideoActivity extends BaseActivity implements MoreVerticalGridView.OnLoadMoreListener {
    @BindView(R.id.gridview_filter_types)
    public VerticalGridView mGridViewFilterType;

    @BindView(R.id.gridview_filter_contents)
    public MoreVerticalGridView mGridViewFilterContents;

    @BindView(R.id.cl_button_layout)
    public ConstraintLayout mBtnSearch;

    @BindView(R.id.tv_filter_tip)
    public TextView mTvFilter;

    @BindView(R.id.tv_not_data)
    public TextView mTvNotData;

    @BindView(R.id.video_group)
    public Group loading_id_group;

    public VideoBean moreVideo;

    public Map<String, Integer> typeFilterIds;

    /**
     * Sent as JSON in the cate_id_data parameter of every video list request.
     */
    public Map<String, Integer> filterIds;

    /**
     * Page to request next, starting at 1. After each response it holds the server's current page.
     * pageCount is the server's total.
     */
    public int page = 1;
    public int pageCount;
    public FilterDialog filterDialog;
    public FilterVerticalGridView filterPanel;

    public static final int requestTag = 0;

    /**
     * True while a page requested by loadNextPage is in flight. Both response callbacks clear it.
     */
    public boolean loading = false;
    public boolean firstLoad = true;

    public ArrayObjectAdapter typeAdapter;
    public ArrayObjectAdapter filterRowAdapter;
    public ArrayObjectAdapter contentAdapter;

    public boolean exitHintShown;
    /**
     * Message 4010 arrives 2000 ms after the first back press and ends the double-press window.
     */
    public Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 4010)
                exitHintShown = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // finish only schedules closing, so the setup below still runs when the extra is absent.
        moreVideo = (VideoBean) getIntent().getSerializableExtra("video_more");
        if (moreVideo == null) {
            finish();
        }
        typeFilterIds = new HashMap<>();
        filterIds = new HashMap<>();
        mGridViewFilterType.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.px20));
        mGridViewFilterType.setNumColumns(1);
        typeAdapter = new ArrayObjectAdapter(new FilterTypeItemPresenter());

        FilterTypeBridgeAdapter typeBridgeAdapter = new FilterTypeBridgeAdapter(this, typeAdapter);
        mGridViewFilterType.setAdapter(typeBridgeAdapter);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(typeBridgeAdapter, FocusHighlight.ZOOM_FACTOR_SMALL, false);
        if (filterDialog == null)
            filterDialog = new FilterDialog(this);
        // Filter rows are shown in the dialog's grid, not in the activity layout.
        filterPanel = filterDialog.filterGridView;
        rootView = findViewById(R.id.root);
        // Touch devices get a linear type list with decorations and a clickable filter tip scaled
        // by 1.3, so a 100 px wide tip becomes 130 px.
        if (!DeviceUtils.isTv(this)) {
            mBtnSearch.setFocusableInTouchMode(false);
            mGridViewFilterType.setLayoutManager(new LinearLayoutManager(this));
            mGridViewFilterType.addItemDecoration(new FilterTypeItemDecoration(this));
            mTvFilter.setClickable(true);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvFilter.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.px40);
            mTvFilter.setLayoutParams(layoutParams);
            mTvFilter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            mTvFilter.setOnClickListener(new FilterTipClickListener(this));
            mTvFilter.getLayoutParams().width = (int) (mTvFilter.getLayoutParams().width * 1.3);
            mTvFilter.getLayoutParams().height = (int) (mTvFilter.getLayoutParams().height * 1.3);
        }
        // Both branches show five columns and report load-more requests to this activity. TV uses
        // the widget's own column setter and spacing.
        if (!DeviceUtils.isTv(this)) {
            mGridViewFilterContents.setLayoutManager(new GridLayoutManager(this, 5));
            mGridViewFilterContents.setOnLloadMore(this);
        } else {
            mGridViewFilterContents.setColumnNumbers(5);
            mGridViewFilterContents.setOnLloadMore(this);
            mGridViewFilterContents.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.more_gridview_spacing_hori));
            mGridViewFilterContents.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.more_gridview_spacing_vertical));
        }
        // The scroll listener pauses Glide image loading while the grid moves. onDestroy removes
        // it.
        mGridViewFilterContents.addOnScrollListener(scrollListener);
        contentAdapter = new ArrayObjectAdapter(new VideoItmePresenter());

        VideoContentBridgeAdapter contentBridgeAdapter = new VideoContentBridgeAdapter(this, contentAdapter);
        mGridViewFilterContents.setAdapter(contentBridgeAdapter);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(contentBridgeAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
        mBtnSearch.setOnClickListener(new SearchButtonClickListener(this));
        mBtnSearch.setOnFocusChangeListener(new SearchButtonFocusListener(this));
        filterPanel.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.px20));
        filterPanel.setColumnNumbers(1);
        FilterRowPresenter filterRowPresenter = new FilterRowPresenter();
        filterRowPresenter.itemListener = new FilterRowListener(this);
        filterRowAdapter = new ArrayObjectAdapter(filterRowPresenter);

        FilterRowBridgeAdapter filterRowBridgeAdapter = new FilterRowBridgeAdapter(this, filterRowAdapter);
        filterPanel.setAdapter(filterRowBridgeAdapter);
        initFilterType();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right presses are consumed while the content grid is empty.
                if (event.getAction() == KeyEvent.ACTION_DOWN && contentAdapter.size() == 0) {
                    return true;
                }
                break;
            // Menu shows the filter dialog and moves focus into its panel.
            case KeyEvent.KEYCODE_MENU:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (filterDialog != null) {
                        filterDialog.show();
                    }
                    filterPanel.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_BACK: {
                // An open dialog is dismissed first. On TV, the first press shows a hint and arms
                // a two-second window, and a second press inside it finishes. For example, presses
                // at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s show the hint twice. Other
                // devices finish on the first press.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (filterDialog != null && filterDialog.isShowing()) {
                        filterDialog.dismiss();
                        return true;
                    }
                    if (DeviceUtils.isTv(MoreVideoActivity.this)) {
                        if (!exitHintShown) {
                            exitHintShown = true;
                            Toast.makeText(this, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                            exitHandler.sendEmptyMessageDelayed(4010, 2000);
                            return true;
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    return super.dispatchKeyEvent(event);

                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Tagged with the activity so that cancelTag(this) in onDestroy drops it.
     * FilterTypeListCallback handles the result.
     */
    private void initFilterType() {
        String url = ApiConfig.baseUrl + "/getTypeList";
        ((PostRequest) new PostRequest<>(url).tag(this)).execute(new FilterTypeListCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.more_video_layout;
    }

    @Override
    public void initView() {

    }

    /**
     * Cancels both request tags so callbacks don't reach a destroyed activity's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        OkGo.getInstance().cancelTag(ApiConfig.getVideoListUrl());
        if (mGridViewFilterContents != null)
            mGridViewFilterContents.removeOnScrollListener(scrollListener);
    }

    /**
     * Callers set page and filterIds beforehand. Cancelling by the URL tag first means only the
     * newest list request delivers, which matters when filters change while a page is still
     * loading.
     */
    public final void requestVideos() {
        mTvNotData.setVisibility(View.GONE);
        loading_id_group.setVisibility(View.VISIBLE);
        OkGo.getInstance().cancelTag(ApiConfig.getVideoListUrl());
        String url = ApiConfig.getVideoListUrl();

        PostRequest postRequest = new PostRequest<>(url).tag(ApiConfig.getVideoListUrl());

        postRequest.params("cate_id_data", new Gson().toJson(filterIds));
        postRequest.params("page", page);
        // Requests 25 videos per page.
        postRequest.params("number", 25);

        postRequest.execute(new JsonCallback<Header<Search>>() {
            @Override
            public void onSuccess(Response<Header<Search>> response) {
                loading_id_group.setVisibility(View.GONE);
                if (response.body().data != null && response.body().data.getVod_data() != null) {
                    // The server's page and page count replace the local values. Page 1 clears
                    // earlier results so that a new filter does not append to the old list.
                    page = response.body().data.getVod_page().getCurrentPage();
                    pageCount = response.body().data.getVod_page().getPageCount();
                    if (page == 1)
                        contentAdapter.clear();
                    mTvNotData.setVisibility(View.GONE);
                    contentAdapter.addAll(contentAdapter.size(), response.body().data.getVod_data());
                } else {
                    // Only an empty first page shows the no-data text. Later empty pages leave the
                    // grid as it is.
                    if (page == 1) {
                        contentAdapter.clear();
                        mTvNotData.setVisibility(View.VISIBLE);
                        mTvNotData.setText(getResources().getString(R.string.no_data));
                    }
                    // Rolling page back means the next loadNextPage asks for the same page again.
                    // For example, an empty reply to page 3 leaves page at 2, and the next scroll
                    // requests 3 again.
                    page--;
                }
                loading = false;
            }

            @Override
            public void onError(Response<Header<Search>> response) {
                // A failed first page shows the no-data text. A failed later page keeps the grid
                // and shows the error message as a toast.
                if (page == 1) {
                    contentAdapter.clear();
                    mTvNotData.setVisibility(View.VISIBLE);
                    mTvNotData.setText(getResources().getString(R.string.no_data));
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                loading_id_group.setVisibility(View.GONE);
                page--;
                loading = false;

            }
        });
    }


    /**
     * Applies only a non-empty background, and only while this activity is the one tracked as
     * current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBackground(BackgroundEvent event) {
        if (!TextUtils.isEmpty(event.background) && App.activityTracker.getCurrentActivity() instanceof MoreVideoActivity) {
            loadBackground(event.background);
        }
    }

    /**
     * For example, with page 2 and pageCount 4 this sets loading, moves page to 3 and requests it.
     * At page 4 it does nothing.
     */
    @Override
    public void loadNextPage() {
        if (loading) return;
        if (page < pageCount) {
            loading = true;
            page++;
            requestVideos();
        }
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle resumes Glide requests. Dragging and settling pause them, so images are not
            // fetched for rows that are scrolling past.
            switch (newState) {
                // 停止滚动
                case RecyclerView.SCROLL_STATE_IDLE:
                    Glide.with(context).resumeRequests();
                    break;
                // 手指拖动
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    Glide.with(context).pauseRequests();
                    break;
            }
        }
    };

    public MoreVideoActivity() {
        new OnChildViewHolderSelectedListener() {

            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
                super.onChildViewHolderSelected(parent, child, position, subPosition);
                if (mGridViewFilterContents == null) {
                    return;
                }
                if (mGridViewFilterContents.isPressUp() && position < 6)
                    filterPanel.setVisibility(View.VISIBLE);
                else if (mGridViewFilterContents.isPressDown() && position > 5)
                    filterPanel.setVisibility(View.GONE);
            }
        };
    }
}
