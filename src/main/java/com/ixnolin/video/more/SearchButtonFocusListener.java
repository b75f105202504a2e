/*
 * Animates the view that gains focus to 110% of its size over 150 ms, and back to 100% when the
 * focus leaves.
 */
package com.ixnolin.video.more;

import android.view.View;

import com.ixnolin.video.ui.MoreVideoActivity;

/** The search button grows while it has the focus. */
public class SearchButtonFocusListener implements View.OnFocusChangeListener {

    public SearchButtonFocusListener(MoreVideoActivity activity) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1f;
        // The animation starts from the current scale, so a quick change of focus reverses it from
        // wherever it has got to.
        v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
