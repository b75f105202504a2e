/*
 * Holds one eager instance built at class load; getInstance always returns that same object, which
 * keeps no state of its own.
 */
package app.common.session;

/** The sign-in session of the catch-up screen; its user is App.username, App.password and App.token. */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
