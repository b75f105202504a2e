/*
 * Keyboard callback that sends each committed key either into the composition buffers or straight
 * into the search field, depending on which keyboard is shown.
 */
package com.video.ui.search;

import com.app.core.ui.keyboard.SoftKey;
import com.box.imtv.widgets.keyboard.SkbContainer;
import com.ixnolin.video.ui.SearchActivity;

/**
 * A key chosen on the inner keyboard. On the phonetic layout it adds to the composition (a tone
 * cannot start one) and refreshes the candidates; on the full layout it types into the field.
 */
public class SoftKeyListener implements SkbContainer.OnSoftKeyBoardListener {

    private final SearchActivity activity;

    public SoftKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommitText(SoftKey key) {
        // Recorded for every key, including a separator that is then ignored.
        activity.lastSoftKey = key;
        if (activity.isInnerKeyboardOn()) {
            if (activity.isSeparatorChar(key.keyCode) && !activity.hasComposingText()) return;
            // zhuyinBuffer and composingBuffer both take the key, so the two stay in step.
            activity.zhuyinBuffer.append(key.text);
            activity.composingBuffer.add(key.keyCode, key.text);
            activity.scheduleCandidateRefresh();
        } else {
            activity.mEtSearch.append(key.text);
        }
    }
}
