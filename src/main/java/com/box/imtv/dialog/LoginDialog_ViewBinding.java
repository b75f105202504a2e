/*
 * A ButterKnife binder that fills LoginDialog's loading image field from the source view and sets
 * it back to null on unbind.
 */
package com.box.imtv.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnolin.video.tw.R;

public class LoginDialog_ViewBinding implements Unbinder {
  public LoginDialog target;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not an ImageView; the string names
    // the field in that error.
    target.logging_loading_image = Utils.findRequiredViewAsType(source, R.id.logging_loading_image, "field 'logging_loading_image'", ImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a second unbind throws instead of running twice.
    this.target = null;
      target.logging_loading_image = null;
  }
}
