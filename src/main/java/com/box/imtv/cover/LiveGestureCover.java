package com.box.imtv.cover;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

/** Passes the touch gestures on the live video to the screen's listener. */
public class LiveGestureCover extends BaseCover {

    private OnTouchGestureListener listener;
    private final GestureDetector detector;

    public LiveGestureCover(Context context) {
        super(context);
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

    public void setOnTouchGestureListener(OnTouchGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return false;
        detector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) listener.onEndGesture();
        return true;
    }
}
