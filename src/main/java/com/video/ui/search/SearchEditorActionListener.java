/*
 * Editor action handler for the search field: any action requests a search at once and hides the
 * system keyboard.
 */
package com.video.ui.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixnolin.video.ui.SearchActivity;

/** The system keyboard's action key: searches now and closes the system keyboard. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Removing a pending request first leaves a single search message queued, however often
        // the action fires.
        activity.handler.removeMessages(SearchActivity.MSG_REQUEST_SEARCH);
        activity.handler.sendEmptyMessage(SearchActivity.MSG_REQUEST_SEARCH);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning true consumes the action, so the editor's default handling of it does not run.
        return true;
    }
}
