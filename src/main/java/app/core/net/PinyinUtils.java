package app.core.net;

import android.icu.text.Transliterator;

/** Converts Chinese text between simplified and traditional characters (ICU transliterators). */
public class PinyinUtils {

    public static String toSimplified(String text) {
        return Transliterator.getInstance("Hant-Hans").transliterate(text);
    }

    public static String toTraditional(String text) {
        return Transliterator.getInstance("Hans-Hant").transliterate(text);
    }
}
