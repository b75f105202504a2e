/*
 * ConstraintLayout subclass with only the inflation constructor; it adds no behaviour of its own.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The root of an immersive card. */
public class ImgConstraintLayout extends ConstraintLayout {

    public ImgConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
