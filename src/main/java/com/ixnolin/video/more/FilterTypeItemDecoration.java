/*
 * Adds the same gap below each item of the list it decorates.
 */
package com.ixnolin.video.more;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnolin.video.tw.R;

/** The type list's spacing on touch screens, where its plain layout manager has none. */
public class FilterTypeItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public FilterTypeItemDecoration(Context context) {
        // Read once, in pixels, from px20, so every item gets the same gap.
        spacing = context.getResources().getDimensionPixelSize(R.dimen.px20);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only bottom is set; left, top and right keep the values RecyclerView passed in.
        outRect.bottom = spacing;
    }
}
