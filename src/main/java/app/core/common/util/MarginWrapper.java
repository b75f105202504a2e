/*
 * Exposes a view's left and right margins as setters, so ObjectAnimator can animate them by
 * property name. Each setter writes into the caller's own layout params and applies them to the
 * view again.
 */
package app.core.common.util;

import android.view.View;
import android.view.ViewGroup;

/** Gives a view's left and right margins as properties, for ObjectAnimator slides. */
public class MarginWrapper {

    private final View view;
    private final ViewGroup.MarginLayoutParams params;

    public MarginWrapper(View view, ViewGroup.MarginLayoutParams params) {
        this.view = view;
        this.params = params;
    }

    public void setMarginLeft(int margin) {
        params.leftMargin = margin;
        // Setting the params again makes the view request a new layout, so the changed margin
        // shows.
        view.setLayoutParams(params);
    }

    public void setMarginRight(int margin) {
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }
}
