/*
 * Holds one page of a paged video list: vod_data carries the videos and vod_page the paging
 * counters. Only getters are declared, so the values come from deserialization.
 */
package com.ixnolin.video.bean;

import java.util.List;

/** One page of a video list: the videos and where the page stands. */
public class Search {

    private List<VideoBean> vod_data;
    private Page vod_page;

    public List<VideoBean> getVod_data() {
        return vod_data;
    }

    public Page getVod_page() {
        return vod_page;
    }

    /**
     * The counters are read as they were sent; for example, currentPage 2 with pageCount 5 leaves
     * three more pages.
     */
    public static class Page {
        private int currentPage;
        private int pageCount;
        private int totalCount;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
