/*
 * Wraps the widget's confirm dialog with a caption, a message and two buttons. Each button's
 * handler runs the caller's listener first and then dismisses, so a listener cannot keep the
 * dialog open.
 */
package com.dorvalix.communityclient.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvalix.communityclient.R;

/**
 * 确认提示框：标题、提示文字，取消与确定两个按钮各带文字和点击事件，点击后关闭；建在 widget.ConfirmDialog 之上
 */
public class ConfirmDialog extends com.dorvalix.communityclient.widget.ConfirmDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setCaption(String caption) {
        setTitle(caption);
    }

    public void setMessage(String message) {
        setContent(message);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(R.id.dialog_confirm_cancel, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(R.id.dialog_confirm_sure, text, listener);
    }

    /**
     * Calling this again for the same id replaces that button's text and its earlier click
     * handler.
     */
    private void setButton(int id, String text, final View.OnClickListener listener) {
        TextView button = (TextView) findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss(), while the dialog is still showing.
                listener.onClick(v);
                dismiss();
            }
        });
    }
}
