/*
 * Link from the local server to the screens: each keyword is posted on the default EventBus as a
 * SearchKeywordEvent.
 */
package core.common.app.remote;

import org.greenrobot.eventbus.EventBus;

/** Receives what the phone sends to the local server and posts it to the screens. */
public class ServerCallback {

    public final ServerSession session;

    public ServerCallback(ServerSession session) {
        this.session = session;
    }

    /** A keyword typed on the phone; an open search screen shows it. */
    public void onKeyword(String keyword) {
        // EventBus delivers on the posting thread by default, and here that is the server's
        // request thread.
        EventBus.getDefault().post(new SearchKeywordEvent(keyword));
    }
}
