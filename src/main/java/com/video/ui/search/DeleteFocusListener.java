/*
 * Focus handler that scales the delete button to 1.2 times its size over 150 ms while it has focus
 * and back to normal when focus leaves.
 */
package com.video.ui.search;

import android.view.View;

import com.ixnolin.video.ui.SearchActivity;

/** Enlarges the delete button while it has focus. */
public class DeleteFocusListener implements View.OnFocusChangeListener {

    private final SearchActivity activity;

    public DeleteFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Same values as ClearFocusListener, so the two buttons react alike.
        float scale = hasFocus ? 1.2f : 1f;
        v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
