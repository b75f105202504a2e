/*
 * Click handler that forwards every click to SearchActivity.showPhoneticKeyboard, where the
 * keyboard switching itself happens.
 */
package com.video.ui.search;

import android.view.View;

import com.ixnolin.video.ui.SearchActivity;

/** Switches the search screen to the phonetic (Zhuyin) keyboard. */
public class PhoneticKeyboardClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public PhoneticKeyboardClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhoneticKeyboard();
    }
}
