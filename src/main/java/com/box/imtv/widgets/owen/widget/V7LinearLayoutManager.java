/*
 * A LinearLayoutManager that adds nothing of its own: the constructor passes orientation and
 * reverse layout straight through.
 */
package com.box.imtv.widgets.owen.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class V7LinearLayoutManager extends LinearLayoutManager {

    public V7LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
