/*
 * Lists complaint kinds by title for a bottom dialog. setData only stores the list without
 * notifying, so it has to be set before the list is laid out, or the caller must refresh it. A tap
 * passes the row's current adapter position to the listener set by setOnBottomListDialogItemClick.
 */
package com.dorvalix.communityclient.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.interfaces.OnRecyclerViewItemClickListener;
import com.dorvalix.communityclient.pojo.WaimaiOrderDetailBean;

import java.util.List;

/**
 * The rows of BottomListDialog: one title per complaint kind; a tap reports its position.
 */
public class BottomListDialogRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<WaimaiOrderDetailBean.ComplaintBean> mData;
    private OnRecyclerViewItemClickListener mListener;

    public BottomListDialogRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * No notify call, so a list set after layout shows only once the caller refreshes the adapter.
     */
    public void setData(List<WaimaiOrderDetailBean.ComplaintBean> data) {
        mData = data;
    }

    public void setOnBottomListDialogItemClick(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts the item view to TextView, so the root of item_bottom_list_dialog
        // has to be a TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottom_list_dialog, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mData.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays correct after the list changes; a
                // tap on a row being removed gives RecyclerView.NO_POSITION.
                mListener.setOnRecyclerViewItemClickListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set shows no rows.
        return mData == null ? 0 : mData.size();
    }
}
