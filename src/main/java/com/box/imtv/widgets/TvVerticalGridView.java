/*
 * Leanback VerticalGridView with the inflation constructor and setColumnNumbers, which only passes
 * the count on to setNumColumns.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/** A vertical list of the live and catch-up screens. */
public class TvVerticalGridView extends VerticalGridView {

    public TvVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnNumbers(int numColumns) {
        setNumColumns(numColumns);
    }
}
