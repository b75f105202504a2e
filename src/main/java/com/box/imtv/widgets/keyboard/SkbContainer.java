/*
 * Custom view that draws an on-screen keyboard and moves its selection with the D-pad.
 * setSkbLayout parses the XML into rows of SoftKey, resets the selection to the first key and
 * places the keys. placeKeys lays each row out left to right, with widths in proportion to
 * widthUnits and equal row heights, and moveSelection moves the highlight rectangle onto the
 * selected key. The host must pass key events on: onSoftKeyDown moves the selection or arms a
 * press, and onSoftKeyUp hands the armed key to the listener.
 */
package com.box.imtv.widgets.keyboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.app.core.ui.keyboard.SoftKey;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-screen keyboard: rows of keys read from an XML resource ({@code <row>} of {@code <key
 * label="A" code="29" text=" " width="2"/>}; code defaults to the label's character, text to the
 * label). The D-pad moves the selection; OK reports the selected key to the listener.
 */
public class SkbContainer extends View {

    public interface OnSoftKeyBoardListener {
        void onCommitText(SoftKey key);
    }

    /**
     * Rows in XML order; placeKeys fills in each key's rect.
     */
    private final List<List<SoftKey>> rows = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Current highlight in view coordinates, moved toward the selected key's rect shrunk by
     * selectPadding.
     */
    private final RectF selectRect = new RectF();
    /**
     * Insets taken from each side of the key rect; setSoftKeySelectPadding replaces the object.
     */
    private RectF selectPadding = new RectF();
    private OnSoftKeyBoardListener listener;
    /**
     * row and col index into rows and pick the selected key for drawing, moving and committing.
     */
    private int row;
    private int col;
    private float keyScale = 1f;
    private boolean moveSoftKey;
    private boolean selectFront;
    private int moveDuration;
    /**
     * Set by an OK or Enter key down and cleared by the key up or a focus change, so a release
     * commits only after a press seen by this view.
     */
    private boolean pressed;
    /**
     * Kept so a running move can be cancelled before the next one starts.
     */
    private ValueAnimator animator;

    public SkbContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSkbLayout(int xmlId) {
        rows.clear();
        try (XmlResourceParser parser = getResources().getXml(xmlId)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                if ("row".equals(parser.getName())) {
                    rows.add(new ArrayList<SoftKey>());
                } else if ("key".equals(parser.getName())) {
                    SoftKey key = new SoftKey();
                    key.keyLabel = parser.getAttributeValue(null, "label");
                    String code = parser.getAttributeValue(null, "code");
                    // Without a code attribute the key code is the char value of the label's first
                    // character; for example, label A gives 65.
                    key.keyCode = code != null ? Integer.parseInt(code) : key.keyLabel.charAt(0);
                    String text = parser.getAttributeValue(null, "text");
                    key.text = text != null ? text : key.keyLabel;
                    String width = parser.getAttributeValue(null, "width");
                    key.widthUnits = width != null ? Float.parseFloat(width) : 1f;
                    // A key that comes before any row has no row to join; the exception that
                    // follows comes out as the IllegalArgumentException below.
                    rows.get(rows.size() - 1).add(key);
                }
            }
        } catch (Exception e) {
            // Any parse or number-format failure becomes an unchecked exception, so a bad layout
            // fails here and not at draw time.
            throw new IllegalArgumentException("bad keyboard xml", e);
        }
        row = 0;
        col = 0;
        // requestLayout gets a height measured for the new number of rows. placeKeys uses the
        // current size for now, and onSizeChanged places the keys again once the size changes.
        requestLayout();
        placeKeys();
    }

    public void setDefualtSelectKey(int row, int col) {
        this.row = row;
        this.col = col;
        // Moves the highlight straight to the key, without animation.
        moveSelection(false);
    }

    public SoftKey getSelectKey() {
        // Null only when no layout is loaded; moveSelection and onDraw check for it.
        return rows.isEmpty() ? null : rows.get(row).get(col);
    }

    public void setKeyScale(float keyScale) {
        this.keyScale = keyScale;
    }

    public void setMoveSoftKey(boolean moveSoftKey) {
        this.moveSoftKey = moveSoftKey;
    }

    public void setSoftKeySelectPadding(RectF padding) {
        selectPadding = padding;
        moveSelection(false);
    }

    public void setMoveDuration(int moveDuration) {
        this.moveDuration = moveDuration;
    }

    /** Whether the selected key is drawn over its neighbours (it is scaled up). */
    public void setSelectSofkKeyFront(boolean front) {
        selectFront = front;
    }

    public void setOnSoftKeyBoardListener(OnSoftKeyBoardListener listener) {
        this.listener = listener;
    }

    /** Moves the selection or presses the key; false when the key leaves the keyboard. */
    public boolean onSoftKeyDown(int keyCode, KeyEvent event) {
        // Without focus or keys, the event is left to the host.
        if (!hasFocus() || rows.isEmpty()) return false;
        int newRow = row;
        int newCol = col;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: newCol--; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: newCol++; break;
            case KeyEvent.KEYCODE_DPAD_UP: newRow--; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: newRow++; break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                pressed = true;
                // Only arms the press; the key is committed on the matching key up.
                return true;
            default:
                return false;
        }
        // Moving past an edge returns false so the host can move focus out of the keyboard; the
        // selection stays where it was.
        if (newRow < 0 || newRow >= rows.size() || newCol < 0 || newCol >= rows.get(newRow).size()) return false;
        // When the row changes, the column becomes the key whose centre is closest horizontally to
        // the current one. For example, from a key centred at x=150 into a row with centres 50,
        // 150 and 250, column 1 is chosen.
        if (newRow != row) newCol = nearestColumn(rows.get(newRow), getSelectKey().rect.centerX());
        row = newRow;
        col = newCol;
        moveSelection(moveSoftKey);
        return true;
    }

    public boolean onSoftKeyUp(int keyCode, KeyEvent event) {
        // A release with no armed press, such as the up of an OK press that began elsewhere, is
        // not consumed.
        if ((keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) || !pressed) return false;
        pressed = false;
        if (listener != null && hasFocus()) listener.onCommitText(getSelectKey());
        return true;
    }

    /**
     * On a tie the lower index wins, because only a strictly smaller distance replaces best.
     */
    private static int nearestColumn(List<SoftKey> keys, float x) {
        int best = 0;
        for (int i = 1; i < keys.size(); i++) {
            if (Math.abs(keys.get(i).rect.centerX() - x) < Math.abs(keys.get(best).rect.centerX() - x)) best = i;
        }
        return best;
    }

    /**
     * Width of the widest row in units, at least 1 so that an empty layout never divides by zero.
     * For example, rows of 10 units and of 1+6+1 units give 10.
     */
    private float columns() {
        float max = 1;
        for (List<SoftKey> keys : rows) {
            float units = 0;
            for (SoftKey key : keys) units += key.widthUnits;
            max = Math.max(max, units);
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // One unit's width times 0.8 per row, passed through resolveSize against the parent's
        // spec. For example, a width of 1000 with 10 units and 4 rows gives 320 px.
        setMeasuredDimension(width, resolveSize((int) (width / columns() * 0.8f * rows.size()), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Key rects are in pixels, so they are worked out again whenever the view's size changes.
        placeKeys();
    }

    private void placeKeys() {
        float unit = getWidth() / columns();
        float height = rows.isEmpty() ? 0 : getHeight() / (float) rows.size();
        for (int r = 0; r < rows.size(); r++) {
            float x = 0;
            for (SoftKey key : rows.get(r)) {
                // Row r spans r·height to (r+1)·height; a row narrower than the widest leaves
                // empty space on the right.
                key.rect.set(x, r * height, x + key.widthUnits * unit, (r + 1) * height);
                x += key.widthUnits * unit;
            }
        }
        moveSelection(false);
    }

    private void moveSelection(boolean animate) {
        SoftKey key = getSelectKey();
        if (key == null) return;
        // Copies are taken because the update listener reads them while selectRect keeps changing.
        final RectF from = new RectF(selectRect);
        final RectF to = new RectF(key.rect.left + selectPadding.left, key.rect.top + selectPadding.top,
                key.rect.right - selectPadding.right, key.rect.bottom - selectPadding.bottom);
        if (animator != null) animator.cancel();
        // An empty starting rect, as on the first placement, or animate being false jumps straight
        // to the target.
        if (!animate || from.isEmpty()) {
            selectRect.set(to);
            invalidate();
            return;
        }
        // Each edge moves from its old to its new position by the animated fraction over
        // moveDuration milliseconds.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(moveDuration);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            selectRect.set(from.left + (to.left - from.left) * f, from.top + (to.top - from.top) * f,
                    from.right + (to.right - from.right) * f, from.bottom + (to.bottom - from.bottom) * f);
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Any focus change drops an armed press, so a later key up does not commit.
        pressed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without focus no key is highlighted, so every key is drawn plain.
        SoftKey selected = hasFocus() ? getSelectKey() : null;
        for (List<SoftKey> keys : rows) {
            for (SoftKey key : keys) {
                // With selectFront, the selected key is skipped here and drawn last, so its
                // scaled-up box lies over its neighbours.
                if (key != selected || !selectFront) drawKey(canvas, key, key == selected);
            }
        }
        if (selected != null && selectFront) drawKey(canvas, selected, true);
    }

    private void drawKey(Canvas canvas, SoftKey key, boolean selected) {
        float scale = selected ? keyScale : 1f;
        canvas.save();
        // Scaling about the key's centre enlarges only the selected key, by keyScale, where it
        // stands.
        canvas.scale(scale, scale, key.rect.centerX(), key.rect.centerY());
        if (selected) {
            paint.setColor(Color.rgb(0x1E, 0x5A, 0xA8));
            // selectRect is drawn inside the same scaled canvas, so the highlight grows along with
            // the key.
            canvas.drawRoundRect(selectRect, 8, 8, paint);
        }
        paint.setColor(Color.WHITE);
        // Label size is 40% of the row height.
        paint.setTextSize(key.rect.height() * 0.4f);
        // Subtracting half of ascent plus descent sets the baseline so the glyphs are centred
        // vertically in the key.
        canvas.drawText(key.keyLabel, key.rect.centerX(), key.rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
        canvas.restore();
    }
}
