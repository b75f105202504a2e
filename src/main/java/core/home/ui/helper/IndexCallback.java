/*
 * Handles the home categories response. On success it caches each category by type id, refills the
 * tab row, installs a new pager adapter over the same list and focuses the tabs; on failure it
 * shows the response message.
 */
package core.home.ui.helper;

import android.widget.Toast;

import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.ixnolin.video.adapter.HomeViewPagerAdapter;
import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.tw.R;
import com.ixnolin.video.ui.IMActivity;
import com.lzy.okgo.model.Response;

import java.util.List;

/** The home categories: one tab and one page each. */
public class IndexCallback extends JsonCallback<Header<List<VideoBean>>> {

    public final IMActivity activity;

    public IndexCallback(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<Header<List<VideoBean>>> response) {
        // Called before any branch, so the empty path and the filled path both end the loading
        // state.
        activity.hideLoading();
        List<VideoBean> categories = response.body() == null ? null : response.body().data;
        // A null body, null data or an empty list shows no_data and leaves the existing tabs and
        // pages untouched.
        if (categories == null || categories.isEmpty()) {
            Toast.makeText(activity, R.string.no_data, Toast.LENGTH_SHORT).show();
            return;
        }
        for (VideoBean category : categories) {
            // Keyed by type id as text, so when two categories share an id the later one wins.
            activity.videoCache.put(String.valueOf(category.getType_id()), category);
        }
        activity.tabAdapter.clear();
        activity.tabAdapter.addAll(0, categories);
        // Tabs and pages are built from the same list, so tab i lines up with page i.
        activity.viewPagerAdapter = new HomeViewPagerAdapter(activity.getSupportFragmentManager(), categories);
        activity.mViewPager.setAdapter(activity.viewPagerAdapter);
        activity.tab_grid.requestFocus();
    }

    @Override
    public void onError(Response<Header<List<VideoBean>>> response) {
        activity.hideLoading();
        Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
    }
}
