/*
 * A dialog that holds the filter grid, stretched to full width, sized to its content in height and
 * pinned to the top of the window.
 */
package com.ixnolin.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.box.imtv.widgets.FilterVerticalGridView;
import com.ixnolin.video.tw.R;

/** The filter rows of the "more" screen, shown over its top. */
public class FilterDialog extends Dialog {

    public FilterVerticalGridView filterGridView;

    public FilterDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.filter_dialog_layout);
        // Comes after setContentView, so the window size applies to this content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP);
        filterGridView = findViewById(R.id.filter_grid_view);
    }
}
