/*
 * InputConfig for the system keyboard, whose shouldRefresh always answers true.
 */
package core.common.app.config;

/** The system keyboard (the device's input method service) chosen as the input. */
public class ServiceInputConfig extends InputConfig {

    /** The system input method may have changed while the app was away. */
    @Override
    public boolean shouldRefresh() {
        return true;
    }
}
