/*
 * One home page: a four-column grid of the videos of a VideoBean category, where clicking a video
 * opens MovieDetailActivity with its vod id. The category travels in the fragment arguments, so
 * newInstance is the way to create it. As focus moves, a host implementing UriListener gets
 * "uriHideTitle" once a cell below the first row is selected and "uriShowTitle" while focus is in
 * the first row.
 */
package com.ixnolin.video.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.presenter.VideoItmePresenter;
import com.ixnolin.video.tw.R;
import com.ixnolin.video.ui.MovieDetailActivity;

/** A home page: the videos of one category; a video opens its detail. */
public class HomeFragment extends Fragment {

    /**
     * Also the threshold for the title events: positions 0 to 3 are the first row.
     */
    public static final int COLUMNS = 4;

    /** Told to hide the header while the page scrolls below its first row, and to show it again. */
    public interface UriListener {
        void onUriEvent(Uri uri);
    }

    /**
     * Set only in onAttach, from a host context that implements UriListener; otherwise it stays
     * null and no events are sent.
     */
    public UriListener uriListener;
    public VerticalGridView gridView;

    /**
     * Stores the category as a Serializable argument, so it survives the framework recreating the
     * fragment.
     */
    public static HomeFragment newInstance(VideoBean category) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UriListener) uriListener = (UriListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = (VerticalGridView) inflater.inflate(R.layout.fragment_home, container, false);
        gridView.setNumColumns(COLUMNS);
        // Needs the arguments set by newInstance.
        VideoBean category = (VideoBean) getArguments().getSerializable("category");
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new VideoItmePresenter());
        // A category without a vod list gives an empty grid rather than an error.
        if (category.getVod_list() != null) adapter.addAll(0, category.getVod_list());
        gridView.setAdapter(new ItemBridgeAdapter(adapter) {
            @Override
            protected void onBind(final ViewHolder viewHolder) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), MovieDetailActivity.class);
                        intent.putExtra("video_id", ((VideoBean) viewHolder.getItem()).getVod_id());
                        startActivity(intent);
                    }
                });
            }
        });
        gridView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                if (uriListener != null) {
                    // Fires on every selection change, not only when crossing rows. Position 3
                    // sends "uriShowTitle" and 4 sends "uriHideTitle", and moving from 5 to 6
                    // sends "uriHideTitle" again.
                    uriListener.onUriEvent(Uri.parse(position >= COLUMNS ? "uriHideTitle" : "uriShowTitle"));
                }
            }
        });
        return gridView;
    }
}
