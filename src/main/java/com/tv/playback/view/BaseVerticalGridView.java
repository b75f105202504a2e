/*
 * A TvVerticalGridView subclass for the catch-up lists that adds only the constructor.
 */
package com.tv.playback.view;

import android.content.Context;
import android.util.AttributeSet;

import com.box.imtv.widgets.TvVerticalGridView;

/** The vertical lists of the catch-up screen. */
public class BaseVerticalGridView extends TvVerticalGridView {

    /**
     * This (Context, AttributeSet) constructor is the one layout inflation calls.
     */
    public BaseVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
