/*
 * Each source adds its own matches by calling addWord on the engine.
 */
package com.app.core.ui.keyboard.suggest;

/** Offers the words that match what is being composed, through engine.addWord. */
public interface WordSource {
    void getWords(ComposingBuffer buffer, CandidateEngine engine);
}
