/*
 * Reads and writes user settings under fixed SpUtils keys, each getter returning a fixed default
 * when its key is absent, and writes debug lines to logcat and optionally to a log file. Each
 * getter and its setter must use the same key, or saved values are lost on the next read.
 */
package core.common.app.util;

import android.util.Log;

import com.box.imtv.language.LanguageManager;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.storage.prefs.SpUtils;

import java.util.Locale;

/** The log and the language and player settings kept in SpUtils. */
public class LocaleUtils {

    /**
     * Always logs at debug level; with toFile set, the same text prefixed with "tag: " is also
     * appended through writeLog.
     */
    public static void log(String tag, String message, boolean toFile) {
        Log.d(tag, message);
        if (toFile) writeLog(tag + ": " + message);
    }

    public static Locale getSpeechLocale() {
        // Built from two separately stored parts; with nothing saved it is the language and
        // country of Locale.US.
        return new Locale(SpUtils.get("speech_language", Locale.US.getLanguage()),
                SpUtils.get("speech_country", Locale.US.getCountry()));
    }

    public static void setSpeechLocale(Locale locale) {
        SpUtils.put("speech_language", locale.getLanguage());
        SpUtils.put("speech_country", locale.getCountry());
    }

    /** Whether the clock shows over live TV. */
    public static boolean isShowTime() {
        return SpUtils.get("show_time", false);
    }

    public static void setShowTime(boolean show) {
        SpUtils.put("show_time", show);
    }

    /** Whether Up and Down change channel the other way round. */
    public static boolean isChannelKeyReversed() {
        return SpUtils.get("channel_key_reversed", false);
    }

    public static void setChannelKeyReversed(boolean reversed) {
        SpUtils.put("channel_key_reversed", reversed);
    }

    /** Whether zapping past a group's end goes on into the next group. */
    public static boolean isCrossGroupSwitch(boolean defaultValue) {
        return SpUtils.get("cross_group_switch", defaultValue);
    }

    public static void setCrossGroupSwitch(boolean cross) {
        SpUtils.put("cross_group_switch", cross);
    }

    /** The picture's aspect ratio for every player. */
    public static AspectRatio getAspectRatio() {
        // The stored value is an enum constant name and must match an AspectRatio constant
        // exactly, since valueOf throws IllegalArgumentException for any other name.
        return AspectRatio.valueOf(SpUtils.get("play_ratio", AspectRatio.AspectRatio_FIT_PARENT.name()));
    }

    public static void saveAspectRatio(AspectRatio aspectRatio) {
        SpUtils.put("play_ratio", aspectRatio.name());
    }

    /** The decoder: 0 system, 1 hardware, 2 software. */
    public static int getDecoder() {
        return SpUtils.get("decoder", 0);
    }

    public static void saveDecoder(int decoder) {
        SpUtils.put("decoder", decoder);
    }

    /** The live player type, an index of player_decoder. */
    public static int getPlayerType() {
        return SpUtils.get("player_type", 0);
    }

    public static void savePlayerType(int playerType) {
        SpUtils.put("player_type", playerType);
    }

    /** Whether the text holds a Chinese (Han) character. */
    public static boolean containsChinese(String text) {
        // (?s) lets the dot match line breaks, so a Han character on any line counts: "ab\n漢" is
        // true and "abc" is false; the ranges cover CJK Unified Ideographs with Extension A and
        // the compatibility block.
        return text.matches("(?s).*[\\u3400-\\u9fff\\uf900-\\ufaff].*");
    }

    /** Whether the app language is Chinese. */
    public static boolean isChineseLocale() {
        return "zh".equals(LanguageManager.getInstance().getAppLocale().getLanguage());
    }

    /** Appends a line to the log file, <log folder>/single/logger.log. */
    public static synchronized void writeLog(String line) {
        // The path is rebuilt on each call from StorageUtils, so it follows whichever folder is
        // current.
        java.io.File file = new java.io.File(StorageUtils.getFilesPath() + java.io.File.separator + "single", "logger.log");
        // The result of mkdirs is not checked; if the folder is still missing, FileWriter throws
        // IOException, which is logged and the line dropped.
        file.getParentFile().mkdirs();
        // Append mode keeps earlier lines, and synchronized keeps lines from this process's
        // threads from interleaving.
        try (java.io.FileWriter writer = new java.io.FileWriter(file, true)) {
            // Each line starts with the current Date's toString text and a space.
            writer.write(new java.util.Date() + " " + line + "\n");
        } catch (java.io.IOException e) {
            Log.w("LocaleUtils", e);
        }
    }
}
