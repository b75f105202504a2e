package com.tv.playback.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/** The vertical lists of the catch-up screen. */
public class BaseVerticalGridView extends VerticalGridView {

    public BaseVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnNumbers(int columns) {
        setNumColumns(columns);
    }
}
