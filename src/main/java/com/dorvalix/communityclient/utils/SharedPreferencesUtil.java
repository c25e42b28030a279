package com.dorvalix.communityclient.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

public class SharedPreferencesUtil {
    /** Forgets what the user left behind, the login included. */
    public static void cleanData(Context context) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().clear().apply();
        Hawk.delete("user_token");
    }
}
