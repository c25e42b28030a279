/*
 * Picture-code prompt whose buttons all report to one GraphVerifyListener. Tapping the image asks
 * for a new one and cancel hands the dialog back. Confirm passes the trimmed code and then clears
 * the field. The dialog never dismisses itself; the listener decides when it closes, and the image
 * is set from outside through setGraphVerifyCode.
 */
package com.dorvalix.communityclient.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvalix.communityclient.R;

/**
 * 图形验证码对话框：点图片换一张，确定时把填的验证码交给监听器
 */
public class GraphVerifyDialog extends Dialog implements View.OnClickListener {
    private ImageView ivGraphCode;
    private EditText etGraphCode;
    private GraphVerifyListener mListener;

    public GraphVerifyDialog(Context context) {
        // The layout is set up in the constructor, so setGraphVerifyCode works even before the
        // dialog is first shown.
        super(context, R.style.GraphVerifyDialogTheme);
        setContentView(R.layout.dialog_graph_verify);
        ivGraphCode = (ImageView) findViewById(R.id.iv_graph_code);
        etGraphCode = (EditText) findViewById(R.id.et_graph_code);
        ivGraphCode.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        // Touches outside don't close it, so the user ends a prompt with its own buttons.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(GraphVerifyListener listener) {
        mListener = listener;
    }

    public void setGraphVerifyCode(Bitmap bitmap) {
        ivGraphCode.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // With no listener, every button, cancel included, does nothing.
        if (mListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_graph_code:
                mListener.refreshImage();
                break;
            case R.id.tv_cancel:
                mListener.cancel(this);
                break;
            case R.id.tv_commit:
                mListener.commit(this, etGraphCode.getText().toString().trim());
                // Cleared after the code is handed over, so the next showing starts with an empty
                // field.
                etGraphCode.setText("");
                break;
        }
    }

    public interface GraphVerifyListener {
        void refreshImage();

        void cancel(GraphVerifyDialog dialog);

        void commit(GraphVerifyDialog dialog, String code);
    }
}
