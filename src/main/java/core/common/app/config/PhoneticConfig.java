package core.common.app.config;

/** The phonetic (Zhuyin) keyboard chosen on the search screen. */
public class PhoneticConfig extends InputConfig {
}
