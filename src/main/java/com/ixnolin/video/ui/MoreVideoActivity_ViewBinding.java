/*
 * Binds the views of MoreVideoActivity's layout to its fields and releases them again. The
 * constructor looks each view up by id in the given root and assigns it, throwing if a view is
 * missing or of another type. unbind nulls every field so the activity no longer holds the views.
 */
package com.ixnolin.video.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.imtv.widgets.MoreVerticalGridView;
import com.ixnolin.video.tw.R;

public class MoreVideoActivity_ViewBinding implements Unbinder {
    public MoreVideoActivity target;

    @UiThread
    public MoreVideoActivity_ViewBinding(MoreVideoActivity target, View source) {
        this.target = target;

        // mBtnSearch is bound to the id cl_button_layout as a ConstraintLayout; the quoted text
        // only names the field in the error thrown when the view is missing.
        target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.cl_button_layout, "field 'mBtnSearch'", ConstraintLayout.class);
        target.mGridViewFilterContents = Utils.findRequiredViewAsType(source, R.id.gridview_filter_contents, "field 'mGridViewFilterContents'", MoreVerticalGridView.class);
        target.mGridViewFilterType = Utils.findRequiredViewAsType(source, R.id.gridview_filter_types, "field 'mGridViewFilterType'", VerticalGridView.class);
        target.loading_id_group = Utils.findRequiredViewAsType(source, R.id.video_group, "field 'loading_id_group'", Group.class);
        target.mTvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'mTvNotData'", TextView.class);
        target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter_tip, "field 'mTvFilter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before clearing means a second unbind
        // throws instead of running twice.
        MoreVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSearch = null;
        target.mGridViewFilterContents = null;
        target.mGridViewFilterType = null;
        target.loading_id_group = null;
        target.mTvNotData = null;
        target.mTvFilter = null;
    }
}
