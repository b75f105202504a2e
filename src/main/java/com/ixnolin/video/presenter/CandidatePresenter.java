/*
 * Builds each candidate word view in code, with no layout file, and binds a CharSequence into it.
 */
package com.ixnolin.video.presenter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.tw.R;

/** One word of the candidate bar. */
public class CandidatePresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // The width wraps the word and the height fills the bar.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        // Short words still get at least px46 of width.
        view.setMinWidth(parent.getResources().getDimensionPixelSize(R.dimen.px46));
        // The size is given in raw pixels because getDimension already returns pixels, so the
        // value is not scaled a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimension(R.dimen.search_candidate_text));
        view.setTextColor(parent.getResources().getColor(R.color.text_primary));
        view.setBackgroundResource(R.drawable.search_button_background);
        // Focusable, so D-pad navigation can reach each word.
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    /**
     * The item must be a CharSequence, such as a String; any other type throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText((CharSequence) item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
