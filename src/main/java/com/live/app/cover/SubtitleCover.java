/*
 * A playerbase cover that draws one text view over the video. Timed text from the player replaces
 * its content, and loadSubtitle blanks it.
 */
package com.live.app.cover;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.kk.taurus.playerbase.player.OnTimedTextListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

/** Shows the subtitle text the player sends, at the bottom of the video. */
public class SubtitleCover extends BaseCover implements OnTimedTextListener {

    public final TextView text;

    public SubtitleCover(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // A black shadow of radius 4 around the white text keeps it readable on light frames.
        text.setShadowLayer(4, 0, 0, Color.BLACK);
        text.setGravity(Gravity.CENTER);
        // Full width, text height and bottom gravity, so the centred lines sit at the foot of the
        // cover.
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onTimedText(String subtitle) {
        // Each cue overwrites the last; a null or empty cue clears the line.
        text.setText(subtitle);
    }

    /** Starts the subtitles of a new stream or track: the old text goes. */
    public void loadSubtitle() {
        text.setText(null);
    }
}
