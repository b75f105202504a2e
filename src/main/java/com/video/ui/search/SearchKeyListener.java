/*
 * Key handler for the search field that turns OK or Enter into a request to show the soft keyboard
 * while the system keyboard button is selected.
 */
package com.video.ui.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnolin.video.ui.SearchActivity;

/** OK on the search field with the system keyboard panel chosen opens the system keyboard. */
public class SearchKeyListener implements View.OnKeyListener {

    private final SearchActivity activity;

    public SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) || !activity.mBtnKeyboardSystem.isSelected()) {
            // Any other key, or any key while another panel is selected, keeps its normal
            // handling.
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
        }
        // Both the down and the up event are consumed, and the keyboard is requested only on up,
        // so one press opens it once.
        return true;
    }
}
