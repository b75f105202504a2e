/*
 * Drives the day column: focus or a click on a day records it as focused and fills the shared
 * programme adapter with that day's programmes.
 */
package playback.common.ui;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.tv.playback.bean.Week;
import com.tv.playback.ui.TVPlayBackActivity;

/** Focusing or clicking a day shows its programmes. */
public class WeekBridgeAdapter extends ItemBridgeAdapter {
    public final TVPlayBackActivity activity;

    public WeekBridgeAdapter(TVPlayBackActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final ViewHolder viewHolder) {
        // Listeners are attached once per holder, so the position is read when the event fires.
        viewHolder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) select(view, viewHolder.getAdapterPosition());
        });
        viewHolder.itemView.setOnClickListener(view -> select(view, viewHolder.getAdapterPosition()));
    }

    public void select(View view, int position) {
        activity.focusedView = view;
        // An unbound holder reports -1; its view is still recorded as focused before the method
        // returns.
        if (position < 0) return;
        activity.weekFocusedIndex = position;
        // Clearing first makes the programme column hold only this day.
        activity.epgAdapter.clear();
        activity.epgAdapter.addAll(0, ((Week) activity.weekAdapter.get(position)).getEpgs());
    }
}
