/*
 * Feeds a ViewPager one prebuilt HeadLineRvFragment per headline category, with the category name
 * at the same position as that page's tab title.
 */
package com.dorvalix.communityclient.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvalix.communityclient.view.fragment.HeadLineRvFragment;

import java.util.List;

/**
 * 头条分类页：每个分类一个列表页，标题即分类名
 */
public class HeadLineVpAdapter extends FragmentPagerAdapter {
    /**
     * titles needs at least as many entries as fragments, since getCount follows fragments while
     * getPageTitle indexes titles by the same position.
     */
    private final List<String> titles;
    private final List<HeadLineRvFragment> fragments;

    public HeadLineVpAdapter(FragmentManager fm, List<String> titles, List<HeadLineRvFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
