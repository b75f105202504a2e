/*
 * HorizontalGridView subclass that adds only the inflation constructor; all its behaviour comes
 * from leanback.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.HorizontalGridView;

/** The home screen's row of category tabs. */
public class TvHorizontalGridView extends HorizontalGridView {

    public TvHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
