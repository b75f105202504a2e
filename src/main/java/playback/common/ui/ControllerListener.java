/*
 * Reacts to the player's controller cover appearing by showing its programme info and hiding the
 * catch-up list at once.
 */
package playback.common.ui;

import com.box.imtv.cover.ControllerCover;
import com.tv.playback.ui.TVPlayBackActivity;

/** When the controller shows (pause, seek), its programme info returns and the list goes. */
public class ControllerListener implements ControllerCover.OnListener {
    public final TVPlayBackActivity activity;

    public ControllerListener(TVPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShownChanged(boolean shown) {
        // Hiding the controller changes nothing here.
        if (!shown) return;
        activity.controllerCover.setInfoVisible(true);
        if (activity.isListShown()) TVPlayBackActivity.hideListNow(activity);
    }
}
