/*
 * Immutable event that carries the new background string.
 */
package core.common.app.event;

/** Posted when the screens' background image changes. */
public class BackgroundEvent {

    public final String background;

    public BackgroundEvent(String background) {
        this.background = background;
    }
}
