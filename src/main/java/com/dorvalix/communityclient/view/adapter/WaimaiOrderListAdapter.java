/*
 * Provides one WaimaiOrderPagerFragment per tab title in the take-out order pager, passing the
 * page position to newInstance.
 */
package com.dorvalix.communityclient.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvalix.communityclient.view.fragment.WaimaiOrderPagerFragment;

/**
 * The take-out order tabs: one page per title, its position being the order type it lists.
 */
public class WaimaiOrderListAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public WaimaiOrderListAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter asks for one only when no
        // fragment for this position is already held by the FragmentManager.
        return WaimaiOrderPagerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
