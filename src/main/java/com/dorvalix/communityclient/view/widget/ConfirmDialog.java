/*
 * Gives the base confirm dialog a two-method listener API. setTips sets the prompt text, and
 * setListener turns the base class's cancel and confirm menu callbacks into cancel and define
 * calls. Both return this for chaining, e.g. new ConfirmDialog(ctx).setTips(text).setListener(l).
 */
package com.dorvalix.communityclient.view.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 确认提示框：提示文字与取消、确定两个回调，建在 widget.ConfirmDialog 之上
 */
public class ConfirmDialog extends com.dorvalix.communityclient.widget.ConfirmDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog setTips(String tips) {
        setContent(tips);
        return this;
    }

    /**
     * Each later call replaces the base menu listener, so only the most recent ConfirmListener is
     * called.
     */
    public ConfirmDialog setListener(final ConfirmListener listener) {
        setMenuListener(new ConfirmMenuListener() {
            @Override
            public void onCancel(com.dorvalix.communityclient.widget.ConfirmDialog dialog) {
                listener.cancel(dialog);
            }

            @Override
            public void onSure(com.dorvalix.communityclient.widget.ConfirmDialog dialog) {
                listener.define(dialog);
            }
        });
        return this;
    }

    public interface ConfirmListener {
        void cancel(Dialog dialog);

        void define(Dialog dialog);
    }
}
