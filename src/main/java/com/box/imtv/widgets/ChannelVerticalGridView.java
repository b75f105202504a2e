/*
 * Subclass of TvVerticalGridView that adds only the constructor used by layout inflation; all its
 * behaviour is inherited.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The live screen's channel and setting lists. */
public class ChannelVerticalGridView extends TvVerticalGridView {

    public ChannelVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
