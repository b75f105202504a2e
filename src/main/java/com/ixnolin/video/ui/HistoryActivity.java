/*
 * Shows the stored watch history in a five-column grid of item_video cells and opens
 * MovieDetailActivity for the clicked entry. onViewsReady builds the grid and the adapter once.
 * onResume refills that adapter from DataManager each time the screen comes back, so an entry
 * added while the detail screen was open appears on return. onResume needs onViewsReady to have
 * run first, since it uses adapter.
 */
package com.ixnolin.video.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;

import com.box.imtv.base.BaseActivity;
import com.box.imtv.db.DataManager;
import com.bumptech.glide.Glide;
import com.ixnolin.video.bean.History;
import com.ixnolin.video.tw.R;

import java.util.List;

/** The watched videos, newest first; one opens its detail. */
public class HistoryActivity extends BaseActivity {

    /**
     * Shared by the two lifecycle steps: created in onViewsReady, emptied and refilled in
     * onResume.
     */
    public ArrayObjectAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_history;
    }

    @Override
    public void onViewsReady() {
        VerticalGridView grid = findViewById(R.id.history_grid);
        grid.setNumColumns(5);
        // An inline presenter, because History is not a VideoBean and VideoItmePresenter would
        // fail its cast. It reuses the same item_video layout and ids.
        adapter = new ArrayObjectAdapter(new Presenter() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, Object item) {
                History history = (History) item;
                ((TextView) viewHolder.view.findViewById(R.id.tv_video_name)).setText(history.getVod_name());
                Glide.with(viewHolder.view).load(history.getVod_pic()).into((ImageView) viewHolder.view.findViewById(R.id.iv_video_pic));
            }

            @Override
            public void onUnbindViewHolder(ViewHolder viewHolder) {
            }
        });
        grid.setAdapter(new ItemBridgeAdapter(adapter) {
            @Override
            protected void onBind(final ViewHolder viewHolder) {
                // Set in onBind, so the listener reads the holder's current item when clicked, not
                // the item the holder held when it was created.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HistoryActivity.this, MovieDetailActivity.class);
                        // The vod id is cast to long so the extra is stored as a long under
                        // video_id.
                        intent.putExtra("video_id", (long) ((History) viewHolder.getItem()).getVod_id());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<History> histories = DataManager.getInstance().getHistories();
        // Cleared first so entries are not doubled. addAll at index 0 then keeps the order
        // getHistories returns.
        adapter.clear();
        adapter.addAll(0, histories);
        // The empty hint is visible only when the history list is empty.
        findViewById(R.id.history_empty).setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
