/*
 * Handles the programme column. Focus only records the view; a click on a programme with an
 * archive makes the browsed category, channel and day the playing ones, starts it from 0, saves
 * the choice and hides the list.
 */
package playback.common.ui;

import android.widget.Toast;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.ixnolin.video.tw.R;
import com.storage.prefs.SpUtils;
import com.tv.playback.bean.Epg;
import com.tv.playback.ui.TVPlayBackActivity;

/** Clicking a recorded programme makes its category, channel and day current, plays it and hides the list. */
public class EpgBridgeAdapter extends ItemBridgeAdapter {
    public final TVPlayBackActivity activity;

    public EpgBridgeAdapter(TVPlayBackActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final ViewHolder viewHolder) {
        viewHolder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) activity.focusedView = view;
        });
        viewHolder.itemView.setOnClickListener(view -> play(viewHolder.getAdapterPosition()));
    }

    public void play(int position) {
        if (position < 0) return;
        Epg epg = (Epg) activity.epgAdapter.get(position);
        // Only has_archive equal to 1 plays; any other value shows no_play and leaves the
        // selection unchanged.
        if (epg.getHas_archive() != 1) {
            Toast.makeText(activity, R.string.no_play, Toast.LENGTH_SHORT).show();
            return;
        }
        // Selection goes category, channel, day, then programme, so currentCategory and
        // currentChannel refer to this programme before they are saved below.
        activity.selectCategory(activity.categoryFocusedIndex);
        activity.selectChannel(activity.channelSelectedIndex);
        activity.selectWeek(activity.weekFocusedIndex);
        activity.epgSelectedIndex = position;
        activity.selectEpg(epg);
        activity.playEpg(epg, 0);
        // ChannelLoadCallback reads these same keys to restore the selection on the next load.
        SpUtils.put("playback_category_id", activity.currentCategory.getCategory_id());
        SpUtils.put("playback_stream_id", activity.currentChannel.getStream_id());
        TVPlayBackActivity.hideListNow(activity);
    }
}
