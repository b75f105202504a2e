/*
 * Leanback VerticalGridView with an inflation constructor and setColumnNumbers, which simply
 * passes the count on to setNumColumns.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/** The filter dialog's list of filter rows. */
public class FilterVerticalGridView extends VerticalGridView {

    public FilterVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnNumbers(int columns) {
        setNumColumns(columns);
    }
}
