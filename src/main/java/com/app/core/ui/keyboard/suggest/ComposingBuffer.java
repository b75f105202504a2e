/*
 * Records each typed key code together with its text; codes and typedWord always grow together.
 */
package com.app.core.ui.keyboard.suggest;

import java.util.ArrayList;
import java.util.List;

/** The keys typed for the word being composed and their text. */
public class ComposingBuffer {

    public final List<Integer> codes = new ArrayList<>();
    public final StringBuilder typedWord = new StringBuilder();

    public void add(int code, CharSequence text) {
        codes.add(code);
        typedWord.append(text);
    }

    /**
     * Counts keys, not characters, since one key can add several characters.
     */
    public int size() {
        return codes.size();
    }

    /** The typed text, or null when nothing is typed. */
    public CharSequence getTypedWord() {
        // Returns the builder itself, so later adds change what the caller holds.
        return typedWord.length() == 0 ? null : typedWord;
    }
}
