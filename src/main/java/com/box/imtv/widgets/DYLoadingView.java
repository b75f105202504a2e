package com.box.imtv.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A loading indicator: two dots that swap places while the view is shown. */
public class DYLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isShown() && isAttachedToWindow()) animator.start(); else animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        float left = radius;
        float right = getWidth() - radius;
        paint.setColor(Color.rgb(0xFF, 0x40, 0x60));
        canvas.drawCircle(left + (right - left) * fraction, getHeight() / 2f, radius, paint);
        paint.setColor(Color.rgb(0x30, 0xE0, 0xE0));
        canvas.drawCircle(right - (right - left) * fraction, getHeight() / 2f, radius, paint);
    }
}
