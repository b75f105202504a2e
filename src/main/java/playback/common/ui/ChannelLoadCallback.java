/*
 * Splits one flat channel list into the given categories by category id, then asks the activity to
 * restore the saved category and channel, with the first non-empty category as fallback. When no
 * category gets a channel, it stops the spinner and shows no_data instead. The saved keys it reads
 * are the ones EpgBridgeAdapter writes.
 */
package playback.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.box.imtv.callback.JsonCallback;
import com.ixnolin.video.tw.R;
import com.lzy.okgo.model.Response;
import com.storage.prefs.SpUtils;
import com.tv.playback.bean.PlaybackCategory;
import com.tv.playback.bean.PlaybackChannel;
import com.tv.playback.ui.TVPlayBackActivity;

import java.util.ArrayList;
import java.util.List;

/** Puts the loaded channels into their categories and restores the stored (or first) channel. */
public class ChannelLoadCallback extends JsonCallback<List<PlaybackChannel>> {
    public final TVPlayBackActivity activity;
    public final List<PlaybackCategory> categories;

    public ChannelLoadCallback(TVPlayBackActivity activity, List<PlaybackCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public void onError(Response<List<PlaybackChannel>> response) {
        activity.mProgressBarChannel.setVisibility(View.GONE);
        activity.mTvGuideTip.setText(response.message());
    }

    @Override
    public void onSuccess(Response<List<PlaybackChannel>> response) {
        // The first category with channels is selected unless a stored one is found.
        int first = -1;
        // Every category is checked against every channel and gets a new list, which is empty
        // rather than null when nothing matches; a channel whose id matches no category ends up in
        // no list.
        for (int i = 0; i < categories.size(); i++) {
            PlaybackCategory category = categories.get(i);
            List<PlaybackChannel> channels = new ArrayList<>();
            for (PlaybackChannel channel : response.body()) {
                if (TextUtils.equals(channel.getCategory_id(), category.getCategory_id())) channels.add(channel);
            }
            category.setChannels(channels);
            // Example: if category A has no channels and category B has three, first becomes 1.
            if (first < 0 && !channels.isEmpty()) first = i;
        }
        if (first < 0) {
            activity.mProgressBarChannel.setVisibility(View.GONE);
            activity.mTvGuideTip.setText(R.string.no_data);
            return;
        }
        // When nothing was saved, the defaults "" and -1 are passed, together with first and 0.
        activity.restoreSelection(SpUtils.get("playback_category_id", ""),
                SpUtils.get("playback_stream_id", -1), first, 0, categories);
    }
}
