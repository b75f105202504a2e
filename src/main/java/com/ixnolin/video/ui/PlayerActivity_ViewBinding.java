/*
 * Binds player_canvas from PlayerActivity's layout to its field, throwing if the view is missing
 * or is not a RelativeLayout. unbind nulls the field once and throws on a second call.
 */
package com.ixnolin.video.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnolin.video.tw.R;

public class PlayerActivity_ViewBinding implements Unbinder {
    public PlayerActivity target;

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
        this.target = target;

        target.player_canvas = Utils.findRequiredViewAsType(source, R.id.player_canvas, "field 'player_canvas'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.player_canvas = null;
    }
}
