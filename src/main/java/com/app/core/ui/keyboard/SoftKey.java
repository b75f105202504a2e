/*
 * Plain holder for one key. rect is final, so its bounds are changed in place rather than
 * replaced.
 */
package com.app.core.ui.keyboard;

import android.graphics.RectF;

/** One key of the on-screen keyboard: its code, label, the text it types and its place. */
public class SoftKey {

    public int keyCode;
    public String keyLabel;
    public String text;
    /** Width in key units. */
    public float widthUnits = 1f;
    public final RectF rect = new RectF();
}
