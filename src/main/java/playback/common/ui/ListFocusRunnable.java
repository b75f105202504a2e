/*
 * Resets the browse indices to the playing ones and moves each list's selection there. It then
 * focuses the programme list, or the channel list when there are no programmes, but only while the
 * list is shown.
 */
package playback.common.ui;

import com.tv.playback.ui.TVPlayBackActivity;

/** Moves the lists back to the playing category, channel, day and programme and focuses it while shown. */
public class ListFocusRunnable implements Runnable {
    public final TVPlayBackActivity activity;

    public ListFocusRunnable(TVPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The three assignments are copied as written: focused from selected for the category,
        // selected from focused for the channel, focused from selected for the day.
        activity.categoryFocusedIndex = activity.categorySelectedIndex;
        activity.channelSelectedIndex = activity.channelFocusedIndex;
        activity.weekFocusedIndex = activity.weekSelectedIndex;
        // Math.max turns an unset index of -1 into row 0.
        activity.mListCategoryList.setSelectedPosition(Math.max(activity.categorySelectedIndex, 0));
        activity.mListPlaybackList.setSelectedPosition(Math.max(activity.channelFocusedIndex, 0));
        activity.mListWeek.setSelectedPosition(Math.max(activity.weekSelectedIndex, 0));
        // a hidden list must not keep the focus, or OK would click its programme
        if (!activity.isListShown()) return;
        if (activity.epgAdapter.size() > 0) {
            activity.mListEpgs.setSelectedPosition(Math.max(activity.epgSelectedIndex, 0));
            activity.mListEpgs.requestFocus();
        } else {
            activity.mListPlaybackList.requestFocus();
        }
    }
}
