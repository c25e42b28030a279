package com.dorvalix.communityclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dorvalix.communityclient.App;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.view.activity.BalanceActivity;
import com.dorvalix.communityclient.view.activity.GroupBuyOrderDetailActivity;
import com.dorvalix.communityclient.view.activity.GroupBuyOrderListActivity;
import com.dorvalix.communityclient.view.activity.RegisterActivity;
import com.dorvalix.communityclient.view.activity.ShareVegetableFieldWelcomeActivity;
import com.dorvalix.communityclient.view.activity.ToShopBuyOrderDetailActivity;
import com.dorvalix.communityclient.view.activity.WaimaiOrderDetailActivity;
import com.dorvalix.communityclient.view.activity.WaimaiOrderListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Native routing of links: a path of Api.URL in NATIVE opens its screen, its query parameters
 * becoming String extras; a web link off Api.URL opens in the browser, away from the JH bridge of
 * the app's pages; every other link opens in WebActivity.
 */
public class JHRoute {
    private static final Map<String, Class<?>> NATIVE = new HashMap<>();

    static {
        NATIVE.put("app/register", RegisterActivity.class);
        NATIVE.put("app/groupbuy/orders", GroupBuyOrderListActivity.class);
        NATIVE.put("app/groupbuy/order", GroupBuyOrderDetailActivity.class);
        NATIVE.put("app/waimai/orders", WaimaiOrderListActivity.class);
        NATIVE.put("app/waimai/order", WaimaiOrderDetailActivity.class);
        NATIVE.put("app/shop/order", ToShopBuyOrderDetailActivity.class);
        NATIVE.put("app/vegetable", ShareVegetableFieldWelcomeActivity.class);
        NATIVE.put("app/balance", BalanceActivity.class);
    }

    /** The path and query of a link on Api.URL; any other link comes back whole. */
    public static String splitDomainName(String url) {
        return url != null && url.startsWith(Api.URL) ? url.substring(Api.URL.length()) : String.valueOf(url);
    }

    /** The path first, then each "name=value" of the query. */
    public static String[] splitParameter(String parameter) {
        return parameter.split("[?&]");
    }

    public static boolean isNative(String path) {
        return NATIVE.containsKey(path);
    }

    public static void navigationTo(Context context, String[] parameters) {
        Intent intent = new Intent(context, NATIVE.get(parameters[0]));
        for (int i = 1; i < parameters.length; i++) {
            String[] pair = parameters[i].split("=", 2);
            intent.putExtra(pair[0], pair.length > 1 ? Uri.decode(pair[1]) : "");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void route(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        String[] parameters = splitParameter(splitDomainName(link));
        if (isNative(parameters[0])) {
            navigationTo(App.getInstance(), parameters);
        } else if (!openOutside(App.getInstance(), link)) {
            App.getInstance().startActivity(new Intent(App.getInstance(), WebActivity.class)
                    .putExtra("url", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** A link inside a page: native screens open, outside links open in the browser, other links load in the same page. */
    public static void route(WebView webView, String link) {
        String[] parameters = splitParameter(splitDomainName(link));
        if (isNative(parameters[0])) {
            navigationTo(webView.getContext(), parameters);
        } else if (!openOutside(webView.getContext(), link)) {
            webView.loadUrl(link);
        }
    }

    /** Opens a web link off Api.URL in the browser and tells so; any other link is left to the caller. */
    public static boolean openOutside(Context context, String link) {
        if (!link.startsWith("http") || link.startsWith(Api.URL)) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
