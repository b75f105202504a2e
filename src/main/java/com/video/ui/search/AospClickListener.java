/*
 * Click handler that asks InputMethodManager to show the system picker for choosing the active
 * input method.
 */
package com.video.ui.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnolin.video.ui.SearchActivity;

/** The input-method button: opens the system's input method picker. */
public class AospClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public AospClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click opens the picker again; this listener keeps no state of its own.
     */
    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
    }
}
