/*
 * Immutable event that carries the new app Locale.
 */
package core.common.app.event;

import java.util.Locale;

/** Posted when the app language changes. */
public class LocaleChangeEvent {

    public final Locale locale;

    public LocaleChangeEvent(Locale locale) {
        this.locale = locale;
    }
}
