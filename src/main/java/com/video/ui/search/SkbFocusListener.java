/*
 * Focus handler on the keyboard container that, each time the container gains focus, makes the
 * panel buttons, the delete and clear icons and the search field unfocusable.
 */
package com.video.ui.search;

import android.view.View;

import com.ixnolin.video.ui.SearchActivity;

/**
 * When the keyboard takes focus, the buttons above it become unfocusable again, so the D-pad stays
 * in the keyboard until its top row lets it out (SearchActivity.onKeyDown).
 */
public class SkbFocusListener implements View.OnFocusChangeListener {

    private final SearchActivity activity;

    public SkbFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing; the views stay unfocusable until other code enables them
        // again.
        if (!hasFocus) return;
        activity.mBtnKeyboardInner.setFocusable(false);
        activity.mBtnKeyboardScan.setFocusable(false);
        activity.mBtnKeyboardSystem.setFocusable(false);
        activity.mIvDelete.setFocusable(false);
        activity.mIvClear.setFocusable(false);
        activity.mEtSearch.setFocusable(false);
    }
}
