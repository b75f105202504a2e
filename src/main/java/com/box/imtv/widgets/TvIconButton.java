/*
 * TextView made focusable and clickable so the D-pad can reach and press it; reset empties the
 * text and clears the selected state.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A header button: an icon beside its label, highlighted while focused. */
public class TvIconButton extends TextView {

    public TvIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
    }

    /** Clears the label and the selection, before the label is set again. */
    public void reset() {
        setText("");
        setSelected(false);
    }
}
