/*
 * A ButterKnife binder that sends clicks on the cancel, update and background_update views to
 * UpdateDialog.onClick. It keeps each view so that unbind can detach its listener.
 * DebouncingOnClickListener ignores further clicks until the current one has been handled, which
 * limits repeated taps on the download buttons.
 */
package com.box.imtv.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnolin.video.tw.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  public UpdateDialog target;

  public View cancelView;
  public View updateView;
  public View backgroundUpdateView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view; the string names the method that needs it in that
    // error.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.background_update, "method 'onClick'");
    backgroundUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    backgroundUpdateView.setOnClickListener(null);
    backgroundUpdateView = null;
  }
}
