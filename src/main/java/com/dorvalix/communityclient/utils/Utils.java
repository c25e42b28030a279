/*
 * Static helpers for WebView cookies, image loading through Glide, turning epoch seconds into date
 * text, and shrinking a picture file in place.
 */
package com.dorvalix.communityclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /** Sets each "name=value" of cookies, ";" between them, for the url (or the domain when given). */
    public static void synCookies(Context context, String domain, String url, String cookies) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // Each piece is trimmed before it is set, so "a=1; b=2" sets "a=1" and "b=2".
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
        // Loads through the image view's own context, so callers need not pass one.
        glideDisplayImage(imageView.getContext(), url, imageView);
    }

    /** Seconds since 1970 as text, in the pattern. */
    public static String convertDate(String seconds, String pattern) {
        // The text is read as seconds and multiplied by 1000 to get milliseconds. For example,
        // "86400" becomes 86,400,000 ms, one day after the epoch, shown in the default time zone.
        // Text that is not a number makes Long.parseLong throw.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Rewrites the picture at path as a JPEG of at most about 1280 pixels a side. */
    public static void compressPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the width and height, not the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the larger side divided by 1280 in integer arithmetic, and never less
        // than 1. A 4000×3000 picture gives 3. Anything under 2560 px gives 1 and decodes at full
        // size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that can't be decoded is left untouched.
        if (bitmap == null) {
            return;
        }
        // Opening the stream empties the file, so it happens only after the bitmap is already in
        // memory. The file is written as a JPEG at quality 80, whatever its name says.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtils.d("compressPicture: " + e);
        }
    }
}
