/*
 * Backs the home page banner ViewPager with one ImageView per banner; tapping an image passes that
 * banner's link to JHRoute.route. The caller builds the page views and hands them over in
 * setDataList alongside the banner data, and the two lists are paired by index.
 */
package com.dorvalix.communityclient.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvalix.communityclient.pojo.HomeBanner;
import com.dorvalix.communityclient.utils.JHRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图，点击按链接跳转
 */
public class HomeBannerAdapter extends PagerAdapter {

    private List<ImageView> imageViews = new ArrayList<>();
    private List<HomeBanner> banners = new ArrayList<>();

    public void setDataList(List<ImageView> imageViews, List<HomeBanner> banners) {
        // Both lists are copied, so later changes to the caller's lists reach the pager only
        // through another setDataList call; banners must have at least as many entries as
        // imageViews.
        this.imageViews = new ArrayList<>(imageViews);
        this.banners = new ArrayList<>(banners);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager drop and re-instantiate every page on
        // notifyDataSetChanged, so new images and links show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        final String link = banners.get(position).getLink();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JHRoute.route(link);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
