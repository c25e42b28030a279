/*
 * Shows a web page inside a fragment, starting at the orders address, and lets that page drive
 * native screens through a script bridge. initView wires the title bar, a WebViewClient that hands
 * navigations to JHRoute instead of loading them, a WebChromeClient that mirrors the page title
 * and back-arrow state, and the bridge object. Most bridge methods turn each call into a Message
 * with a numeric code for mHandler, which parses the JSON argument and starts the matching
 * activity; the share calls start WebShareActivity directly. The url field holds the current page,
 * is used as the login default and payment return address, and is replaced after a successful
 * login before the page reloads.
 */
package com.dorvalix.communityclient.view.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.dorvalix.communityclient.App;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.CoinActivity;
import com.dorvalix.communityclient.activity.OrderPayActivity;
import com.dorvalix.communityclient.activity.WebFirstActivity;
import com.dorvalix.communityclient.activity.WebShareActivity;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.model.ToPayMode;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.utils.SharedPreferencesUtil;
import com.dorvalix.communityclient.utils.StatusBarUtil;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.view.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends LazyFragment implements View.OnClickListener {

    //头部
    private Activity mContext;
    private Toolbar mAppBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView wvMain;

    WebChromeClient mChromeClient;
    WebViewClient mWebClient;
    WebSettings mSettings;
    /**
     * Address of the current page: starts as Api.MY_ORDERS, goes into the login intent, is the
     * fallback back_url for payment, and is replaced by the address the login screen returns.
     */
    private String url;
    /**
     * Request code for the login screen; onActivityResult reloads only when a result comes back
     * with this code and RESULT_OK.
     */
    private int reFrsh = 10001;//跳转到登录页面
    private JavaScriptInterface myJavaScriptInterface;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent, so layout params declared on the layout root are not applied
        // here.
        return inflater.inflate(R.layout.fragment_webview, null);
    }

    @Override
    public void initView() {
        // The host activity is kept for building intents and for finish() on logout; the bridge is
        // created with it before any page loads.
        mContext = getActivity();
        myJavaScriptInterface = new JavaScriptInterface(mContext);
        mAppBar = (Toolbar) rootView.findViewById(R.id.tl_app_bar);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        StatusBarUtil.immersive(getActivity());
        StatusBarUtil.setPaddingSmart(getContext(), mAppBar);

        ivBack.setOnClickListener(this);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        wvMain = (WebView) rootView.findViewById(R.id.wv_main);

        // Each new page title is shown in the bar, and the back arrow is visible only while the
        // WebView has history to go back to.
        mChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
                if (view.canGoBack()) {
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setVisibility(View.GONE);
                }
            }
        };

        // Both overloads return true, so the WebView never loads a navigation itself; the address
        // goes to JHRoute.route with this fragment's WebView. The request overload serves Lollipop
        // and later, the string overload older systems.
        mWebClient = new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                JHRoute.route(WebFragment.this.wvMain, request.getUrl().toString());
                return true;
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                JHRoute.route(WebFragment.this.wvMain, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Accepting cookies is switched on again after every finished page.
                CookieManager.getInstance().setAcceptCookie(true);
                super.onPageFinished(view, url);
            }
        };

        mSettings = wvMain.getSettings();

        // The WebView's default agent string is kept and a fixed client suffix appended directly
        // after it.
        String ua = mSettings.getUserAgentString();
        mSettings.setUserAgentString(ua + "JHCommunityClient/1.2.20160808 (iPhone; iOS 9.2.1; Scale/3.00) com.jhcms.android.sq");

        // Script must be enabled for the bridge registered below to be reachable from the page.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setAllowContentAccess(true);
        mSettings.setAllowFileAccess(true);//设置可以访问文件
        mSettings.setLoadWithOverviewMode(true);//内容缩放以适应屏幕宽度
        mSettings.setUseWideViewPort(true);//调整图片至适合webview的大小
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        wvMain.setWebChromeClient(mChromeClient);
        // Page script reaches the bridge as a global named JH, for example
        // JH.app_login(jsonString).
        wvMain.addJavascriptInterface(myJavaScriptInterface, "JH");
        wvMain.setWebViewClient(mWebClient);

        // The first page is the orders address, and url records it as the current page.
        url = Api.MY_ORDERS;
        wvMain.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 opens WebFirstActivity at the JSON's link, e.g. {"link":"..."}; malformed
            // JSON or a missing link throws JSONException, which is printed and nothing opens.
            if (msg.what == 0) {
                Log.e("1111111111", "mHandler0000");
                try {
                    String jsonString = (String) msg.obj;
                    JSONObject mJSONObject = new JSONObject(jsonString);
                    String link = (String) mJSONObject.get("link");
                    Log.e("1111111111", "link=" + link);
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, WebFirstActivity.class);
                    mIntent.putExtra("url", link);
                    startActivity(mIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 1) {
                // Code 1 opens login for a result. The current url is the default return page; a
                // non-empty argument carrying link replaces it, and a parse failure keeps the
                // default.
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, LoginActivity.class);
                mIntent.putExtra("url", url);
                mIntent.putExtra("back", "finsh");
                mIntent.putExtra("Where", "WebActivity");
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    try {
                        String jsonString = (String) msg.obj;
                        JSONObject mJSONObject = new JSONObject(jsonString);
                        String link = (String) mJSONObject.get("link");
                        Log.e("1111111111", "link=" + link);
                        mIntent.putExtra("url", link);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                startActivityForResult(mIntent, reFrsh);
            } else if (msg.what == 2) {
                // Code 2 needs both coin and backurl; getString throws if either is missing, so
                // CoinActivity starts only when both are present.
                try {
                    String jsonString = (String) msg.obj;
                    JSONObject mJSONObject = new JSONObject(jsonString);
                    String coin = mJSONObject.getString("coin");
                    String backurl = mJSONObject.getString("backurl");
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, CoinActivity.class);
                    mIntent.putExtra("coin", coin);
                    mIntent.putExtra("backurl", backurl);
                    startActivity(mIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 3) {

                String jsonString = (String) msg.obj;
                Gson gson = new Gson();
                // Code 3 maps the JSON onto ToPayMode by field name, so the page's keys must be
                // need_pay, order_id and back_url.
                final ToPayMode cartPayMode = gson.fromJson(jsonString, ToPayMode.class);
                Intent intent = new Intent();
                intent.setClass(getContext(), OrderPayActivity.class);
                intent.putExtra("amount", cartPayMode.need_pay);
                intent.putExtra("order_id", cartPayMode.order_id);
                intent.putExtra("type", "other");
                String url = cartPayMode.back_url;
                // The local url shadows the field; an empty or absent back_url falls back to the
                // fragment's current page.
                intent.putExtra("back_url", TextUtils.isEmpty(url) ? WebFragment.this.url : url);
                startActivity(intent);

            } else if (msg.what == 4) {

                // Code 4 logs out: cookies, stored preferences and the in-memory cookie string are
                // cleared before the host activity closes.
                Utils.removeCookies(mContext);
                SharedPreferencesUtil.cleanData(mContext);
                App.cookieStore = "";
                mContext.finish();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back walks the WebView history only; with no history the tap does nothing.
                if (wvMain.canGoBack()) {
                    wvMain.goBack();
                }
                break;
        }
    }

    /**
     * After the login that the page asked for, the page it named is loaded again with the new token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == reFrsh && resultCode == Activity.RESULT_OK) {
            // The login screen returns the page to show, and the token cookie is written for that
            // address before loading so the first request already carries it. With stored token
            // abc the cookie is KT-TOKEN=abc.
            url = data.getStringExtra("url");
            Utils.synCookies(mContext, null, url, "KT-TOKEN=" + Hawk.get("user_token", ""));
            wvMain.loadUrl(url);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Object exposed to page script. Most methods only log and forward their string argument to
     * mHandler with codes 0 to 5; the share overloads build their intent here instead.
     */
    private class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void app_return_link(String jsonString) {//激发某一个页面
            Log.e("+++++++++++", "return_link222=" + jsonString);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = jsonString;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface//调用通知显示app_login模块
        public void app_login(String jsonString) {
            Log.e("+++++++++++", "app_login=" + jsonString);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = jsonString;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void app_coin(String jsonString) {
            Log.e("+++++++++++", "coin000=" + jsonString);
            Message msg = new Message();
            msg.what = 2;
            msg.obj = jsonString;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void app_go_pay(String jsonString) {
            Log.e("+++++++++++", "go_pay000=" + jsonString);
            Message msg = new Message();
            msg.what = 3;
            msg.obj = jsonString;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void app_loginout(String jsonString) {
            Log.e("+++++++++++", "app_loginout=" + jsonString);
            Message msg = new Message();
            msg.what = 4;
            msg.obj = jsonString;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void app_return_items_title(String jsonString) {
            Log.e("+++++++++++", "return_items_title=" + jsonString);
            Message msg = new Message();
            msg.what = 5;
            msg.obj = jsonString;
            mHandler.sendMessage(msg);
        }

        /**
         * Script picks the overload by argument count: three, four with an image address, or five
         * adding hideQQ; each fills only the extras it receives.
         */
        @JavascriptInterface
        public void app_to_share(String url, String title, String description) {
            Log.e("+++++++++++", url + "\n" + title + "\n" + description);
            Intent intent = new Intent();
            intent.setClass(mContext, WebShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", description);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_to_share(String url, String title, String description, String imageurl) {

            Log.e("+++++++++++", url + "\n" + title + "\n" + description + "\n" + imageurl);
            Intent intent = new Intent();
            intent.setClass(mContext, WebShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", description);
            intent.putExtra("url", url);
            intent.putExtra("imageurl", imageurl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_to_share(String url, String title, String description, String imageurl, String hideQQ) {

            Intent intent = new Intent(mContext, WebShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", description);
            intent.putExtra("url", url);
            intent.putExtra("imageurl", imageurl);
            intent.putExtra("hideQQ", hideQQ);
            startActivity(intent);
        }

    }
}
