/*
 * ProgressBar subclass that adds only the constructor used by layout inflation, so it behaves
 * exactly like the platform progress bar.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The search screen's loading indicator: the platform's spinning progress bar. */
public class DYLoadingView extends ProgressBar {

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
