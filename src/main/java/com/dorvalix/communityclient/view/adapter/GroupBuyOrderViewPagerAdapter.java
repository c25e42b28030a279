/*
 * Shows order rows in a RecyclerView. setData replaces the list and refreshes it. onBindViewHolder
 * fills the row's picture and text, then rebuilds its button strip from the order's button list. A
 * row tap goes to OnRecyclerViewItemClickListener with the position; a button tap goes to
 * OnRefreshView with that button's action string and the position. Both listeners are called
 * without null checks, so they must be set before the user can tap.
 */
package com.dorvalix.communityclient.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.model.GroupBuyOrderBean;
import com.dorvalix.communityclient.utils.Utils;

import java.util.List;

/**
 * Rows of an order list: picture, title, state, count, amount and a button per action the order
 * allows. A tap on a row goes to the item listener, a tap on a button to OnRefreshView with its action.
 */
public class GroupBuyOrderViewPagerAdapter extends RecyclerView.Adapter<GroupBuyOrderViewPagerAdapter.ViewHolder> {
    private Context mContext;
    private List<GroupBuyOrderBean.ItemsBean> mData;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnRefreshView mOnRefreshView;

    public GroupBuyOrderViewPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Refreshes every row, because nothing tells which items changed.
     */
    public void setData(List<GroupBuyOrderBean.ItemsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnRefreshUI(OnRefreshView onRefreshView) {
        mOnRefreshView = onRefreshView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GroupBuyOrderBean.ItemsBean item = mData.get(position);
        Utils.displayImage(item.getPhoto(), holder.mIvPhoto);
        holder.mTvTitle.setText(item.getTitle());
        holder.mTvStatus.setText(item.getOrder_status_label());
        // For example, number 2 and amount 30 show "数量：2" and "实付：¥30".
        holder.mTvNumber.setText("数量：" + item.getNumber());
        holder.mTvAmount.setText("实付：¥" + item.getAmount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.setOnRecyclerViewItemClickListener(v, holder.getAdapterPosition());
            }
        });
        // Holders are recycled, so the previous order's buttons must be removed first or they
        // would pile up.
        holder.mLlBtn.removeAllViews();
        // An order with no button list keeps an empty strip; the early return comes after the
        // clearing.
        if (item.getOrder_button() == null) {
            return;
        }
        for (final GroupBuyOrderBean.ButtonBean button : item.getOrder_button()) {
            // Inflated against the strip for its layout params but not attached, then added
            // explicitly below.
            TextView btn = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_order_button, holder.mLlBtn, false);
            btn.setText(button.getTitle());
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own button, so the action passed is that
                    // button's, and the position is read at tap time.
                    mOnRefreshView.setOnRefreshView(v, button.getAction(), holder.getAdapterPosition());
                }
            });
            holder.mLlBtn.addView(btn);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPhoto;
        TextView mTvTitle;
        TextView mTvStatus;
        TextView mTvNumber;
        TextView mTvAmount;
        LinearLayout mLlBtn;

        ViewHolder(View view) {
            super(view);
            mIvPhoto = (ImageView) view.findViewById(R.id.iv_order_item_photo);
            mTvTitle = (TextView) view.findViewById(R.id.tv_order_item_title);
            mTvStatus = (TextView) view.findViewById(R.id.tv_order_item_status);
            mTvNumber = (TextView) view.findViewById(R.id.tv_order_item_number);
            mTvAmount = (TextView) view.findViewById(R.id.tv_order_item_amount);
            mLlBtn = (LinearLayout) view.findViewById(R.id.ll_order_item_btn);
        }
    }

    /**
     * Receives row taps with the adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void setOnRecyclerViewItemClickListener(View v, int position);
    }

    /**
     * Receives button taps; the action string tells which of the order's buttons was pressed.
     */
    public interface OnRefreshView {
        void setOnRefreshView(View v, String action, int position);
    }
}
