/*
 * Tests the app's web screens: WebActivity, WebViewActivity and the orders tab's WebFragment
 * inside MainActivity. It checks the URLs and cookies they load, how their WebViewClient sends
 * links to native screens, the browser or a call, and the JH JavaScript bridge. Bridge methods are
 * called by reflection, as page script would call them. Robolectric only records started
 * activities, so each test reads the recorded intents and builds the next screen from them by
 * hand. State is shared through the Global location fields, the Hawk token and CookieManager.
 */
package com.dorvalix.communityclient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvalix.communityclient.activity.CoinActivity;
import com.dorvalix.communityclient.activity.MainActivity;
import com.dorvalix.communityclient.activity.OrderPayActivity;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.activity.WebFirstActivity;
import com.dorvalix.communityclient.activity.WebShareActivity;
import com.dorvalix.communityclient.activity.WebViewActivity;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.utils.Global;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.view.activity.GroupBuyOrderDetailActivity;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.activity.ShareVegetableFieldWelcomeActivity;
import com.dorvalix.communityclient.view.activity.WaimaiOrderListActivity;
import com.dorvalix.communityclient.view.fragment.WebFragment;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTest {

    private static WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.wv_main);
    }

    /** Calls the page's JH bridge as a page script would, then lets the handler run. */
    private static void js(WebView web, String name, String... args) throws Exception {
        Object jh = shadowOf(web).getJavascriptInterface("JH");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = jh.getClass().getDeclaredMethod(name, types);
        // Bridge methods need not be public, so access is opened before the call.
        method.setAccessible(true);
        method.invoke(jh, (Object[]) args);
        // The bridge may hand its work to the main thread. Idling the main looper lets that work
        // finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Each read removes the intent from the recorded queue, so successive calls see successive
        // started screens. The assertion fails if the screen is not the expected class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void loadsThePageWithCookiesAndReloadsWithTheTokenAfterLogin() throws Exception {
        // The location and city are set before the page opens because they are written into its
        // cookies. With these values the cookie holds KT-UxCityId=500100, LNG=106.55 and
        // LAT=29.56.
        Global.myLat = 29.56;
        Global.myLng = 106.55;
        Global.city_id = "500100";
        WebActivity activity = open("ucenter/order");
        String url = Api.URL + "ucenter/order";
        assertEquals(url, shadowOf(web(activity)).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("KT-UxCityId=500100") && cookie.contains("LNG=106.55") && cookie.contains("LAT=29.56"));
        // WebViewActivity takes a full address under WEB_URL and loads it unchanged.
        Intent more = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("WEB_URL", Api.URL + "waimai/index.html");
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class, more).setup().get();
        assertEquals(Api.URL + "waimai/index.html", shadowOf(web(other)).getLastLoadedUrl());

        String link = Api.URL + "community/mine";
        // app_login sends the page to LoginActivity and passes the link on as its url extra.
        js(web(activity), "app_login", "{\"link\":\"" + link + "\"}");
        Intent login = next(activity, LoginActivity.class);
        assertEquals(link, login.getStringExtra("url"));
        // The token must be stored before loginFinished, because the reload puts it into the
        // KT-TOKEN cookie for the link.
        TestServer.loginAs("13800000001");
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().loginFinished();
        // The web screen reloads the link the page named, not the page it first opened.
        assertEquals(link, shadowOf(web(activity)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(link).contains("KT-TOKEN=" + Hawk.get("user_token")));
    }

    /** An outside link goes to the browser, so its page never gets the JH bridge; the app's links stay. */
    private static void outsideLinkOpensInTheBrowser(Activity activity) {
        WebViewClient client = shadowOf(web(activity)).getWebViewClient();
        // A link under Api.URL returns false, so the WebView loads it itself and no screen is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(web(activity), Api.URL + "ucenter/order/detail"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web(activity), "https://example.org/app/balance"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/app/balance", browser.getDataString());
    }

    /** A first tap on a phone number asks for the permission; the call goes out once it is granted. */
    private static void callsOnceThePermissionIsGranted(Activity activity) {
        WebViewClient client = shadowOf(web(activity)).getWebViewClient();
        // Returning true means the tel: link is handled by the app instead of being loaded.
        assertTrue(client.shouldOverrideUrlLoading(web(activity), "tel:023-61234568"));
        PermissionActivity ask = null;
        for (int step = 0; step < 2; step++) { // the rationale check, then the request
            // Each pass builds the permission screen from the next recorded intent. ask ends up
            // holding the second one, which receives the result.
            ask = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        }
        // The grant is made before the result is delivered, so any check of the permission after
        // the result finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result is handed in by hand, as the system would return it, for CALL_PHONE granted.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:023-61234568", call.getDataString());
        // A granted call shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clearNextStartedActivities(); // the system's permission request
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void nativePathsOpenTheirScreensOutsideLinksTheBrowserAndPhoneLinksCall() {
        WebActivity activity = open(Api.URL + "ucenter/order");
        WebViewClient client = shadowOf(web(activity)).getWebViewClient();
        // An app/ path under Api.URL opens its native screen and carries the query value, order_id
        // "7", as an extra.
        assertTrue(client.shouldOverrideUrlLoading(web(activity), Api.URL + "app/groupbuy/order?order_id=7"));
        assertEquals("7", next(activity, GroupBuyOrderDetailActivity.class).getStringExtra("order_id"));
        // The same link rules are checked for both screens: WebActivity first, then
        // WebViewActivity.
        outsideLinkOpensInTheBrowser(activity);
        callsOnceThePermissionIsGranted(activity);
        Intent more = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("WEB_URL", Api.URL + "waimai/index.html");
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class, more).setup().get();
        outsideLinkOpensInTheBrowser(other);
        callsOnceThePermissionIsGranted(other);

        // JHRoute.route is called with no activity, so the intent is recorded on the application.
        // The farmer_id query value becomes an extra.
        JHRoute.route("app/vegetable?farmer_id=3");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareVegetableFieldWelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("farmer_id"));
        // A web page with no native screen is opened by an intent that carries its full address as
        // url; the target class is not checked here.
        JHRoute.route(Api.URL + "ucenter/qiandao/index");
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Api.URL + "ucenter/qiandao/index", intent.getStringExtra("url"));
    }

    @Test
    public void eachBridgeCallOpensItsScreen() throws Exception {
        String url = Api.URL + "ucenter/order";
        WebActivity activity = open(url);
        // app_return_link opens WebFirstActivity with the link from the JSON.
        js(web(activity), "app_return_link", "{\"link\":\"" + Api.URL + "community/list\"}");
        assertEquals(Api.URL + "community/list", next(activity, WebFirstActivity.class).getStringExtra("url"));

        // need_pay and order_id pass through as strings, for example "9.90" stays "9.90". The type
        // is fixed to "other", and back_url is the page the bridge was called from.
        js(web(activity), "app_go_pay", "{\"need_pay\":\"9.90\",\"order_id\":\"5\"}");
        Intent pay = next(activity, OrderPayActivity.class);
        assertEquals("9.90", pay.getStringExtra("amount"));
        assertEquals("5", pay.getStringExtra("order_id"));
        assertEquals("other", pay.getStringExtra("type"));
        assertEquals(url, pay.getStringExtra("back_url"));

        // The four arguments are the link, the title, a description and an image address.
        js(web(activity), "app_to_share", url, "订单", "我的订单", Api.URL + "img/s.png");
        Intent share = next(activity, WebShareActivity.class);
        WebShareActivity shareScreen = Robolectric.buildActivity(WebShareActivity.class, share).setup().get();
        shareScreen.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser, and the send intent sits inside it under
        // EXTRA_INTENT. Its text holds the link and its subject is the title.
        Intent sheet = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sheet.getStringExtra(Intent.EXTRA_TEXT).contains(url));
        assertEquals("订单", sheet.getStringExtra(Intent.EXTRA_SUBJECT));

        js(web(activity), "app_coin", "{\"coin\":\"20\",\"backurl\":\"" + url + "\"}");
        CoinActivity coin = Robolectric.buildActivity(CoinActivity.class, next(activity, CoinActivity.class)).setup().get();
        coin.findViewById(R.id.btn_coin_back).performClick();
        // The coin screen's back button is started from the application with the page's backurl as
        // url, and the coin screen then closes.
        assertEquals(url, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        assertTrue(coin.isFinishing());

        // A stored token is needed so that app_loginout has something to remove.
        TestServer.loginAs("13800000001");
        js(web(activity), "app_loginout", "");
        assertNull(Hawk.get("user_token"));
        // Logging out from the page also closes the web screen.
        assertTrue(activity.isFinishing());
    }

    /** The page of the orders tab. */
    private static WebView ordersPage(MainActivity main) {
        // The loop keeps the last WebFragment among the main screen's fragments. The orders tab is
        // that one.
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof WebFragment ? f : tab;
        }
        return tab.getView().findViewById(R.id.wv_main);
    }

    @Test
    public void ordersTabReloadsThePageItNamedWithTheTokenAfterTheLoginItAskedFor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = ordersPage(main);
        String link = Api.URL + "community/mine";
        js(web, "app_login", "{\"link\":\"" + link + "\"}");
        // MainActivity asks for a result from the login, so the intent is read from the for-result
        // queue.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestServer.loginAs("13800000001");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        screen.loginFinished();
        // The login's own result code and intent are passed back to MainActivity by hand. The tab
        // reloads the link only when that result arrives.
        shadowOf(main).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(link).contains("KT-TOKEN=" + Hawk.get("user_token")));
    }

    @Test
    public void ordersTabRoutesLinksAndPaysBackToItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = ordersPage(main);
        assertEquals(Api.MY_ORDERS, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, Api.URL + "app/waimai/orders");
        next(main, WaimaiOrderListActivity.class);
        client.shouldOverrideUrlLoading(web, Api.URL + "ucenter/order/detail");
        assertEquals(Api.URL + "ucenter/order/detail", shadowOf(web).getLastLoadedUrl());
        // An outside link opens the browser and leaves the tab on the order detail.
        client.shouldOverrideUrlLoading(web, "https://example.org/");
        assertEquals("https://example.org/", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(Api.URL + "ucenter/order/detail", shadowOf(web).getLastLoadedUrl());
        js(web, "app_go_pay", "{\"need_pay\":\"3\",\"order_id\":\"8\"}");
        assertEquals(Api.MY_ORDERS, next(main, OrderPayActivity.class).getStringExtra("back_url"));
    }
}
