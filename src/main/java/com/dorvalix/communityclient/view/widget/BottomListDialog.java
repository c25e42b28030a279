/*
 * Shows a full-width list dialog pinned to the bottom of the screen with a cancel row, listing
 * complaint entries and reporting which row was tapped. onCreate sets up the window, finds the
 * list and cancel views by id, attaches the adapter built in the constructor and routes row taps
 * to the listener. setTitleData swaps the list contents at any time, and cancel or an outside
 * touch closes the dialog.
 */
package com.dorvalix.communityclient.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.interfaces.OnRecyclerViewItemClickListener;
import com.dorvalix.communityclient.pojo.WaimaiOrderDetailBean;
import com.dorvalix.communityclient.view.adapter.BottomListDialogRvAdapter;

import java.util.List;
import java.util.Objects;

public class BottomListDialog extends Dialog {

    private Context                       mContext;
    private BottomListDialogRvAdapter     mBottomListDialogRvAdapter;
    private LinearLayoutManager           mLayoutManager;
    private BottomListDialogListener mBottomListDialogListener;
    @BindView(R.id.rv_bottom_list_dialog)
    RecyclerView mRvBottomListDialog;
    @BindView(R.id.tv_bottom_list_dialog_cancle)
    TextView     mTvBottomListDialogCancle;

    public BottomListDialog(@NonNull Context context) {
        super(context,R.style.GraphVerifyDialogTheme);
        mContext = context;
        // One adapter for the dialog's life, so data set after onCreate reaches the list too.
        mBottomListDialogRvAdapter = new BottomListDialogRvAdapter(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_list_dialog);
        // Touching outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
        Window window = Objects.requireNonNull(getWindow());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width matches the screen and gravity pins the window to the bottom; AnimBottom supplies
        // its enter and exit animation.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT ;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // Views are looked up directly here, independent of the @BindView annotations.
        mRvBottomListDialog = findViewById(R.id.rv_bottom_list_dialog);
        mTvBottomListDialogCancle = findViewById(R.id.tv_bottom_list_dialog_cancle);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRvBottomListDialog.setAdapter(mBottomListDialogRvAdapter);
        mRvBottomListDialog.setLayoutManager(mLayoutManager);
        mBottomListDialogRvAdapter.setOnBottomListDialogItemClick(new OnRecyclerViewItemClickListener() {
            @Override
            public void setOnRecyclerViewItemClickListener(View view, int position) {
                // The listener is called without a null check, so setOnBottomListDialogListener
                // must be called before any row can be tapped.
                mBottomListDialogListener.setBottomListDialogListener(view, position);
            }
        });
        mTvBottomListDialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the adapter data and refreshes every row; works before or after the dialog is
     * shown.
     */
    public void setTitleData(List<WaimaiOrderDetailBean.ComplaintBean> data) {
        mBottomListDialogRvAdapter.setData(data);
        mBottomListDialogRvAdapter.notifyDataSetChanged();
    }

    public void setOnBottomListDialogListener (BottomListDialogListener listener){
        mBottomListDialogListener=listener;
    }
    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface BottomListDialogListener {
        void setBottomListDialogListener(View view, int position);
    }

}
