/*
 * Lets a screen draw under a translucent status bar and pushes a chosen view down by the bar's
 * height. Both methods do nothing below KitKat, so the flag and the padding are only ever applied
 * together.
 */
package com.dorvalix.communityclient.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Draws the screens under a transparent status bar, with their top bars padded below it.
 */
public class StatusBarUtil {
    public static void immersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setPaddingSmart(Context context, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // The bar height is read from the platform's own dimension. If the lookup finds nothing,
        // the id is 0 and no padding is added.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        // The bar height is added on top of the existing padding, so each call adds it again. For
        // example, 10 px of top padding with a 72 px bar becomes 82 px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
