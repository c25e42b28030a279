package com.dorvalix.communityclient.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time, shown over the screen that asked for it.
 */
public class ProgressHUD {
    private static ProgressDialog dialog;

    public static void showLoadingMessage(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
