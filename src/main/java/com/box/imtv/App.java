package com.box.imtv;

import android.app.Application;

import com.box.imtv.language.LanguageManager;

public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LanguageManager.getInstance().applyLanguage();
    }
}
