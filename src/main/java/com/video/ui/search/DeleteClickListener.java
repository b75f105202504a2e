/*
 * Click handler that passes every press of the delete button to the static
 * SearchActivity.onDeleteKey with the bound activity.
 */
package com.video.ui.search;

import android.view.View;

import com.ixnolin.video.ui.SearchActivity;

/** Delete: trims the composition first, else the search field. */
public class DeleteClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public DeleteClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.onDeleteKey(activity);
    }
}
