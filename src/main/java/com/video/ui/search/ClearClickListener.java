/*
 * Click handler that discards both the pending composition and the text already in the search
 * field.
 */
package com.video.ui.search;

import android.view.View;

import com.ixnolin.video.ui.SearchActivity;

/** Clear: empties the composition and the search field. */
public class ClearClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public ClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearComposing();
        // Any TextWatcher on the field, such as SearchTextWatcher, also sees this change.
        activity.mEtSearch.setText("");
    }
}
