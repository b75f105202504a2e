package core.common.app.config;

import com.storage.prefs.SpUtils;

/** The app's configuration. */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public final Settings settings = new Settings();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Home screen settings kept in SpUtils. */
    public static class Settings {

        /** Whether the header buttons take their labels from the app language. */
        public boolean isCustomHeader() {
            return SpUtils.get("custom_header", true);
        }

        /** Whether the data cache is kept while the home screen runs. */
        public boolean isCacheEnabled() {
            return SpUtils.get("cache_enabled", true);
        }
    }
}
