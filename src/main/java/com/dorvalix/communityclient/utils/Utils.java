package com.dorvalix.communityclient.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /** Sets each "name=value" of cookies, ";" between them, for the url (or the domain when given). */
    public static void synCookies(Context context, String domain, String url, String cookies) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (String cookie : cookies.split(";")) {
            manager.setCookie(TextUtils.isEmpty(domain) ? url : domain, cookie.trim());
        }
        manager.flush();
    }

    public static void removeCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void glideDisplayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        glideDisplayImage(imageView.getContext(), url, imageView);
    }

    /** Seconds since 1970 as text, in the pattern. */
    public static String convertDate(String seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
