/*
 * Result grid that asks its listener for more items in two ways. One is when focus lands on an
 * item in the last row; the other is when a downward scroll leaves nothing further to scroll.
 * Either path can fire more than once for the same page, so the listener must ignore repeated
 * requests.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

/** The result grid; it asks its listener for more when the last row is reached. */
public class SearchVerticalGridView extends VerticalGridView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    /**
     * Row width used only when the layout manager is not a recyclerview GridLayoutManager.
     */
    private int columns = 1;

    public SearchVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A shorter search replaces the results under the selection: without animations,
        // leanback's predictive layout asks for no removed position.
        setItemAnimator(null);
    }

    public void setOnLloadMore(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setColumnNumbers(int columns) {
        this.columns = columns;
        setNumColumns(columns);
    }

    /** A focused item in the last row (D-pad). */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int span = getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) getLayoutManager()).getSpanCount() : columns;
        int position = getChildAdapterPosition(child);
        // For example, with 30 items and a span of 5, positions 25 to 29 ask for more; -1, a child
        // with no adapter position, never does.
        if (loadMoreListener != null && getAdapter() != null && position >= 0 && position >= getAdapter().getItemCount() - span) {
            loadMoreListener.onLoadMore();
        }
    }

    /** Scrolled to the bottom (touch). */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy > 0 keeps upward scrolls and the 0,0 layout call from asking for more;
        // canScrollVertically(1) being false means the end has been reached.
        if (loadMoreListener != null && dy > 0 && !canScrollVertically(1)) loadMoreListener.onLoadMore();
    }
}
