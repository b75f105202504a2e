/*
 * Custom view that draws, on one centred line, a thin reached bar, the whole-number percentage and
 * then the unreached bar. setProgress clamps the value to 0..max, and setMax ignores values that
 * are not positive, so onDraw never divides by zero.
 */
package com.box.imtv.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal bar with the percentage written after the reached part. */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(Color.rgb(0x3F, 0x9F, 0xFF));
        unreachedPaint.setColor(Color.rgb(0x60, 0x60, 0x60));
        textPaint.setColor(Color.WHITE);
        // 14 scaled pixels, so the label follows the user's font-size setting.
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates, so progress 2 of max 3 shows 66%.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        // The room left for the two bars after the label's own width is taken out, so the label
        // always fits inside the padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        // For example, with 400 px left for the bars and progress 25 of 100, the reached part is
        // 100 px and the label starts at left + 100.
        float reached = width * progress / max;
        float centerY = getHeight() / 2f;
        // Half the bar's thickness is one dp, so the bar is 2 dp tall.
        float barHalf = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        canvas.drawRect(left, centerY - barHalf, left + reached, centerY + barHalf, reachedPaint);
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on centerY.
        canvas.drawText(text, left + reached, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // The unreached part starts just after the label and ends at the right padding.
        canvas.drawRect(left + reached + textWidth, centerY - barHalf, left + width + textWidth, centerY + barHalf, unreachedPaint);
    }
}
