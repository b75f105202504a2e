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
        TVPlayBackActivity a = activity;
        a.categoryFocusedIndex = a.categorySelectedIndex;
        a.channelSelectedIndex = a.channelFocusedIndex;
        a.weekFocusedIndex = a.weekSelectedIndex;
        a.mListCategoryList.setSelectedPosition(Math.max(a.categorySelectedIndex, 0));
        a.mListPlaybackList.setSelectedPosition(Math.max(a.channelFocusedIndex, 0));
        a.mListWeek.setSelectedPosition(Math.max(a.weekSelectedIndex, 0));
        // a hidden list must not keep the focus, or OK would click its programme
        if (!a.isListShown()) return;
        if (a.epgAdapter.size() > 0) {
            a.mListEpgs.setSelectedPosition(Math.max(a.epgSelectedIndex, 0));
            a.mListEpgs.requestFocus();
        } else {
            a.mListPlaybackList.requestFocus();
        }
    }
}
