/*
 * Builds the request parameters every call shares, and converts Chinese text between traditional
 * and simplified script with ICU transliterators. The methods are independent and keep no state.
 */
package app.core.net;

import android.icu.text.Transliterator;

import com.box.imtv.language.LanguageManager;

import java.util.HashMap;
import java.util.Map;

/** Text helpers for requests: the common parameters, simplified and traditional Chinese (ICU). */
public class PinyinUtils {

    /** The parameters every live request carries: the app language. */
    public static Map<String, String> getParams() {
        // A new map is built on each call, so callers can add their own parameters without
        // affecting anyone else's.
        Map<String, String> params = new HashMap<>();
        params.put("lang", LanguageManager.getInstance().getAppLocale().toLanguageTag());
        return params;
    }

    public static String toSimplified(String text) {
        return Transliterator.getInstance("Hant-Hans").transliterate(text);
    }

    public static String toTraditional(String text) {
        return Transliterator.getInstance("Hans-Hant").transliterate(text);
    }
}
