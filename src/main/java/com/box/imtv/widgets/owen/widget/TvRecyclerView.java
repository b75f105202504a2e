/*
 * Extends RecyclerView so that clicks on any attached row, and focus moving into any row, reach
 * one OnItemListener with that row's adapter position. Nothing is reported while no listener is
 * set, or when the row has no adapter position.
 */
package com.box.imtv.widgets.owen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that reports its rows' focus and clicks to one listener. */
public class TvRecyclerView extends RecyclerView {

    /**
     * Both calls get the row view and its adapter position: onItemSelected follows focus and
     * onItemClick follows a click on the row itself.
     */
    public interface OnItemListener {
        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    private OnItemListener onItemListener;

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemListener(OnItemListener listener) {
        onItemListener = listener;
    }

    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Set again on every attach, so a recycled row keeps one listener, and it replaces any
        // click listener put on the row before it was attached.
        child.setOnClickListener(v -> {
            // The position is read at click time rather than captured here because rows are
            // recycled and items can move; NO_POSITION, as for a row being removed, is skipped.
            int position = getChildAdapterPosition(v);
            if (onItemListener != null && position != NO_POSITION) onItemListener.onItemClick(this, v, position);
        });
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // child is the direct row that contains focused, so the reported position is the row's
        // even when focus sits on a view inside it.
        int position = getChildAdapterPosition(child);
        if (onItemListener != null && position != NO_POSITION) onItemListener.onItemSelected(this, child, position);
    }
}
