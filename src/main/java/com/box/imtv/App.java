/*
 * At startup the Application sets the static instance, registers the activity tracker and applies
 * the saved language. The rest is app-wide static state shared by all screens.
 */
package com.box.imtv;

import android.app.Application;
import android.graphics.Typeface;

import com.box.imtv.bean.Update;
import com.box.imtv.language.LanguageManager;

public class App extends Application {

    public static App instance;
    public static final ActivityTracker activityTracker = new ActivityTracker();

    /** A newer version found by the update check and not installed yet. */
    public Update pendingUpdate;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other startup steps, so App.instance is already available to anything
        // they call.
        instance = this;
        registerActivityLifecycleCallbacks(activityTracker);
        LanguageManager.getInstance().applyLanguage();
    }

    /** True while AppInitializer fills the live database; the live screen waits for LiveDbUpdateEvent. */
    public static volatile boolean liveDbUpdating;
    /**
     * A single Config, created at class load and shared by every screen.
     */
    public static final Config config = new Config();

    /** State of the running app. */
    public static class Config {
        /** Cleared when the live screen is left. */
        public boolean liveActive;
    }

    /** The font of the typed channel number. */
    public static Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);

    /** The signed-in user of the catch-up server; the catch-up screen opens the login page without a token. */
    public static String username;
    public static String password;
    public static String token;
}
