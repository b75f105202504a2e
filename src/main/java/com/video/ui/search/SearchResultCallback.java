/*
 * Network callback for one search request: it passes the results, or the error, to static
 * SearchActivity methods along with the keyword the request was made for, and hides the loading
 * indicator when the request ends.
 */
package com.video.ui.search;

import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.ixnolin.video.bean.Search;
import com.ixnolin.video.ui.SearchActivity;
import com.lzy.okgo.model.Response;

/** A page of search results, or a failure, shown on the search screen while it is open. */
public class SearchResultCallback extends JsonCallback<Header<Search>> {

    private final SearchActivity activity;
    private final String keyword;

    public SearchResultCallback(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(Response<Header<Search>> response) {
        // A response that arrives after the screen was destroyed is dropped.
        if (activity.isDestroyed()) return;
        // A missing body becomes null data, which showSearchResult receives as is.
        SearchActivity.showSearchResult(activity, response.body() == null ? null : response.body().data, keyword);
    }

    @Override
    public void onError(Response<Header<Search>> response) {
        if (activity.isDestroyed()) return;
        SearchActivity.showSearchError(activity);
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
