/*
 * Builds one row of the filter dialog from a FilterType.Row: a name plus one inflated text view
 * per value. The activated view is the value whose id matches row.selected. A click writes the
 * choice back into the row object, updates the marks in place and then tells itemListener, so the
 * model and the screen agree without a rebind.
 */
package com.ixnolin.video.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.bean.FilterType;
import com.ixnolin.video.tw.R;

/** A filter row of the filter dialog: its name and its values, the chosen one marked. */
public class FilterRowPresenter extends Presenter {

    /** Told when a value of a row is picked. */
    public interface ItemListener {
        void onItemSelected(FilterType.Row row, FilterType.Item item);
    }

    /**
     * Optional and set by the owner. When it is null, a click still changes the row and the marks.
     */
    public ItemListener itemListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final FilterType.Row row = (FilterType.Row) item;
        ((TextView) viewHolder.view.findViewById(R.id.tv_filter_row_name)).setText(row.getName());
        final LinearLayout values = viewHolder.view.findViewById(R.id.ll_filter_values);
        // Holders are reused across rows, so the value views of the previous row are dropped
        // before this row's values are added.
        values.removeAllViews();
        for (final FilterType.Item value : row.getItems()) {
            TextView view = (TextView) LayoutInflater.from(values.getContext()).inflate(R.layout.item_filter_value, values, false);
            view.setText(value.getName());
            view.setActivated(value.getId() == row.selected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored on the row itself so a later rebind of this row marks the same value.
                    row.selected = value.getId();
                    // Walks all value views and activates only the clicked one. For example,
                    // clicking the third of four values leaves children 0, 1 and 3 inactive.
                    for (int i = 0; i < values.getChildCount(); i++) {
                        values.getChildAt(i).setActivated(values.getChildAt(i) == v);
                    }
                    if (itemListener != null) itemListener.onItemSelected(row, value);
                }
            });
            values.addView(view);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
