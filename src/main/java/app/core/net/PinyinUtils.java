package app.core.net;

import com.box.imtv.language.LanguageManager;

import java.util.HashMap;
import java.util.Map;

/** Text helpers for requests. */
public class PinyinUtils {

    /** The parameters every live request carries: the app language. */
    public static Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("lang", LanguageManager.getInstance().getAppLocale().toLanguageTag());
        return params;
    }
}
