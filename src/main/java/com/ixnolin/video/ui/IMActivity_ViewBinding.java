/*
 * Connects IMActivity's annotated fields to views found in the given source view, and throws
 * through Utils when a required view is missing or has the wrong type. The four clickable views
 * get debouncing listeners that pass clicks to the activity's onClick. These views are kept here
 * so unbind can detach their listeners after it nulls the activity's fields.
 */
package com.ixnolin.video.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.imtv.widgets.TvHorizontalGridView;
import com.box.imtv.widgets.TvIconButton;
import com.ixnolin.video.tw.R;

public class IMActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks bindings that are already released.
   */
  public IMActivity target;

  public View searchView;

  public View accountView;

  public View historyView;

  public View requestVodView;

  @UiThread
  public IMActivity_ViewBinding(final IMActivity target, View source) {
    this.target = target;

    // Reused for each view that also needs a click listener, since each of these is looked up
    // once, cast, stored and wired.
    View view;
    target.tab_grid = Utils.findRequiredViewAsType(source, R.id.home_tab_grid, "field 'tab_grid'", TvHorizontalGridView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_vp_content, "field 'mViewPager'", ViewPager.class);
    target.mIvNetwork = Utils.findRequiredViewAsType(source, R.id.network, "field 'mIvNetwork'", ImageView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.head_id_group, "field 'mGroup'", Group.class);
    // The search button is both a field and a click source, so it is looked up generically and
    // then cast, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.search, "field 'mTvSearch'", TvIconButton.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'onClick'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TvIconButton.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "field 'mTvHistory' and method 'onClick'");
    target.mTvHistory = Utils.castView(view, R.id.history, "field 'mTvHistory'", TvIconButton.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'mIvLogo'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // This view is bound as a plain View, so no type check is made.
    target.mClBootAd = Utils.findRequiredView(source, R.id.cl_boot_ad, "field 'mClBootAd'");
    target.mIvBootAd = Utils.findRequiredViewAsType(source, R.id.iv_boot_ad, "field 'mIvBootAd'", ImageView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    // The request button has no field on the activity; it is looked up only so its clicks reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.request_vod, "method 'onClick'");
    requestVodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IMActivity target = this.target;
    // A second unbind throws instead of failing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_grid = null;
    target.mViewPager = null;
    target.mIvNetwork = null;
    target.mGroup = null;
    target.mTvSearch = null;
    target.tv_account = null;
    target.mTvHistory = null;
    target.mIvLogo = null;
    target.tvTip = null;
    target.mClBootAd = null;
    target.mIvBootAd = null;
    target.mTvCountDown = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    searchView.setOnClickListener(null);
    searchView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    requestVodView.setOnClickListener(null);
    requestVodView = null;
  }
}
