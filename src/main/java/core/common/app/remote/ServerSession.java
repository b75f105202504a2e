/*
 * Holds one shared slot for the app's local HTTP server, plus the HTML page it serves: a form that
 * posts a keyword field to /search as UTF-8.
 */
package core.common.app.remote;

/** Holds the one local server of the app. */
public class ServerSession {

    private static final ServerSession INSTANCE = new ServerSession();

    /** The page the phone opens: a form that sends a keyword to the TV's search. */
    public static String serverRoot = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>Search</title></head><body>"
            + "<form action=\"/search\" method=\"post\" accept-charset=\"utf-8\">"
            + "<input name=\"keyword\" autofocus> <button type=\"submit\">Search</button></form>"
            + "<!--sent--></body></html>";

    /**
     * Null until assigned; readers such as the logo long-press check it for null and for running
     * before use.
     */
    public HttpServer server;

    public static ServerSession getInstance() {
        return INSTANCE;
    }
}
