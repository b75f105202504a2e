/*
 * Stand-in for the playerbase player library (not served), kept under its obfuscated name: the
 * player assist that PlayerManager holds, one video view moved between screens. c_4 is the
 * container view, b its player, d the receiver group attach puts into it, l the listener that
 * hears the covers' requests.
 */
package c.l.a.a.a;

import android.content.Context;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class e_2 {

    public final BaseVideoView c_4;
    public final AVPlayer b;
    public ReceiverGroup d;
    public OnReceiverEventListener l;

    public e_2(Context context) {
        c_4 = new BaseVideoView(context);
        b = c_4.getPlayer();
        c_4.setEventHandler(new OnVideoViewEventHandler());
        c_4.setOnReceiverEventListener((eventCode, bundle) -> {
            if (l != null) l.onReceiverEvent(eventCode, bundle);
        });
    }

    /** Takes the receiver group's covers out of the container. */
    public void f() {
        c_4.setReceiverGroup(null);
    }
}
