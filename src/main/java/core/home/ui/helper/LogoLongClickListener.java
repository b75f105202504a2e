/*
 * Shows the local server's address in a long toast on a long press, but only while a server exists
 * and is running.
 */
package core.home.ui.helper;

import android.view.View;
import android.widget.Toast;

import com.ixnolin.video.ui.IMActivity;

import core.common.app.remote.HttpServer;
import core.common.app.remote.ServerSession;

/** A long press on the logo shows the address of the local server for the phone. */
public class LogoLongClickListener implements View.OnLongClickListener {

    public final IMActivity activity;

    public LogoLongClickListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        HttpServer server = ServerSession.getInstance().server;
        // Returning false leaves the long press unconsumed, so the view's normal handling goes on
        // when there is nothing to show.
        if (server == null || !server.running) return false;
        Toast.makeText(activity, server.getAddress(), Toast.LENGTH_LONG).show();
        return true;
    }
}
