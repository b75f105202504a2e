/*
 * Maps touch gestures on the catch-up video to list visibility, pause and resume, and seeking, all
 * through the activity's shared fields.
 */
package playback.common.ui;

import android.view.MotionEvent;
import android.view.View;

import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.tv.playback.ui.TVPlayBackActivity;

/** Touch on the catch-up video: a tap shows or hides the list, a double tap pauses or resumes, a swipe seeks. */
public class GestureListener implements OnTouchGestureListener {
    public final TVPlayBackActivity activity;

    public GestureListener(TVPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        if (activity.isListShown()) {
            TVPlayBackActivity.hideListNow(activity);
        } else {
            // Both views are made visible before the focus runnable is posted, because
            // ListFocusRunnable only takes focus while the list is shown.
            activity.mClListRoot.setVisibility(View.VISIBLE);
            activity.mViewFrame.setVisibility(View.VISIBLE);
            // Posting defers the refocus until after the current touch event has been handled.
            activity.handler.post(new ListFocusRunnable(activity));
            TVPlayBackActivity.scheduleHideList(activity);
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        if (activity.mPlayer.isPlaying()) {
            activity.mPlayer.pause();
        } else {
            activity.mPlayer.resume();
        }
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only drags that are mostly horizontal seek, and only while the list is hidden; distanceX
        // is negated, so distanceX -30 with distanceY 10 seeks by 30, while distanceY 40 does
        // nothing.
        if (!activity.isListShown() && Math.abs(distanceX) > Math.abs(distanceY)) activity.onSeekGesture(-distanceX);
    }

    @Override
    public void onEndGesture() {
        // Clearing the accumulated offset makes the next swipe start from zero.
        activity.gestureOffset = 0f;
        activity.controllerCover.reset();
        activity.gestureCover.reset();
    }
}
