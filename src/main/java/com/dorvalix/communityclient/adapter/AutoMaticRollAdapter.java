/*
 * Shows a list of MyXiaoquBean entries in a RecyclerView, one row each with a Glide-loaded
 * thumbnail and a title. Tapping a row checks Hawk for a stored "user_token". If one is stored, it
 * opens WebActivity with the entry's link and title. If not, the shared ConfirmDialog asks the
 * user to log in, and confirming starts LoginActivity. Rows appear only after setmData supplies a
 * list; until then getItemCount reports zero.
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

import com.bumptech.glide.Glide;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.model.MyXiaoquBean;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.widget.ConfirmDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class AutoMaticRollAdapter extends RecyclerView.Adapter<AutoMaticRollAdapter.MyViewHolder> {

    private final Context context;
    private List<MyXiaoquBean> mData;
    /**
     * Built once in the constructor and reused by every row; each click replaces its tips and
     * listener before showing it.
     */
    private final ConfirmDialog mConfirmDialog;


    public AutoMaticRollAdapter(Context context) {
        this.context = context;
        this.mConfirmDialog = new ConfirmDialog(context);
    }

    /**
     * The field ends up holding the caller's list itself, not a copy. Passing null is allowed and
     * leaves the list empty, because getItemCount checks for null.
     */
    public void setmData(List<MyXiaoquBean> mData) {
        this.mData = new ArrayList<MyXiaoquBean>();
        if (this.mData != null && this.mData.size() > 0){
            this.mData.clear();
        }
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xiaoqu_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MyXiaoquBean myXiaoquBean = mData.get(position);
        Glide.with(context).load(myXiaoquBean.getThumb()).into(holder.ivXiaoquPhoto);

        holder.tv.setText(myXiaoquBean.getTitle());
        holder.llHomeXiaoquList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                // Any non-null value stored under "user_token" counts as logged in; the value
                // itself is not examined.
                if (Hawk.get("user_token") != null) {
                    intent.setClass(context, WebActivity.class);
                    // The position is fixed when the row is bound, but mData is read at click
                    // time, so the list must still hold that index when the user taps.
                    intent.putExtra("url", mData.get(position).getLink());
                    intent.putExtra("title", mData.get(position).getTitle());
                    context.startActivity(intent);
                } else {
                    mConfirmDialog.setTips("你还未登录、请先登录。").setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void cancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void define(Dialog dialog) {
                            // Reuses the still-empty Intent from the click. FLAG_ACTIVITY_NEW_TASK
                            // lets startActivity work when the adapter's context is not an
                            // Activity.
                            intent.setClass(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    }).show();
                }


            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mData != null ? mData.size() : 0;
    }

    /**
     * 数据封装
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * View references are looked up once per inflated row and reused on every rebind.
         */
        ImageView ivXiaoquPhoto;
        TextView tv;
        LinearLayout llHomeXiaoquList;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivXiaoquPhoto = (ImageView) itemView.findViewById(R.id.iv_xiaoqu_photo);
            tv = (TextView) itemView.findViewById(R.id.tv);
            llHomeXiaoquList = (LinearLayout) itemView.findViewById(R.id.llHomeXiaoquList);
        }
    }
}
