/*
 * Connects MovieDetailActivity to the views of its layout and releases them later. The constructor
 * looks every view up by id in source and assigns the activity's fields. For full_screen, favorite
 * and feedback it also installs click listeners that forward to onViewClicked, and it keeps those
 * three views so unbind can remove the listeners. unbind nulls everything once, and a second call
 * throws.
 */
package com.ixnolin.video.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.imtv.widgets.ScaleConstraintLayout;
import com.ixnolin.video.tw.R;

public class MovieDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; null means the bindings are gone.
     */
    public MovieDetailActivity target;

    /**
     * Held only so unbind can clear the click listeners set on these views.
     */
    public View fullScreenView;
    public View favoriteView;
    public View feedbackView;

    @UiThread
    public MovieDetailActivity_ViewBinding(MovieDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in source or the view is not of the given class; the
        // quoted text only names the field in that error.
        target.mVideo = Utils.findRequiredViewAsType(source, R.id.video_preview, "field 'mVideo'", FrameLayout.class);
        target.video_name = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'video_name'", TextView.class);
        target.video_type = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'video_type'", TextView.class);
        target.video_director = Utils.findRequiredViewAsType(source, R.id.video_director, "field 'video_director'", TextView.class);
        target.video_actors = Utils.findRequiredViewAsType(source, R.id.video_actors, "field 'video_actors'", TextView.class);
        target.video_introduction = Utils.findRequiredViewAsType(source, R.id.video_introduction, "field 'video_introduction'", TextView.class);
        View view;
        // The untyped lookup is used here because the same view feeds both the cast field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.full_screen, "field 'full_screen' and method 'onViewClicked'");

        target.full_screen = Utils.castView(view, R.id.full_screen, "field 'full_screen'", ScaleConstraintLayout.class);
        fullScreenView = view;
        // The debouncing listener filters rapid repeated clicks before doClick forwards the view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.favorite, "field 'collecting' and method 'onViewClicked'");

        target.collecting = Utils.castView(view, R.id.favorite, "field 'collecting'", ScaleConstraintLayout.class);
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");

        target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", ScaleConstraintLayout.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.episode_content = Utils.findRequiredViewAsType(source, R.id.episode_content, "field 'episode_content'", HorizontalGridView.class);
        target.episode_group = Utils.findRequiredViewAsType(source, R.id.episode_group, "field 'episode_group'", HorizontalGridView.class);
        target.recommend_content = Utils.findRequiredViewAsType(source, R.id.recommend_content, "field 'recommend_content'", HorizontalGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieDetailActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideo = null;
        target.video_name = null;
        target.video_type = null;
        target.video_director = null;
        target.video_actors = null;
        target.video_introduction = null;
        target.full_screen = null;
        target.collecting = null;
        target.feedback = null;
        target.episode_content = null;
        target.episode_group = null;
        target.recommend_content = null;

        // Removing the listeners drops the anonymous classes, which hold the activity through the
        // captured target.
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
