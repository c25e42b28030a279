/*
 * Offers two call choices, biz and staff, plus cancel, in a dialog styled with MyDialogTheme
 * unless another theme is passed. onCreate finds the two rows and the cancel text by id and gives
 * each a click handler. The row handlers call the matching listener method when one is set and
 * then dismiss; cancel only dismisses.
 */
package com.dorvalix.communityclient.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvalix.communityclient.R;

public class ChosePhoneDialog extends Dialog {


    private OnChosePhoneDialogMenuListener mOnChosePhoneDialogMenuListener;
    @BindView(R.id.rl_chose_phone_dialog_biz)
    RelativeLayout mRlChosePhoneDialogBiz;
    @BindView(R.id.rl_chose_phone_dialog_staff)
    RelativeLayout mRlChosePhoneDialogStaff;
    @BindView(R.id.tv_chose_phone_dialog_cancel)
    TextView  mTvChosePhoneDialogCancel;

    @BindView(R.id.tv_chose_phone_dialog_biz)
    TextView  mTvChosePhoneDialogBiz;
    @BindView(R.id.tv_chose_phone_dialog_staff)
    TextView  mTvChosePhoneDialogStaff;


    public ChosePhoneDialog(@NonNull Context context) {
        this(context, R.style.MyDialogTheme);
    }

    public ChosePhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_phone_dialog);
        mRlChosePhoneDialogBiz=  findViewById(R.id.rl_chose_phone_dialog_biz);
        mRlChosePhoneDialogStaff=  findViewById(R.id.rl_chose_phone_dialog_staff);
        mTvChosePhoneDialogCancel =findViewById(R.id.tv_chose_phone_dialog_cancel);

        // Biz row: calls callBiz when a listener is set, then closes; without a listener the tap
        // just closes the dialog.
        mRlChosePhoneDialogBiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mOnChosePhoneDialogMenuListener!=null){
                    mOnChosePhoneDialogMenuListener.callBiz();
                }
                dismiss();
            }
        });
        // The staff row works the same way through callStaff.
        mRlChosePhoneDialogStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnChosePhoneDialogMenuListener!=null){
                    mOnChosePhoneDialogMenuListener .callStaff();
                }
                dismiss();
            }
        });
        mTvChosePhoneDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by the caller to act on the chosen row; each method runs before the dialog
     * dismisses.
     */
    public interface OnChosePhoneDialogMenuListener {
        void callBiz();

        void callStaff();
    }

    /**
     * Can be set before or after show, since the click handlers read the field at tap time.
     */
    public void  setOnChosePhoneDialogMenu(OnChosePhoneDialogMenuListener listener){
        mOnChosePhoneDialogMenuListener=listener;
    }




    @OnClick({R.id.rl_chose_phone_dialog_biz, R.id.rl_chose_phone_dialog_staff, R.id.tv_chose_phone_dialog_biz, R.id.tv_chose_phone_dialog_staff, R.id.tv_chose_phone_dialog_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_chose_phone_dialog_biz:
                break;
            case R.id.rl_chose_phone_dialog_staff:
                break;
            case R.id.tv_chose_phone_dialog_biz:
                break;
            case R.id.tv_chose_phone_dialog_staff:
                break;
            case R.id.tv_chose_phone_dialog_cancel:
                break;
        }
    }
}
