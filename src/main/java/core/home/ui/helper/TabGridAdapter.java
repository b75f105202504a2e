/*
 * Wires each bound tab to open MoreVideoActivity, passing that tab's item as the "video_more"
 * extra.
 */
package core.home.ui.helper;

import android.content.Intent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.ixnolin.video.ui.IMActivity;
import com.ixnolin.video.ui.MoreVideoActivity;

/** The tab row's adapter: a clicked tab opens its whole category in MoreVideoActivity. */
public class TabGridAdapter extends ItemBridgeAdapter {

    public final IMActivity activity;

    public TabGridAdapter(IMActivity activity, ArrayObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onBind(final ViewHolder viewHolder) {
        // Set again on every bind, replacing the previous listener, so a recycled view always
        // opens the item it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MoreVideoActivity.class);
                // The item is read at click time and cast to Serializable, so tab items must
                // implement it or the click throws ClassCastException.
                intent.putExtra("video_more", (java.io.Serializable) viewHolder.getItem());
                activity.startActivity(intent);
            }
        });
    }
}
