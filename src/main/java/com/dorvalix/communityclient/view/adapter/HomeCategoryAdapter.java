/*
 * Fills one page of the home category grid from a shared category list, showing each entry's title
 * and icon and passing its link to JHRoute.route on tap. The page number and page size turn a grid
 * position into an index in the full list.
 */
package com.dorvalix.communityclient.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.pojo.HomeIndexCategory;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.utils.Utils;

import java.util.List;

/**
 * 首页分类的一页：取整个分类列表中第 page 页的 pageSize 个，点击按链接跳转
 */
public class HomeCategoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<HomeIndexCategory> list;
    private final int page;
    private final int pageSize;

    public HomeCategoryAdapter(Context context, List<HomeIndexCategory> list, int page, int pageSize) {
        this.context = context;
        this.list = list;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Counts the items left from this page's start, capped at pageSize. With 10 categories and
        // pageSize 8, page 0 shows 8 and page 1 shows min(8, 10 - 8) = 2; page * pageSize is
        // expected to be at most the list size.
        return Math.min(pageSize, list.size() - page * pageSize);
    }

    @Override
    public HomeIndexCategory getItem(int position) {
        // The position is relative to the page: on page 1 with pageSize 8, position 1 maps to list
        // index 9.
        return list.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; its text, icon and click listener are all set again
        // below for the new item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_category, parent, false);
        }
        final HomeIndexCategory category = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_category_name)).setText(category.getTitle());
        Utils.glideDisplayImage(context, category.getThumb(), (ImageView) convertView.findViewById(R.id.iv_category_icon));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JHRoute.route(category.getLink());
            }
        });
        return convertView;
    }
}
