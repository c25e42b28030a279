/*
 * A confirm dialog with a content line and cancel and sure buttons, styled with CustomDialog and
 * not cancelable by the back key or an outside touch. The constructor inflates dialog_confirm and
 * wires both buttons to the dialog itself. The setters return this, so content, button visibility
 * and the listener can be chained before show(). Each click is forwarded to the
 * ConfirmMenuListener with the dialog passed in, and dismissing is left to that listener.
 */
package com.dorvalix.communityclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvalix.communityclient.R;

/**
 * 功能描述：确认提示框控件
 */

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView cancelBtn;
    private TextView sureBtn;
    private ConfirmMenuListener mListener;
    private TextView content;

    public ConfirmDialog(Context context) {
        super(context, R.style.CustomDialog);
        setCancelable(false);
        setCustomDialog();
    }

    private ConfirmDialog setCustomDialog() {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);
        cancelBtn = (TextView) mView.findViewById(R.id.dialog_confirm_cancel);
        sureBtn = (TextView) mView.findViewById(R.id.dialog_confirm_sure);
        content = (TextView) mView.findViewById(R.id.dialog_confirm_title);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        super.setContentView(mView);
        return this;
    }

    public ConfirmDialog setContent(String contentText) {
        content.setText(contentText);
        return this;
    }

    public ConfirmDialog setCancelBtnGone(boolean isGone) {
        if (isGone) {
            // Passing false leaves visibility as it is, so this method can hide the button but
            // never show it again.
            cancelBtn.setVisibility(View.GONE);
        }
        return this;
    }

    public ConfirmDialog setSureBtnGone(boolean isGone) {
        if (isGone) {
            sureBtn.setVisibility(View.GONE);
        }
        return this;
    }

    public ConfirmDialog setMenuListener(ConfirmMenuListener mListener) {
        this.mListener = mListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id decides which callback fires.
        switch (v.getId()) {
            case R.id.dialog_confirm_cancel:
                // Without a listener, taps do nothing, and because the dialog can't be cancelled
                // it stays open.
                if (mListener != null) {
                    mListener.onCancel(this);
                }
                break;
            case R.id.dialog_confirm_sure:
                if (mListener != null) {
                    mListener.onSure(this);
                }
                break;
        }
    }

    public interface ConfirmMenuListener {

        void onCancel(ConfirmDialog dialog);

        void onSure(ConfirmDialog dialog);
    }
}
