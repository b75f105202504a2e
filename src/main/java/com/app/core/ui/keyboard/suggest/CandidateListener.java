/*
 * Remembers, for each reading, the words picked for it, most recent first. It offers them at
 * priority 3, above both dictionary priorities, when the same reading is typed again. The memory
 * lives only in this object.
 */
package com.app.core.ui.keyboard.suggest;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The words chosen for each reading on this screen, offered first the next time it is typed. */
public class CandidateListener implements WordSource {

    private final Map<String, List<String>> chosen = new HashMap<>();

    public CandidateListener(Context context) {
    }

    public void onCandidateChosen(CharSequence reading, CharSequence word) {
        List<String> words = chosen.get(reading.toString());
        if (words == null) chosen.put(reading.toString(), words = new ArrayList<>());
        // Removing the word first moves a repeated pick to the front: picking A, then B, then A
        // gives A, B.
        words.remove(word.toString());
        words.add(0, word.toString());
    }

    @Override
    public void getWords(ComposingBuffer buffer, CandidateEngine engine) {
        List<String> words = chosen.get(buffer.typedWord.toString());
        if (words != null) {
            // addWord skips words already listed, so these words outrank dictionary words only
            // when this source runs first.
            for (String word : words) engine.addWord(word, 3);
        }
    }
}
