/*
 * ConstraintLayout, made focusable, that animates to 110% scale when it gains focus and back to
 * 100% when it loses it.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A focusable layout that grows a little while it has the focus. */
public class ScaleConstraintLayout extends ConstraintLayout {

    public ScaleConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        float scale = gainFocus ? 1.1f : 1f;
        // Scaling draws past the view's bounds without moving its neighbours. A new animate() call
        // cancels a running animation of the same properties, so quick focus changes end at the
        // latest target.
        animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
