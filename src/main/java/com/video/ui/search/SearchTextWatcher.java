/*
 * Text watcher that turns every edit of the search field into a search request on the activity's
 * handler.
 */
package com.video.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixnolin.video.ui.SearchActivity;

/** Every change of the search text starts a new search. */
public class SearchTextWatcher implements TextWatcher {

    private final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The pending request is removed before a new one is sent, so edits made before the
        // handler runs lead to one search, not one per edit.
        activity.handler.removeMessages(SearchActivity.MSG_REQUEST_SEARCH);
        activity.handler.sendEmptyMessage(SearchActivity.MSG_REQUEST_SEARCH);
    }
}
