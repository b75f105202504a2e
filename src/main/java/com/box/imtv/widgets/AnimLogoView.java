/*
 * ImageView that shows a spinner drawable and starts a rotate animation each time it is attached
 * to a window; stop clears the animation.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixnolin.video.tw.R;

/** The logo that turns while the channels load; stop() ends the animation. */
public class AnimLogoView extends ImageView {

    public AnimLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.loading_spinner);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loaded on attach rather than in the constructor, so a view that is removed and added
        // back starts turning again.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate_anim);
        startAnimation(animation);
    }

    public void stop() {
        // Only clears the animation; attaching the view again restarts it.
        clearAnimation();
    }
}
