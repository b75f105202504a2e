package core.common.app.config;

import com.storage.prefs.SpUtils;

/** The app's configuration. */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /** The input chosen last, kept by its class name for the next start. */
    public InputConfig inputConfig = loadInputConfig();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private static InputConfig loadInputConfig() {
        try {
            return (InputConfig) Class.forName(SpUtils.get("input_config", InputConfig.class.getName())).newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new InputConfig();
        }
    }

    public void setInputConfig(InputConfig config) {
        inputConfig = config;
        SpUtils.put("input_config", config.getClass().getName());
    }
}
