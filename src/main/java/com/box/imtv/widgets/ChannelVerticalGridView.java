package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/** The live screen's channel and setting lists. */
public class ChannelVerticalGridView extends VerticalGridView {

    public ChannelVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnNumbers(int columns) {
        setNumColumns(columns);
    }
}
