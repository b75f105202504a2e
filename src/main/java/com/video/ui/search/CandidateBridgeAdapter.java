/*
 * Bridge adapter for the candidate bar: its click listener reports the chosen word with the typed
 * composition, appends the word to the search field, clears the composition and returns focus to
 * the keyboard.
 */
package com.video.ui.search;

import androidx.leanback.widget.ObjectAdapter;

import com.box.imtv.widgets.focus.MyItemBridgeAdapter;
import com.ixnolin.video.ui.SearchActivity;

/** The candidate bar: a chosen word is typed into the field and the composition is cleared. */
public class CandidateBridgeAdapter extends MyItemBridgeAdapter {

    private final SearchActivity activity;

    public CandidateBridgeAdapter(SearchActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return (view, holder, item, position) -> {
            // The typed word is read here, before clearComposing runs, so the listener receives it
            // intact.
            activity.candidateListener.onCandidateChosen(activity.composingBuffer.typedWord, (CharSequence) item);
            activity.mEtSearch.append((CharSequence) item);
            activity.clearComposing();
            // Puts focus back on mSkbContainer so the D-pad continues on the keyboard.
            activity.mSkbContainer.requestFocus();
        };
    }
}
