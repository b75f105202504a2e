/*
 * Filled once, at class load: each char below 0x250 maps to the first char of its NFD form, so é
 * gives e and other chars give themselves.
 */
package com.app.core.ui.keyboard.suggest;

import java.text.Normalizer;

/** Maps each Latin character to its base letter (é to e) for comparing words. */
public class CharTable {

    public static final char[] baseChars = new char[0x250];

    static {
        for (char c = 0; c < baseChars.length; c++) {
            baseChars[c] = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0);
        }
    }
}
