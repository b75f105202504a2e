/*
 * A pager adapter that builds one HomeFragment for each home category in the list it is given;
 * FragmentStatePagerAdapter may destroy these pages and build them again.
 */
package com.ixnolin.video.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.ui.fragment.HomeFragment;

import java.util.List;

/** One HomeFragment page per home category. */
public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept without a copy, so changing it changes getCount.
     */
    public final List<VideoBean> categories;

    public HomeViewPagerAdapter(FragmentManager fm, List<VideoBean> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to size minus 1, and each call builds a new fragment for that
        // category.
        return HomeFragment.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
