/*
 * Turns touches on the player into gesture callbacks and shows and finishes a seek. onTouchEvent
 * feeds each event to a GestureDetector, whose callbacks forward down, tap, double tap and scroll
 * to the listener, and then sends onEndGesture when the finger lifts. A caller calls setProgress
 * repeatedly during a swipe. The first call pins the start position, and reset ends the seek by
 * sending the target to the receivers.
 */
package com.box.imtv.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * Seeking: setProgress(offset / maxOffset) moves the target position by that share of the
 * duration from where the seek began; reset seeks there. Passes touch gestures on when enabled.
 */
public class GestureCover extends BaseCover {

    /** The offset of a whole duration: the cover's width, as for a swipe. */
    public float maxOffset = 1000f;
    /** The target of the last seek. */
    public int position;
    /**
     * Off by default, so a plain GestureCover lets touches through until something sets it.
     */
    public boolean enabled;
    public final TextView text;
    private boolean seeking;
    private int seekStart;
    private OnTouchGestureListener listener;
    private final GestureDetector detector;

    public GestureCover(Context context) {
        super(context);
        inflate(context, R.layout.gesture_cover, this);
        text = findViewById(R.id.gesture_text);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                listener.onDown(e);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onSingleTapUp(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTap(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                listener.onScroll(e1, e2, distanceX, distanceY);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width, as before layout, keeps the previous value, so this method never makes the
        // divisor zero. Example: width 1920 and a 480 swipe give a progress of 0.25.
        if (w > 0) maxOffset = w;
    }

    public void setProgress(float progress) {
        BaseVideoView view = getVideoView();
        if (view == null) return;
        // Only the first call of a seek reads the player's position. Later calls reuse it, so a
        // swipe that goes right and then back measures both moves from where it began.
        if (!seeking) {
            seeking = true;
            seekStart = view.getCurrentPosition();
        }
        int duration = view.getDuration();
        // Example: duration 600000, start 120000 and progress 0.25 give 270000. A progress of -0.5
        // gives -180000, which is clamped to 0.
        position = Math.max(0, Math.min(duration, seekStart + (int) (progress * duration)));
        text.setText(ControllerCover.time(position) + " / " + ControllerCover.time(duration));
        text.setVisibility(VISIBLE);
    }

    /** Ends a seek: hides the target and seeks the player to it. */
    public void reset() {
        text.setVisibility(GONE);
        // With no seek in progress, reset only hides the text and sends nothing.
        if (seeking) {
            seeking = false;
            Bundle bundle = new Bundle();
            bundle.putInt("int_data", position);
            notifyReceiverEvent(-66005, bundle);
        }
    }

    public void setOnTouchGestureListener(OnTouchGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach whatever lies under the cover. Otherwise every
        // event is consumed.
        if (!enabled || listener == null) return false;
        detector.onTouchEvent(event);
        // Runs after the detector has seen the up event, so onEndGesture is the listener's last
        // callback of a gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) listener.onEndGesture();
        return true;
    }
}
