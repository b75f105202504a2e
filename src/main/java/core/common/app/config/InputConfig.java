package core.common.app.config;

/** The input choice kept in ConfigManager: this base type is the full keyboard. */
public class InputConfig {
}
