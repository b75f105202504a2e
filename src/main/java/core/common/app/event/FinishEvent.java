/*
 * Immutable event that carries a code and whether the app should start again.
 */
package core.common.app.event;

/** Posted when the app is closing. */
public class FinishEvent {

    public final int code;
    public final boolean restart;

    public FinishEvent(int code, boolean restart) {
        this.code = code;
        this.restart = restart;
    }
}
