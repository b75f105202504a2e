/*
 * Base input choice whose shouldRefresh answer, false here, subclasses override to ask for a check
 * on resume.
 */
package core.common.app.config;

/** The input choice kept in ConfigManager: this base type is the full keyboard. */
public class InputConfig {

    /** Whether screens should check again on resume; the app's own keyboards keep nothing that goes stale. */
    public boolean shouldRefresh() {
        return false;
    }
}
