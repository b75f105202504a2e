/*
 * ItemBridgeAdapter that sets a click listener on each bound row and passes clicks to whatever
 * getOnItemClickListener returns. The base version returns null, so clicks do nothing until a
 * subclass overrides it.
 */
package com.box.imtv.widgets.focus;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

/** A bridge adapter that hands clicks on its rows to the listener a subclass returns. */
public class MyItemBridgeAdapter extends ItemBridgeAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, Presenter.ViewHolder holder, Object item, int position);
    }

    public MyItemBridgeAdapter(ObjectAdapter adapter) {
        super(adapter);
    }

    /**
     * Called at click time rather than bind time, so an override can return a listener that
     * changes later.
     */
    public OnItemClickListener getOnItemClickListener() {
        return null;
    }

    @Override
    protected void onBind(final ViewHolder viewHolder) {
        super.onBind(viewHolder);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnItemClickListener listener = getOnItemClickListener();
                if (listener != null) {
                    // The position is read at click time, so it matches the row's place in the
                    // list at that moment.
                    listener.onItemClick(view, viewHolder.getViewHolder(), viewHolder.getItem(),
                            viewHolder.getAdapterPosition());
                }
            }
        });
    }
}
