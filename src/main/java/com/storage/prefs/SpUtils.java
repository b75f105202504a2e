/*
 * Reads and writes the app's settings file. The typed SharedPreferences call is chosen from the
 * runtime type of the value or the default.
 */
package com.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.box.imtv.App;

/** The app's stored settings, one shared preferences file. */
public class SpUtils {

    public static SharedPreferences getPreferences() {
        return App.instance.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences preferences = getPreferences();
        // A missing key returns the default directly, including a null default.
        if (!preferences.contains(key)) return defaultValue;
        Object value;
        // The default's type chooses the getter, so it must match how the key was put. An Integer
        // default on a key stored as a string makes getInt throw ClassCastException.
        if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defaultValue);
        } else {
            value = preferences.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double 1.5, is stored as its String.valueOf text "1.5" and
            // has to be read back with a String default.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk asynchronously, but the in-memory values change at once, so a get
        // right after sees the new value.
        editor.apply();
    }
}
