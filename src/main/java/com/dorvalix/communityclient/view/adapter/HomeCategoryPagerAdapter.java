/*
 * Backs the home category ViewPager with GridView pages built by the caller, one per page; it only
 * adds and removes these views and holds no category data itself.
 */
package com.dorvalix.communityclient.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类滑动页，每页一个 GridView
 */
public class HomeCategoryPagerAdapter extends PagerAdapter {

    private List<GridView> pages = new ArrayList<>();

    public void setDataList(List<GridView> pages) {
        // The list is copied, and because getItemPosition returns POSITION_NONE, ViewPager
        // rebuilds every page after this call.
        this.pages = new ArrayList<>(pages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The GridView itself serves as the page key that isViewFromObject compares and
        // destroyItem removes.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
