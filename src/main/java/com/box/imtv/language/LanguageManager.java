/*
 * Works out the locale the app runs in and loads it into the app's resources. getAppLocale reads a
 * follow-system flag from SpUtils, which is true when nothing is stored, and either takes the
 * first system locale or builds one from the stored language and country. applyLanguage makes that
 * locale the JVM default and writes it into App.instance's resource configuration, so strings
 * loaded after the call use it.
 */
package com.box.imtv.language;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.box.imtv.App;
import com.storage.prefs.SpUtils;

import java.util.Locale;

/** The app language: the system's, or the one stored by the language screen. */
public class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public static Locale getSystemLocale() {
        // Resources.getSystem() holds the device configuration rather than the app's, so
        // applyLanguage never changes what this returns.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public boolean isFollowSystem() {
        return SpUtils.get("follow_system", true);
    }

    public Locale getAppLocale() {
        if (isFollowSystem()) return getSystemLocale();
        return new Locale(SpUtils.get("language", ""), SpUtils.get("country", ""));
    }

    /** Puts the app's resources in the app language. */
    @SuppressWarnings("deprecation")
    public void applyLanguage() {
        Locale locale = getAppLocale();
        Locale.setDefault(locale);
        Resources resources = App.instance.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
