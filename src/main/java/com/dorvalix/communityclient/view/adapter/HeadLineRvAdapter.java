/*
 * Shows headline items in a RecyclerView list, each row with a thumbnail, title, view count and
 * date, and opens the item's link in WebActivity when a row is tapped. The owner replaces the
 * whole list through setData, which redraws every row. onCreateViewHolder inflates a row and
 * caches its views in ViewHolder, so onBindViewHolder only has to fill them in.
 */
package com.dorvalix.communityclient.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.pojo.HeadLineItem;
import com.dorvalix.communityclient.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条列表：点一条在 WebActivity 打开它的链接
 */
public class HeadLineRvAdapter extends RecyclerView.Adapter<HeadLineRvAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before setData is first called; setData then keeps
     * the caller's list itself, not a copy.
     */
    private List<HeadLineItem> mData = new ArrayList<>();

    public HeadLineRvAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<HeadLineItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_headline, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener is set again on every bind, replacing the one left by the row's
        // earlier item, so a recycled row opens the item it now shows.
        final HeadLineItem item = mData.get(position);
        holder.tvTitle.setText(item.title);
        holder.tvViews.setText(mContext.getString(R.string.headline_views, item.views));
        // Formats the dateline with the year-month-day pattern given here.
        holder.tvDate.setText(Utils.convertDate(item.dateline, "yyyy-MM-dd"));
        Utils.glideDisplayImage(mContext, item.thumb, holder.ivThumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url and title extras carry the item's link and title to WebActivity.
                mContext.startActivity(new Intent(mContext, WebActivity.class)
                        .putExtra("url", item.link).putExtra("title", item.title));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final TextView tvTitle;
        final TextView tvViews;
        final TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_headline_thumb);
            tvTitle = itemView.findViewById(R.id.tv_headline_title);
            tvViews = itemView.findViewById(R.id.tv_headline_views);
            tvDate = itemView.findViewById(R.id.tv_headline_date);
        }
    }
}
