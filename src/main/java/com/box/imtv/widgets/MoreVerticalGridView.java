/*
 * Vertical leanback grid that pages by itself. After every scroll or layout pass it finds the
 * highest adapter position on screen and asks the listener for the next page if that position is
 * among the last columns items. dispatchKeyEvent records whether the latest key press was D-pad up
 * or down, which callers read through isPressUp and isPressDown.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

/** A video grid that asks for the next page once its last row is laid out, and knows the last D-pad direction. */
public class MoreVerticalGridView extends VerticalGridView {

    public interface OnLoadMoreListener {
        void loadNextPage();
    }

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Width of the last row used in the load check; setColumnNumbers keeps it equal to the grid's
     * column count.
     */
    private int columns = 1;
    private boolean pressUp;
    private boolean pressDown;

    public MoreVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages replace or extend the list without animations; leanback's predictive layout can
        // ask for a removed position when the list shrinks under the selection.
        setItemAnimator(null);
    }

    public void setOnLloadMore(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setColumnNumbers(int columns) {
        this.columns = columns;
        setNumColumns(columns);
    }

    public boolean isPressUp() {
        return pressUp;
    }

    public boolean isPressDown() {
        return pressDown;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Both flags are overwritten on every key down, so any other key clears them; key-up
            // events leave them unchanged.
            pressUp = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
            pressDown = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Also called with 0, 0 when a layout changes the items on screen. */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        // Stays -1 when no child is on screen, so the check below cannot pass for an empty grid.
        int last = -1;
        // Child order need not match adapter order, so the maximum position is taken over all
        // children.
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        // For example, with 20 items and 4 columns a last position of 16 or more asks for a page.
        // This repeats on every scroll while the last row is visible, so the listener has to
        // ignore requests while a page is already loading.
        if (onLoadMoreListener != null && count > 0 && last >= count - columns) {
            onLoadMoreListener.loadNextPage();
        }
    }
}
