/*
 * Lists the entries of one function group in a RecyclerView, each row with an icon and a title,
 * and passes the entry's link to JHRoute.route on tap. The row layout is fixed at construction.
 * The public constructor uses the default function row, while the protected one lets a subclass
 * such as MineMyOrdersAdapter supply another layout that has the same icon and title ids.
 */
package com.dorvalix.communityclient.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.pojo.MineBean;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个功能分组的列表：点一项按它的链接跳转
 */
public class MineFunctionsItemAdapter extends RecyclerView.Adapter<MineFunctionsItemAdapter.ViewHolder> {
    private final Context mContext;
    private final int mItemLayout;
    /**
     * Typed as a wildcard list so that lists of any FunctionGroupBean subtype can be shown; it
     * starts empty so nothing is drawn before data arrives.
     */
    private List<? extends MineBean.FunctionGroupBean> mData = new ArrayList<>();

    public MineFunctionsItemAdapter(Context context) {
        this(context, R.layout.item_mine_function);
    }

    protected MineFunctionsItemAdapter(Context context, int itemLayout) {
        mContext = context;
        mItemLayout = itemLayout;
    }

    public void setFunctionListData(List<? extends MineBean.FunctionGroupBean> data) {
        // Keeps the caller's list rather than a copy, then redraws every row.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mItemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MineBean.FunctionGroupBean item = mData.get(position);
        holder.tvTitle.setText(item.title);
        Utils.glideDisplayImage(mContext, item.icon, holder.ivIcon);
        // The listener is replaced on every bind, so a recycled row routes to the entry it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JHRoute.route(item.link);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_mine_item_icon);
            tvTitle = itemView.findViewById(R.id.tv_mine_item_title);
        }
    }
}
