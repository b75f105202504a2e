/*
 * Opens the filter dialog when the filter tip is clicked and puts the focus on the filter panel.
 */
package com.ixnolin.video.more;

import android.view.View;

import com.ixnolin.video.ui.MoreVideoActivity;

/** On touch screens the filter tip opens the filter dialog, as MENU does on TV. */
public class FilterTipClickListener implements View.OnClickListener {

    private final MoreVideoActivity activity;

    public FilterTipClickListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterDialog.show();
        // Focus is requested after show, so the panel inside the dialog that is now open gets it.
        activity.filterPanel.requestFocus();
    }
}
