/*
 * Sends debug messages to the Android log, all under one shared tag.
 */
package com.dorvalix.communityclient.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "community";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
