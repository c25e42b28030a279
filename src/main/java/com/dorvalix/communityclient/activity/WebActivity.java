/*
 * Hosts one web page in a WebView and bridges it to native screens. The launching intent supplies
 * the url, title and an optional splash flag. initView reads these and sets up the title bar, then
 * initData makes a relative url absolute under Api.URL, and showWeb configures the WebView, seeds
 * cookies and loads the page. Each navigation passes through wvMainJump, which handles tel: links,
 * hands native routes to JHRoute and records the latest target in the shared url field. Page
 * scripts call the object registered as JH: several calls become Message codes that mHandler runs
 * on the main thread, while others start screens directly or store share data that onClick reads
 * later.
 */
package com.dorvalix.communityclient.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
 * Both the navigation callbacks and the script bridge write the url field and the share fields,
 * and the title-bar clicks, back handling and handler branches read them. So each field holds
 * whatever the last navigation or script call put there.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the image chooser that onShowFileChooser opens. onActivityResult uses it to
     * tell this result apart from REQUEST_FILE_PICKER, which the older openFileChooser overloads
     * use.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private static final int REQUEST_FILE_PICKER = 1;
    private static final int PINTUAN_SHARE = 1002;
    private static final int INVITATION = 1003;
    /**
     * Delay applied by init before mHandler receives GO_HOME or GO_GUIDE, which then open
     * MainActivity or GuideActivity and finish this screen.
     */
    private static final long SPLASH_DELAY_MILLIS = 100;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private WebView wvMain;
    /**
     * Held from the moment the chooser opens until onActivityResult answers it and sets it back to
     * null.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private ValueCallback<Uri> mFilePathCallback4;
    /**
     * Address the WebView was showing when wvMainJump last ran. The url field below instead holds
     * the link being navigated to.
     */
    private String mUrl;
    private String url;
    private TextView mRigthTv;
    private ImageView mBack;
    private TextView mTitleName;
    private ImageView mShareIv;
    private String title;
    /**
     * Counts intercepted navigations made while the view shows a farmer order page. mLoveCount
     * does the same for love order pages. Once either count goes past one, the activity finishes.
     */
    private int mFarmerCount;
    private int mLoveCount;
    private SharedPreferences sharedPreferences;
    private String splash;
    private boolean isFirst;
    /**
     * Filled by qiandao_to_share from the page and read only when the share icon is tapped while
     * url ends with the qiandao index path.
     */
    private String qiandaolink;
    private String QiandaoTitle;
    private String qiandaoDesc;
    /**
     * Filled by AppToShare or invitation. Once IsShareFlag is set, these values take priority over
     * every other share source.
     */
    private String shareUrl;
    private String shareTitike;
    private String ShareContent;
    private String ShareImage;
    private String mimageurl;
    JavaScriptInterface myJavaScriptInterface;
    /**
     * Starts as the cookie string that showWeb builds. onPageFinished then overwrites it with
     * whatever CookieManager reports for the finished page.
     */
    String cookieStr = "";

    /**
     * Request code used when starting LoginActivity from handler message 1.
     */
    private int reFrsh = 10001;
    private String mFirstUrl;
    /**
     * Raw url extra, kept before initData adds the Api.URL prefix. backOrFinsh compares against it
     * and reloads it.
     */
    private String ininturl;
    /**
     * Set to true by AppToShare and invitation. Nothing in this class sets it back to false, so
     * after the first call the share icon always uses the script-supplied data.
     */
    private boolean IsShareFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("webViewUrl",getIntent().getStringExtra("url"));
        Log.e("init","initial");
        setContentView(R.layout.activity_web);
        // initView must run first because it reads the extras into url. initData then rewrites url
        // before showWeb loads it.
        initView();
        initData();
        // Registers for RefreshEvent. onDestroy unregisters, so no event reaches the WebView after
        // it is destroyed.
        EventBus.getDefault().register(this);
        onCrash();
    }


    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        ininturl = url;
        mFirstUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        splash = getIntent().getStringExtra("splash");
        Log.e("splash", "initView: " + splash);
        // The same preferences file holds the isFirst flag that init reads and clears.
        sharedPreferences = getSharedPreferences("SettingData", MODE_PRIVATE);
        mBack = (ImageView) findViewById(R.id.title_back);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mTitleName = (TextView) findViewById(R.id.title_name);
        mTitleName.setText(title);
        wvMain = (WebView) findViewById(R.id.wv_main);
        mRigthTv = (TextView) findViewById(R.id.title_right_name);
        mShareIv = (ImageView) findViewById(R.id.title_right_search);
        // A page opened with this exact title shows the text button in the right slot, which runs
        // the page's rules script, and hides the share icon. Any other or empty title shows the
        // share icon.
        if (!TextUtils.isEmpty(title) && title.equals("签到")) {
            mRigthTv.setVisibility(View.VISIBLE);
            mRigthTv.setText("签到说明");
            mRigthTv.setOnClickListener(this);
            mShareIv.setVisibility(View.GONE);
        } else {
            mShareIv.setVisibility(View.VISIBLE);
        }
        mShareIv.setImageResource(R.mipmap.icon_share);
        mShareIv.setOnClickListener(this);
        // 邀好友注册关闭分享
        if (url.contains("ucenter/invite/")) {
            mShareIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // A path such as "ucenter/index" becomes Api.URL + "ucenter/index". Any value starting
        // with "http", including https, is left unchanged.
        if (!url.startsWith("http")) {
            url = Api.URL + url;
        }
        showWeb();
    }

    private void showWeb() {
        myJavaScriptInterface = new JavaScriptInterface(this);
        // Appends a fixed client tag to the WebView's default user agent, so the server can tell
        // that the page is loaded inside the app.
        String myUserAgent = wvMain.getSettings().getUserAgentString()
            + "JHCommunityClient/1.2.20160808 (iPhone; iOS 9.2.1; Scale/3.00) com.jhcms.android.sq";
        wvMain.getSettings().setUserAgentString(myUserAgent);
        wvMain.getSettings().setAllowContentAccess(true);
        wvMain.getSettings().setJavaScriptEnabled(true);
        wvMain.getSettings().getAllowFileAccess();
        wvMain.getSettings().setDatabaseEnabled(true);
        wvMain.getSettings().setGeolocationEnabled(true);
        wvMain.getSettings().setLoadWithOverviewMode(true);
        wvMain.getSettings().setUseWideViewPort(true);
        WebSettings webSettings = wvMain.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB cap for the application cache stored in the
        // app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        wvMain.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Entering the qiandao index page swaps the share icon for the text button,
                // through message 6. Every other page restores the share icon and hides the text
                // button.
                if (url.contains("ucenter/qiandao/index")) {
                    Message msg = Message.obtain();
                    msg.what = 6;
                    mHandler.sendMessage(msg);
                } else {
                    mRigthTv.setVisibility(View.GONE);
                    mShareIv.setVisibility(View.VISIBLE);
                }
                // Shown at each page start and dismissed in onPageFinished, so each load shows one
                // loading indicator.
                ProgressHUD.showLoadingMessage(WebActivity.this, "加载中...", true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overrides go through wvMainJump. Returning true means the app handled the
                // link and the WebView does not load it.
                return wvMainJump(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String newUrl = request.getUrl().toString();
                return wvMainJump(view, newUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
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
                // The page's own title replaces the one from the intent as soon as the page
                // reports it.
                mTitleName.setText(title);
            }

            // For Android < 3.0
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mFilePathCallback4 = valueCallback;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            }

            // For Android 3.0+
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mFilePathCallback4 = valueCallback;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);

            }

            // For Android 4.1+
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mFilePathCallback4 = valueCallback;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
        // Pages reach the JavaScriptInterface methods under the name JH.
        wvMain.addJavascriptInterface(myJavaScriptInterface, "JH");
        wvMain.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Clears all old cookies, builds a new cookie string from the stored user token (empty if
        // there is none), city id and coordinates, and passes it with the target url to
        // Utils.synCookies before the first loadUrl.
        CookieManager.getInstance().removeAllCookie();
        cookieStr = "KT-TOKEN=" + Hawk.get("user_token", "") + ";KT-UxCityId=" + Global.city_id + ";LNG=" + Global.myLng + ";LAT=" + Global.myLat;
        Utils.synCookies(this, null, url, cookieStr);
        wvMain.loadUrl(url);
    }

    /**
     * Decides whether the WebView loads a link itself (false) or the app handles it (true). It
     * records the target in the url field and the current page in mUrl before any routing, so
     * later back, share and call logic sees the latest link even when the WebView does not load
     * it.
     */
    private boolean wvMainJump(WebView view, String url) {
        Log.i("---------", "WebActivity-------->>>>" + url);
        this.url = url;
        mUrl = view.getUrl();
        // 拦截分享
        if (url.contains("ucenter/invite/")) {
            mShareIv.setVisibility(View.GONE);
        }
        // Example: on a farmer order page, the first intercepted link makes the count 1 and
        // nothing happens. The second makes it 2 and the activity finishes. The method still goes
        // on and returns its routing result.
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
        if (url.startsWith("tel:")) {
            // "tel:" plus at least seven more characters is treated as a number. For example,
            // "tel:12345678901" has 15 characters and triggers the CALL_PHONE request, while
            // "tel:12345" has 9 and shows the invalid-number toast. The call itself is placed in
            // listener.onSucceed, which dials the url field stored above.
            if (url.length() > 10) {
                // 6.0  需动态获取拨号权限，用第三方库实现；授权的回调里才拨号
                AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.CALL_PHONE)
                    .callback(listener)
                    .start();
                return true;
            } else {
                ToastUtil.show(this, "电话号码无效");
                return true;
            }

        } else if (url.startsWith("tel")) {
            return false;
        } else {
            // Any other link is split into its route parts. A first part that JHRoute recognises
            // as a native route opens a native screen. Otherwise JHRoute.openOutside decides the
            // return value.
            String parameter = JHRoute.splitDomainName(url);
            String[] parameters = JHRoute.splitParameter(parameter);
            if (JHRoute.isNative(parameters[0])) {
                JHRoute.navigationTo(this, parameters);
                return true;
            } else {
                return JHRoute.openOutside(this, url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops a delayed GO_HOME or GO_GUIDE, or a queued script
        // message, from starting screens after this activity is gone.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        wvMain.destroy();
        Log.e("onDestroy", "onDestroy");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                backOrFinish();
                break;
            case R.id.title_right_name:
                // Runs the page's get_rules function inside the loaded page.
                wvMain.loadUrl("javascript:get_rules()");
                break;
            case R.id.title_right_search:
                // Share data is chosen in a fixed order: first the values from AppToShare or
                // invitation; then, on the qiandao index page, the values from qiandao_to_share;
                // otherwise the current title as both title and content, with the WebView's
                // current address.
                if (IsShareFlag) {
                    Intent intent = new Intent();
                    intent.setClass(WebActivity.this, WebShareActivity.class);
                    intent.putExtra("title", shareTitike);
                    intent.putExtra("url", shareUrl);
                    intent.putExtra("content", ShareContent);
                    intent.putExtra("imageurl", ShareImage);
                    startActivity(intent);
                } else {
                    if (url.endsWith("ucenter/qiandao/index")) {
                        Intent intent = new Intent();
                        intent.setClass(WebActivity.this, WebShareActivity.class);
                        intent.putExtra("title", QiandaoTitle);
                        intent.putExtra("url", qiandaolink);
                        intent.putExtra("content", qiandaoDesc);
                        intent.putExtra("imageurl", mimageurl);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(WebActivity.this, WebShareActivity.class);
                        intent.putExtra("title", mTitleName.getText().toString());
                        intent.putExtra("content", mTitleName.getText().toString());
                        intent.putExtra("url", wvMain.getUrl());
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a JSON object with a "link" string. Its link is opened in
            // WebFirstActivity. Malformed JSON is only printed and nothing opens.
            if (msg.what == 0) {
                Log.e("1111111111", "mHandler0000");
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String link = (String) jsonObject.get("link");
                    Log.e("1111111111", "link=" + link);
                    Intent intent = new Intent();
                    intent.setClass(WebActivity.this, WebFirstActivity.class);
                    intent.putExtra("url", link);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 1) {
                // By default LoginActivity gets the current url to return to. A non-empty JSON
                // payload with "link" replaces it. A payload that fails to parse keeps the current
                // url.
                Intent intent = new Intent();
                intent.setClass(WebActivity.this, LoginActivity.class);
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
                // Needs both "coin" and "backurl". If either is missing, getString throws and
                // CoinActivity is not started.
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String coin = jsonObject.getString("coin");
                    String backUrl = jsonObject.getString("backurl");
                    Intent intent = new Intent();
                    intent.setClass(WebActivity.this, CoinActivity.class);
                    intent.putExtra("coin", coin);
                    intent.putExtra("backurl", backUrl);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 3) {
                // The payload is parsed into ToPayMode. An empty back_url falls back to the page
                // currently tracked in url, so payment returns to where it started.
                String payJson = (String) msg.obj;
                Gson gson = new Gson();
                ToPayMode payMode = gson.fromJson(payJson, ToPayMode.class);
                Intent intent = new Intent();
                intent.setClass(getContext(), OrderPayActivity.class);
                intent.putExtra("amount", payMode.need_pay);
                intent.putExtra("order_id", payMode.order_id);
                intent.putExtra("type", "other");
                String back_url = payMode.back_url;
                if (TextUtils.isEmpty(back_url)) {
                    intent.putExtra("back_url", url);
                } else {
                    intent.putExtra("back_url", back_url);
                }
                startActivity(intent);
            } else if (msg.what == 4) {
                // Logout clears the WebView cookies, the app's saved preferences data and the
                // shared cookie store, then closes the page.
                Utils.removeCookies(WebActivity.this);
                SharedPreferencesUtil.cleanData(WebActivity.this);
                App.cookieStore = "";
                finish();
            } else if (msg.what == 5) {
            } else if (msg.what == GO_HOME) {
                goHome();
            } else if (msg.what == GO_GUIDE) {
                skipAnother();
            } else if (msg.what == 6) {
                // Shows the rules text button on the qiandao page and hides the share icon. This
                // is posted from onPageStarted so the views change on the main thread.
                mRigthTv.setVisibility(View.VISIBLE);
                mRigthTv.setText("签到说明");
                mRigthTv.setOnClickListener(WebActivity.this);
                mShareIv.setVisibility(View.GONE);
            } else if (msg.what == INVITATION) {
                // Opens the share screen with the values that invitation stored just before it
                // sent this message.
                Intent intent = new Intent();
                intent.setClass(WebActivity.this, WebShareActivity.class);
                intent.putExtra("title", shareTitike);
                intent.putExtra("url", shareUrl);
                intent.putExtra("content", ShareContent);
                intent.putExtra("imageurl", ShareImage);
                startActivity(intent);
            }
        }
    };
    /**
     * Handles the CALL_PHONE request started in wvMainJump. Request code 100 ties the callbacks to
     * that request.
     */
    private PermissionListener listener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                // The grant is checked again before dialing. The Uri is the tel: link that
                // wvMainJump stored in url.
                if (ActivityCompat.checkSelfPermission(WebActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(url)));
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                ToastUtil.show(WebActivity.this, "请到应用设置申请权限！");
            }
        }
    };

    /**
     * Runs only when the splash extra is set. On the first launch it records isFirst as false and
     * sends GO_GUIDE; later launches send GO_HOME. Either message arrives after
     * SPLASH_DELAY_MILLIS and finishes this activity.
     */
    private void init() {
        isFirst = sharedPreferences.getBoolean("isFirst", true);
        if (!isFirst) {
            // 第一次不是在欢迎界面，主页进入
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        } else {
            // 第一次在欢迎界面进入
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);

            // apply() writes in the background, so the flag is kept without blocking the back
            // press that triggered this.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirst", false);
            editor.apply();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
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
        // Builds a timestamped .jpg path under DCIM/browser-photos on every result. Only the
        // REQUEST_FILE_PICKER branch reads it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File fileDir = new File(dir.getAbsolutePath() + File.separator + "browser-photos");
        fileDir.mkdirs();
        String path = fileDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        if (requestCode == REQUEST_FILE_PICKER) {
            if (mFilePathCallback4 == null) {
                return;
            }
            // A Uri is taken only when the result is RESULT_OK and an intent came back. A cancel
            // gives null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // An OK result with no intent at all is treated as a camera capture: if a file exists
            // at path, its Uri is used and the media scanner is told about it.
            if (result == null && intent == null && resultCode == RESULT_OK) {
                File cameraFile = new File(path);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // The callback is answered even with null and then dropped, so the page can open the
            // chooser again.
            mFilePathCallback4.onReceiveValue(result);
            mFilePathCallback4 = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 == null) {
                return;
            }
            Uri result = null;
            if (resultCode == RESULT_OK) {
                result = intent == null ? null : intent.getData();
            }

            // A cancel or empty result passes an empty array rather than null, which still counts
            // as the one required answer to the callback.
            if (result != null) {
                Log.i("-------------", "oooooooo");
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    private void goHome() {
        Intent intent = new Intent(WebActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void skipAnother() {
        Intent intent = new Intent(WebActivity.this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    private class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void app_return_link(String link) {
            Log.e("+++++++++++", "return_link222=" + link);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = link;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void app_login(String link) {
            Log.e("+++++++++++", "app_login=" + link);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = link;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void app_coin(String coin) {
            Log.e("+++++++++++", "coin000=" + coin);
            Message msg = new Message();
            msg.what = 2;
            msg.obj = coin;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void app_go_pay(String data) {
            Log.e("+++++++++++", "go_pay000=" + data);
            Message msg = new Message();
            msg.what = 3;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void backToOrderDetail() {
            finish();
        }

        @JavascriptInterface
        public void app_loginout(String link) {
            Log.e("+++++++++++", "app_loginout=" + link);
            Message msg = new Message();
            msg.what = 4;
            msg.obj = link;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void app_return_items_title(String title) {
            Log.e("+++++++++++", "return_items_title=" + title);
            Message msg = new Message();
            msg.what = 5;
            msg.obj = title;
            mHandler.sendMessage(msg);
        }

        /**
         * Pages pick an app_to_share overload by argument count. Each opens WebShareActivity at
         * once and leaves the stored share fields unchanged. The five-argument form also passes
         * hideQQ.
         */
        @JavascriptInterface
        public void app_to_share(String url, String title, String content) {
            Log.e("+++++++++++", url + "\n" + title + "\n" + content);
            Intent intent = new Intent();
            intent.setClass(WebActivity.this, WebShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_to_share(String url, String title, String content, String imageurl) {
            Log.e("+++++++++++", url + "\n" + title + "\n" + content + "\n" + imageurl);
            Intent intent = new Intent();
            intent.setClass(WebActivity.this, WebShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("url", url);
            intent.putExtra("imageurl", imageurl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_to_share(String url, String title, String content, String imageurl, String hideQQ) {
            Intent intent = new Intent(WebActivity.this, WebShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("url", url);
            intent.putExtra("imageurl", imageurl);
            intent.putExtra("hideQQ", hideQQ);
            startActivity(intent);
        }

        @JavascriptInterface
        public void hide_native_share() {
            // The visibility change is posted to the WebView's thread because this method runs on
            // the bridge thread.
            wvMain.post(new Runnable() {
                @Override
                public void run() {
                    mShareIv.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void backToHomepage() {
            Intent intent = new Intent(WebActivity.this, MainActivity.class);
            // Global.Tag is set before MainActivity starts. This page stays open behind it.
            Global.Tag = "Order_Back";
            startActivity(intent);
        }

        @JavascriptInterface
        public void qiandao_to_share(String link, String title, String desc, String imageurl) {
            // Only stores the values. Nothing opens until the share icon is tapped while url ends
            // with the qiandao index path.
            qiandaolink = link;
            QiandaoTitle = title;
            qiandaoDesc = desc;
            mimageurl = imageurl;
        }

        @JavascriptInterface
        public void AppToShare(String url, String title, String content, String imageurl) {
            Log.e("+++++++++++", url + "\n" + title + "\n" + content + "\n" + imageurl);
            // Stores share data and sets IsShareFlag, so the share icon uses these values from now
            // on. Unlike invitation, it opens nothing immediately.
            shareUrl = url;
            shareTitike = title;
            ShareContent = content;
            ShareImage = imageurl;
            IsShareFlag = true;
        }

        @JavascriptInterface
        public void invitation(String url, String title, String content, String imageurl) {
            Log.e("+++++++++++", url + "\n" + title + "\n" + content + "\n" + imageurl);
            shareUrl = url;
            shareTitike = title;
            ShareContent = content;
            ShareImage = imageurl;
            IsShareFlag = true;
            // Opening the share screen goes through handler code INVITATION, after the fields are
            // set.
            mHandler.sendEmptyMessage(INVITATION);
        }

        @JavascriptInterface
        public void backToLastPage() {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backOrFinish();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String type = event.getType();
        if (event.getmMsg().equals("reFrsh")) {
            if (!TextUtils.isEmpty(type)) {
                url = type;
                cookieStr = "KT-TOKEN=" + Hawk.get("user_token", "");
                Utils.synCookies(WebActivity.this, null, url, cookieStr);
                wvMain.loadUrl(type);
            } else {
                wvMain.loadUrl(url);
            }
        }
    }

    /**
     * Checks in order and stops at the first match: a jifen order detail returns to Api.URL +
     * "jifen/"; that list page finishes; an order detail under mallURL or URL reloads ininturl;
     * the starting url finishes; otherwise history goes back. Example: url
     * ".../jifen/order/detail?id=1" loads ".../jifen/"; a second call then matches the equals
     * check and finishes.
     */
    public void backOrFinsh() {
        if (!TextUtils.isEmpty(splash) && splash.equals("splash")) {
            init();
        }
        if (url.contains("jifen/order/detail")) {
            url = Api.URL + "jifen/";
            wvMain.loadUrl(Api.URL + "jifen/");
            return;
        }
        if (url.equals(Api.URL + "jifen/")) {
            finish();
            return;
        }
        //mall/ucenter/order/detail
        Log.e("==========", url);
        if (url.contains(Api.mallURL + "ucenter/order/detail")) {
            url = ininturl;
            wvMain.loadUrl(url);
            return;
        }
        if (url.contains(Api.URL + "ucenter/order/detail")) {
            url = ininturl;
            wvMain.loadUrl(url);
            return;
        }
        if (url.equals(ininturl)) {
            finish();
            return;
        }
        if (wvMain.canGoBack()) {
            wvMain.goBack();
        }
    }


    /**
     * Used by both the back button and the title back icon. Integral order detail, love index and
     * farmer index pages close the activity. Otherwise the WebView goes back one page if it can,
     * or the activity finishes.
     */
    private void backOrFinish() {
        if (integralBackToHome()) {
            finish();
        }
        if (wvMain.getUrl().contains("love/love/index")) {
            finish();
        }

        if (wvMain.getUrl().contains("farmer/farmer/index")) {
            finish();
        }
        if (wvMain.canGoBack()) {
            wvMain.goBack();
        } else {
            finish();
        }
    }

    private boolean integralBackToHome() {
        // Pattern.matches needs the whole first route part to match. "jifen/order/detail" matches,
        // but "jifen/order/detail/5" does not.
        String[] parameters = JHRoute.splitParameter(JHRoute.splitDomainName(wvMain.getUrl()));
        return Pattern.matches("jifen/order/detail", parameters[0]);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("newIntent", "intent....");
        // This local url hides the field, so the field keeps its old value. The new address is
        // loaded exactly as given, without the Api.URL prefix, and only when it is non-empty.
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(url)) {
            wvMain.loadUrl(url);
            mTitleName.setText(title);
        }
    }

}
