/*
 * Fills a RecyclerView with HomeChoiceBiz entries, each showing a title and a thumbnail loaded
 * through Utils.glideDisplayImage. Clicks follow the same login gate as the other home list: a
 * stored "user_token" opens WebActivity with the entry's link and title, and otherwise a shared
 * ConfirmDialog offers to start LoginActivity. setData chooses how the list is stored. Lists of 10
 * to 49 entries are repeated ten times, which gives the view far more rows than there are distinct
 * items.
 */
package com.dorvalix.communityclient.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.pojo.HomeChoiceBiz;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.widget.ConfirmDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

    private final Context mContext;
    private List<HomeChoiceBiz> mData;
    /**
     * One dialog instance shared by all rows; its tips and listener are set again on each click.
     */
    private final ConfirmDialog mConfirmDialog;

    public AutoPollAdapter(Context context) {
        this.mContext = context;
        this.mConfirmDialog = new ConfirmDialog(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_poll, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Reads mData directly, so rows are bound only after setData has supplied a list;
        // getItemCount keeps the count at zero before that.
        holder.tvHomeXiaoquName.setText(mData.get(position).getTitle());
        Utils.glideDisplayImage(mContext, mData.get(position).getThumb(), holder.ivHomeXiaoquLogo);
        holder.llHomeXiaoquList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                // Login state is judged only by whether Hawk holds any value under "user_token".
                if (Hawk.get("user_token") != null) {
                    intent.setClass(mContext, WebActivity.class);
                    intent.putExtra("url", mData.get(position).getLink());
                    intent.putExtra("title", mData.get(position).getTitle());
                    mContext.startActivity(intent);
                } else {
                    mConfirmDialog.setTips("你还未登录、请先登录。").setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void cancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void define(Dialog dialog) {
                            intent.setClass(mContext, LoginActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK allows starting LoginActivity from a
                            // non-Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * data must be non-null, since size() is called on it first. Lists with fewer than 10 entries,
     * or with 50 or more, are kept as the same list object. Example: 12 entries become a new list
     * of 120, where position 12 shows entry 0 again and position 119 shows entry 11.
     */
    public void setData(List<HomeChoiceBiz> data) {
        if (data.size() < 10) {
            mData = data;
        } else if (data.size() >= 10 && data.size() < 50) {
            // repeat the list ten times
            mData = new ArrayList<HomeChoiceBiz>();
            for (int i = 0; i < data.size() * 10; i++) {
                // i % data.size() wraps the index back to the start after each full pass over the
                // source list.
                mData.add(data.get(i % data.size()));
            }
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHomeXiaoquName;
        private ImageView ivHomeXiaoquLogo;
        private LinearLayout llHomeXiaoquList;

        public BaseViewHolder(View view) {
            super(view);
            tvHomeXiaoquName = (TextView) view.findViewById(R.id.tv_xiaoqushop_name);
            ivHomeXiaoquLogo = (ImageView) view.findViewById(R.id.iv_xiaoqushop_logo);
            llHomeXiaoquList = (LinearLayout) view.findViewById(R.id.ll_xiaoqushop_list);
        }
    }

}
