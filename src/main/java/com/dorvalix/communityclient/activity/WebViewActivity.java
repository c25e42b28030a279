/*
 * Shows a web page in a WebView inside a native title bar, and connects the page to native
 * screens. The page comes from the "WEB_URL" extra, with Api.URL prefixed when the value is
 * relative, and it is loaded with a session cookie holding the token, city and location. Each
 * navigation passes through wvMainJump, which dials tel: links after a permission request, opens
 * JHRoute native screens, or hands the URL to JHRoute.openOutside. Page script calls the "JH"
 * bridge, whose methods mostly post coded messages to mHandler so that login, coin, payment and
 * link screens start on the main thread. File inputs, share data and EventBus refresh events also
 * feed back into the WebView through onActivityResult, the title-bar share button and
 * onEventMainThread.
 */
package com.dorvalix.communityclient.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvalix.communityclient.App;
import com.dorvalix.communityclient.BaseActivity;
import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.model.RefreshEvent;
import com.dorvalix.communityclient.model.ToPayMode;
import com.dorvalix.communityclient.utils.Global;
import com.dorvalix.communityclient.utils.JHRoute;
import com.dorvalix.communityclient.utils.SharedPreferencesUtil;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.widget.ProgressHUD;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the title-bar back image, the share image and the right-hand text, and stays
 * registered with EventBus from onCreate until onDestroy.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView wvMain;
    /**
     * Created in showWeb and exposed to page script under the name "JH".
     */
    JavaScriptInterface myJavaScriptInterface;
    private ImageView mBack, mShareIv;
    private TextView mTitleName, mRigthTv;
    /**
     * url is overwritten by every intercepted navigation and every refresh event; ininturl keeps
     * the raw extra, before any Api.URL prefix, for the back rules.
     */
    private String title, url, splash, mFirstUrl, mUrl, ininturl;
    private boolean isFirst;
    private SharedPreferences sharedPreferences;
    /**
     * GO_HOME and GO_GUIDE sit outside the 0–6 range that the bridge and page-start messages use,
     * so mHandler can tell them apart.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final long SPLASH_DELAY_MILLIS = 100;
    String cookieStr = "";
    /**
     * Request code 10001, used when the login screen is started for a result.
     */
    private int reFrsh = 10001;
    /**
     * Becomes true after the page calls AppToShare. Nothing in this class resets it, so later
     * share clicks keep using the stored share fields.
     */
    private boolean IsShareFlag = false;
    private String shareUrl, shareTitike, ShareContent, ShareImage;
    /**
     * Count navigations that start from farmer-order and love-order pages; the second such
     * navigation finishes the activity.
     */
    private int mFarmerCount;
    private int mLoveCount;
    private String qiandaoDesc;
    private String QiandaoTitle;
    private String mimageurl;
    private String qiandaolink;
    /**
     * Single-Uri callback from the legacy openFileChooser variants. onActivityResult consumes and
     * clears it under REQUEST_FILE_PICKER.
     */
    private ValueCallback<Uri> mFilePathCallback4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("webViewUrl", getIntent().getStringExtra("WEB_URL"));
        Log.e("init", "initial");
        // The layout must be set before initView looks up views, and initView must run before
        // initData, which reads the url that initView sets.
        setContentView(R.layout.activity_web);
        initView();
        initData();
        // Lets onEventMainThread receive RefreshEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        onCrash();// 调用异常崩溃方法
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initView() {
        // The extra is required: url.contains below and in initData dereference it.
        url = getIntent().getStringExtra("WEB_URL");
        mFirstUrl = getIntent().getStringExtra("WEB_URL");

        // Keeps the value exactly as passed in, so it is not affected by the Api.URL prefix that
        // initData may add to url.
        ininturl = url;
        Log.e("splash", "initView: " + splash);
        sharedPreferences = getSharedPreferences("SettingData", MODE_PRIVATE);
        // 返回键
        mBack = (ImageView) findViewById(R.id.title_back);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        // 标题
        mTitleName = (TextView) findViewById(R.id.title_name);
        mTitleName.setText(title);
        // 浏览器布局
        wvMain = (WebView) findViewById(R.id.wv_main);

        mRigthTv = (TextView) findViewById(R.id.title_right_name);
        mShareIv = (ImageView) findViewById(R.id.title_right_search);
        // When title equals this literal, the right-hand text shows its label and click handler in
        // place of the share icon.
        if (!TextUtils.isEmpty(title) && title.equals("签到")) {
            mRigthTv.setVisibility(View.VISIBLE);
            mRigthTv.setText("签到说明");
            mRigthTv.setOnClickListener(this);
            mShareIv.setVisibility(View.GONE);
        } else {
            mShareIv.setVisibility(View.VISIBLE);
        }
        // The icon and listener are set in every case, so only visibility decides whether sharing
        // is reachable.
        mShareIv.setImageResource(R.mipmap.icon_share);
        mShareIv.setOnClickListener(this);
        // Invite pages never show the share icon; wvMainJump repeats this check for later
        // navigations.
        if (url.contains("ucenter/invite/")) {
            mShareIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

        // Any value starting with "http", https included, is used unchanged. For example,
        // "ucenter/invite/" becomes Api.URL + "ucenter/invite/".
        if (!url.startsWith("http")) {
            url = Api.URL + url;
        }
        showWeb();
    }


    @SuppressLint({"NewApi", "SetJavaScriptEnabled", "JavascriptInterface"})
    private void showWeb() {
        myJavaScriptInterface = new JavaScriptInterface(this);
        String userAgent = wvMain.getSettings().getUserAgentString();
        // Keeps the default user agent and appends a fixed client identifier directly, with no
        // separator.
        wvMain.getSettings().setUserAgentString(userAgent
                + "JHCommunityClient/1.2.20160808 (iPhone; iOS 9.2.1; Scale/3.00) com.jhcms.android.sq");
        wvMain.getSettings().setAllowContentAccess(true);
        wvMain.getSettings().setJavaScriptEnabled(true);// 支持js
        wvMain.getSettings().getAllowFileAccess();
        wvMain.getSettings().setDatabaseEnabled(true);
        wvMain.getSettings().setGeolocationEnabled(true);
        wvMain.getSettings().setLoadWithOverviewMode(true);
        wvMain.getSettings().setUseWideViewPort(true); // 关键点
        WebSettings settings = wvMain.getSettings();
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of app cache, stored under the app's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCacheDir);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        wvMain.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The check-in index page posts message 6 so mHandler swaps in the right-hand
                // text. Any other page restores the share icon and hides that text.
                if (url.contains("ucenter/qiandao/index")) {
                    Message message = Message.obtain();
                    message.what = 6;
                    mHandler.sendMessage(message);
                } else {
                    mRigthTv.setVisibility(View.GONE);
                    mShareIv.setVisibility(View.VISIBLE);
                }
                // Shown at every page start and dismissed in onPageFinished.
                ProgressHUD.showLoadingMessage(WebViewActivity.this, "加载中...", true);
            }



            // Pre-Lollipop variant; both overrides send the decision to wvMainJump, where true
            // stops the WebView from loading the URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return wvMainJump(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return wvMainJump(view, url);
            }


            @Override

            public void onPageFinished(WebView view, final String url) {
                // After each load, the cookies the WebView holds for the finished URL replace the
                // string that showWeb built.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieStr = cookieManager.getCookie(url);

                super.onPageFinished(view, url);
                ProgressHUD.dismiss();
            }

        });

        wvMain.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page title received replaces the header text.
                mTitleName.setText(title);
            }


            // These overloads are not overrides. Older WebView releases look them up by signature
            // for file inputs; each stores the callback and opens a picker under
            // REQUEST_FILE_PICKER.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mFilePathCallback4 = valueCallback;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mFilePathCallback4 = valueCallback;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        WebViewActivity.REQUEST_FILE_PICKER);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mFilePathCallback4 = valueCallback;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), WebViewActivity.REQUEST_FILE_PICKER);
            }

            // Returning true commits this class to calling filePathCallback later, which
            // onActivityResult does even on cancel.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
        // Page script reaches the bridge as window.JH; only its @JavascriptInterface methods are
        // callable.
        wvMain.addJavascriptInterface(myJavaScriptInterface, "JH");

        // Every load bypasses the HTTP cache and goes to the network.
        wvMain.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 加载需要显示的网页
        CookieManager.getInstance().removeAllCookie();
        // For example, token "abc", city 5, longitude 1.2 and latitude 3.4 give
        // "KT-TOKEN=abc;KT-UxCityId=5;LNG=1.2;LAT=3.4". Without a stored token, Hawk returns ""
        // and the string starts "KT-TOKEN=;".
        cookieStr = "KT-TOKEN=" + Hawk.get("user_token", "") + ";KT-UxCityId=" + Global.city_id + ";LNG=" + Global.myLng + ";LAT=" + Global.myLat;
        // The cookie is synced for url before loadUrl, so the first request can carry it.
        Utils.synCookies(this, null, url, cookieStr);
        wvMain.loadUrl(url);
    }

    /**
     * Android Web页面跳转
     */
    private boolean wvMainJump(WebView view, String url) {
        Log.i("---------", "WebActivity-------->>>>" + url);
        // The target is stored first, so the permission listener, the back rules, the share check
        // and the payment back_url all see the latest URL.
        this.url = url;
        // The page being left, which is the origin of this navigation, as opposed to the target.
        mUrl = view.getUrl();

        if (url.contains("ucenter/invite/")) {
            mShareIv.setVisibility(View.GONE);
        }
        // Counters are never reset: the first navigation away from such a page only counts, and
        // the second calls finish().
        if (mUrl.contains("ucenter/order/farmer")) {
            mFarmerCount++;
            if (mFarmerCount > 1) {
                finish();
            }
        }
        if (mUrl.contains("ucenter/order/love")) {
            mLoveCount++;
            if (mLoveCount > 1) {
                finish();
            }
        }
        // "tel:123456" has exactly 10 characters and gets the invalid-number toast, while
        // "tel:1234567" asks for CALL_PHONE. Both paths return true, so the WebView never loads a
        // tel: URL itself.
        if (url.startsWith("tel:")) {
            if (url.length() > 10) {
                AndPermission.with(this)
                        .requestCode(100)
                        .permission(
                                Manifest.permission.CALL_PHONE
                        )
                        .callback(listener)
                        .start();
            } else {
                ToastUtil.show(this, "电话号码无效");
            }


            return true;
        }
        // Only URLs starting with "tel" but without the colon reach the else branch and return
        // false, so the WebView loads them itself.
        if (!url.startsWith("tel")) {
            // JHRoute strips the domain and splits the rest. When its first segment is a native
            // route, a native screen opens in place of the page.
            String[] jh_routes = JHRoute.splitParameter(JHRoute.splitDomainName(url));
            if (JHRoute.isNative(jh_routes[0])) {
                JHRoute.navigationTo(WebViewActivity.this, jh_routes);
                return true;
            }
        } else {
            return false;
        }

        // Every other URL is decided by JHRoute.openOutside, and its result is returned to the
        // WebView unchanged.
        return JHRoute.openOutside(this, url);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back: // 返回键
                backOrFinish();
                break;
            //Web分享
            case R.id.title_right_search:

                // Share data is chosen in this order: data the page stored through AppToShare;
                // otherwise the header title and WebView URL, unless the page is the check-in
                // index; otherwise the data from qiandao_to_share.
                if (IsShareFlag) {

                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, WebShareActivity.class);
                    intent.putExtra("title", shareTitike);
                    intent.putExtra("url", shareUrl);
                    intent.putExtra("content", ShareContent);
                    intent.putExtra("imageurl", ShareImage);
                    startActivity(intent);
                } else if (!url.endsWith("ucenter/qiandao/index")) {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, WebShareActivity.class);
                    // This branch passes the header title as both title and content.
                    intent.putExtra("title", mTitleName.getText().toString());
                    intent.putExtra("content", mTitleName.getText().toString());
                    intent.putExtra("url", wvMain.getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, WebShareActivity.class);
                    intent.putExtra("title", QiandaoTitle);
                    intent.putExtra("url", qiandaolink);
                    intent.putExtra("content", qiandaoDesc);
                    intent.putExtra("imageurl", mimageurl);
                    startActivity(intent);
                }
                break;
            case R.id.title_right_name:
                // Runs the page's own get_rules() function through a javascript: URL; the page
                // must define it.
                wvMain.loadUrl("javascript:get_rules()");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister pairs with the register in onCreate. Clearing the handler drops pending
        // bridge messages and delayed GO_HOME or GO_GUIDE messages so they cannot start screens
        // after destruction. The WebView is destroyed last.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        wvMain.destroy();
        Log.e("onDestroy", "onDestroy");
    }

    /**
     * JS调用交互方法
     */
    private class JavaScriptInterface {
        /**
         * The WebView calls these methods on its own background thread, not the main thread. Most
         * of them therefore post a message to mHandler: 0 for a link, 1 for login, 2 for coin, 3
         * for payment, 4 for logout and 5 for a title.
         */
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void app_return_link(String link) {
            Log.e("+++++++++++", "return_link222=" + link);
            Message message = new Message();
            message.what = 0;
            message.obj = link;
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void app_login(String link) {
            Log.e("+++++++++++", "app_login=" + link);
            Message message = new Message();
            message.what = 1;
            message.obj = link;
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void app_coin(String coin) {
            Log.e("+++++++++++", "coin000=" + coin);

            Message message = new Message();
            message.what = 2;
            message.obj = coin;
            mHandler.sendMessage(message);
        }

        //其他支付
        @JavascriptInterface
        public void app_go_pay(String data) {
            Log.e("+++++++++++", "go_pay000=" + data);

            Message message = new Message();
            message.what = 3;
            message.obj = data;
            mHandler.sendMessage(message);
        }

        //返回订单详情页
        @JavascriptInterface
        public void backToOrderDetail() {
            // Closes this activity directly, without going through mHandler.
            finish();
        }

        @JavascriptInterface
        public void app_loginout(String link) {
            Log.e("+++++++++++", "app_loginout=" + link);
            Message message = new Message();
            message.what = 4;
            message.obj = link;
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void app_return_items_title(String title) {
            Log.e("+++++++++++", "return_items_title=" + title);

            Message message = new Message();
            message.what = 5;
            message.obj = title;
            mHandler.sendMessage(message);
        }

        // H5 直接调用, 分享功能实现
        @JavascriptInterface
        public void app_to_share(String url, String title, String content) {
            // The three app_to_share overloads differ only in argument count, which decides which
            // one a page call reaches.
            Log.e("+++++++++++", url + "\n" + title + "\n" + content);

            Intent intent = new Intent();
            intent.setClass(WebViewActivity.this, WebShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_to_share(String url, String title, String content, String imagePath) {
            Log.e("+++++++++++", url + "\n" + title + "\n" + content + "\n" + imagePath);

            Intent intent = new Intent();
            intent.setClass(WebViewActivity.this, WebShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("url", url);
            intent.putExtra("imageurl", imagePath);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_to_share(String url, String title, String content, String imagePath, String hideQQ) {
            Intent intent = new Intent(WebViewActivity.this, WebShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("url", url);
            intent.putExtra("imageurl", imagePath);
            // Passed through to the share screen untouched.
            intent.putExtra("hideQQ", hideQQ);//隐藏qq
            startActivity(intent);
        }

        //隐藏分享按钮
        @JavascriptInterface
        public void hide_native_share() {
            // Posted to the WebView so the visibility change runs on the UI thread.
            wvMain.post(new Runnable() {
                @Override
                public void run() {
                    mShareIv.setVisibility(View.GONE);
                }
            });

        }

        @JavascriptInterface
        public void backToHomepage() {
            Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
            // Global.Tag is set before MainActivity starts, and this activity is not finished
            // here.
            Global.Tag = "Order_Back";
            startActivity(intent);

        }

        //签到
        @JavascriptInterface
        public void qiandao_to_share(String link, String title, String desc, String imagePath) {
            // Only stores the values, with no flag; they are used by the share button's last
            // branch, on the check-in index page.
            qiandaolink = link;
            QiandaoTitle = title;
            qiandaoDesc = desc;
            mimageurl = imagePath;
        }

        //保存分享信息
        @JavascriptInterface
        public void AppToShare(String url, String title, String desc, String imagePath) {
            Log.e("+++++++++++", url + "\n" + title + "\n" + desc + "\n" + imagePath);
            shareUrl = url;
            shareTitike = title;
            ShareContent = desc;
            ShareImage = imagePath;
            // Once set, the flag stays true for the life of the activity, even after navigating to
            // other pages.
            IsShareFlag = true;
        }

        @JavascriptInterface
        public void backToLastPage() {
            finish();
        }
    }

    /**
     * The first parameter is compared with 100, the code that wvMainJump passes to requestCode
     * when asking for CALL_PHONE.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 100) {
                // 授权后拨打 wvMainJump 记下的号码
                if (ActivityCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_CALL needs CALL_PHONE, hence the re-check above. url still holds the
                    // tel: URI that wvMainJump stored before the request.
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                    startActivity(phoneIntent);
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 100) {
                // Any denial of request 100 only shows a toast, and no call is placed.
                ToastUtil.show(WebViewActivity.this, "请到应用设置申请权限！");
            }
        }
    };


    /**
     * Request codes 1 and 2 tell onActivityResult which callback type to answer. Login's 10001
     * matches neither branch there.
     */
    private static final int REQUEST_FILE_PICKER = 1;

    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * The Android 5+ path accepts images only, using ACTION_GET_CONTENT inside a system chooser.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On every result, a DCIM/browser-photos folder is created and a name of the form
        // <currentTimeMillis>.jpg is built for the camera fallback.
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
        );
        File savePath = new File(path.getAbsolutePath() + File.separator + "browser-photos");
        savePath.mkdirs();
        String fileName = savePath.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        if (requestCode == REQUEST_FILE_PICKER) {
            if (mFilePathCallback4 == null) return;
            // The result is null when the picker was cancelled or returned no intent.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The file is used only when the result is OK, there is no intent, and a file with
            // that name exists; it is then announced to the media scanner.
            if (result == null && intent == null && resultCode == RESULT_OK) {
                File cameraFile = new File(fileName);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // The callback is always answered, with null on cancel, and then cleared so the page
            // can open the picker again.
            mFilePathCallback4.onReceiveValue(result);
            mFilePathCallback4 = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 == null) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            if (result != null) {
                Log.i("-------------", "oooooooo");

                // A single picked Uri is wrapped in a one-element array. On cancel, an empty array
                // reports that nothing was chosen.
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The payload must be JSON with a "link" key, for example {"link":"..."}, which opens
            // WebFirstActivity. Malformed JSON is only logged.
            if (msg.what == 0) {
                Log.e("1111111111", "mHandler0000");
                String link = null;
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    link = (String) jsonObject.get("link");
                    Log.e("1111111111", "link=" + link);
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, WebFirstActivity.class);
                    intent.putExtra("url", link);
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (msg.what == 1) {
                // The current url is the default extra. A non-empty payload's "link" overrides it,
                // and any parse error keeps the default.
                Intent intent = new Intent();
                intent.setClass(WebViewActivity.this, LoginActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("back", "finsh");
                intent.putExtra("Where", "WebActivity");

                if (!TextUtils.isEmpty((String) msg.obj)) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        String link = (String) jsonObject.get("link");
                        Log.e("1111111111", "link=" + link);
                        intent.putExtra("url", link);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                startActivityForResult(intent, reFrsh);
            } else if (msg.what == 2) {
                // Both "coin" and "backurl" are required; getString throws if either is missing,
                // and then no screen starts.
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);

                    String coin = jsonObject.getString("coin");
                    String backurl = jsonObject.getString("backurl");
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, CoinActivity.class);
                    intent.putExtra("coin", coin);
                    intent.putExtra("backurl", backurl);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 3) {
                String returnJason = (String) msg.obj;
                Gson gson = new Gson();
                // Gson maps the payload onto ToPayMode. An empty or null back_url falls back to
                // the current url as the page to return to after paying.
                ToPayMode toPayMode = gson.fromJson(returnJason, ToPayMode.class);

                Intent intent = new Intent();
                intent.setClass(getContext(), OrderPayActivity.class);
                intent.putExtra("amount", toPayMode.need_pay);
                intent.putExtra("order_id", toPayMode.order_id);
                intent.putExtra("type", "other");
                String back_url = toPayMode.back_url;
                intent.putExtra("back_url", TextUtils.isEmpty(back_url) ? WebViewActivity.this.url : back_url);
                startActivity(intent);
            } else if (msg.what == 4) {
                // Logout clears WebView cookies, stored preferences and App.cookieStore before
                // closing.
                Utils.removeCookies(WebViewActivity.this);
                SharedPreferencesUtil.cleanData(WebViewActivity.this);
                App.cookieStore = "";
                finish();
            } else if (msg.what == 5) {

            } else if (msg.what == GO_HOME) {
                // 跳转到主页面
                goHome();
            } else if (msg.what == GO_GUIDE) {
                // 跳转到引导页面
                skipAnother();
            } else if (msg.what == 6) {
                // Message 6, from onPageStarted on the check-in index page: the right-hand text
                // takes the share icon's place.
                mRigthTv.setVisibility(View.VISIBLE);
                mRigthTv.setText("签到说明");
                mRigthTv.setOnClickListener(WebViewActivity.this);
                mShareIv.setVisibility(View.GONE);
            }
        }

    };

    /**
     * goHome and skipAnother each start their target and finish this activity.
     */
    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void skipAnother() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void init() {
        // First run is stored under "isFirst" in "SettingData". The first call sends GO_GUIDE and
        // writes false with apply(); later calls send GO_HOME, each after 100 ms.
        isFirst = sharedPreferences.getBoolean("isFirst", true);
        if (!isFirst) {
            // 延迟后跳转到MainActivity
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        } else {
            // 延迟后跳转到GuideActivity
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirst", false);
            editor.apply();
        }
    }

    /**
     * back or finish Actiity
     */
    public void backOrFinsh() {
        // The first-run routing only happens when splash equals "splash".
        if (!TextUtils.isEmpty(splash) && splash.equals("splash")) {
            init();
        }
        // A jifen order detail URL loads the jifen index in place and returns, and a back press on
        // that index finishes. For example, Api.URL + "jifen/order/detail?id=3" loads Api.URL +
        // "jifen/".
        if (url.contains("jifen/order/detail")) {
            url = Api.URL + "jifen/";
            wvMain.loadUrl(Api.URL + "jifen/");
            return;
        }
        if (url.equals(Api.URL + "jifen/")) {
            finish();
        } else {
            Log.e("==========", url);
            // Order detail pages on either host return to ininturl. Reaching ininturl itself
            // finishes, and anything else steps back in history when possible.
            if (url.contains(Api.mallURL + "ucenter/order/detail")) {
                url = ininturl;
                wvMain.loadUrl(url);
            } else if (url.contains(Api.URL + "ucenter/order/detail")) {
                url = ininturl;
                wvMain.loadUrl(url);
            } else if (url.equals(ininturl)) {
                finish();
            } else if (wvMain.canGoBack()) {
                wvMain.goBack();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key uses the same rules as the title-bar back image.
        backOrFinish();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String type = event.getType();
        // 接收到消息后执行修改界面逻辑
        if (event.getmMsg().equals("reFrsh")) {
            if (!TextUtils.isEmpty(type)) {
                url = type;
                cookieStr = "KT-TOKEN=" + Hawk.get("user_token", "");
                Utils.synCookies(this, null, url, cookieStr);
                wvMain.loadUrl(type);
            } else {
                wvMain.loadUrl(url);
            }
        }
    }

    private void backOrFinish() {
        // finish() is called when the current page is a jifen order detail controller or a love or
        // farmer index. Otherwise the WebView steps back in its history, or the activity finishes
        // when there is nothing to go back to.
        if (integralBackToHome()) {
            finish();
        }
        if( wvMain.getUrl().contains("love/love/index")){
            finish();
        }
        if( wvMain.getUrl().contains("farmer/farmer/index")){
            finish();
        }
        if (wvMain.canGoBack()) {
            wvMain.goBack();
        } else {
            finish();
        }
    }

    private boolean integralBackToHome() {
        String parameter = JHRoute.splitDomainName(wvMain.getUrl());
        String controller = JHRoute.splitParameter(parameter)[0];
        // Pattern.matches needs the whole string to match, so the controller must be exactly
        // "jifen/order/detail"; "jifen/order/detail2" gives false.
        return Pattern.matches("jifen/order/detail", controller);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("newIntent", "intent....");
        // Reads "url" and "title", not "WEB_URL". The local url shadows the field, so the field
        // keeps its previous value, and an empty extra leaves the page unchanged.
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(url)) {
            wvMain.loadUrl(url);
            mTitleName.setText(title);
        }
    }
}
