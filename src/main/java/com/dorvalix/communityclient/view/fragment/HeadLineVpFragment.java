/*
 * Shows a tab strip over a pager of category pages, together with a WebView that loads a community
 * page. onCreate asks the presenter for data. The presenter answers through paddingData, which
 * makes one HeadLineRvFragment per category item, passes each one its cat_id, and gives the pages
 * and their titles to the pager adapter. The WebView mirrors each page title into mTitleName,
 * opens system pickers for file inputs and keeps every link inside itself. Before loading, it
 * writes token, city and location cookies for links on mUrl's host. Picker results come back
 * through onActivityResult, which answers and clears the pending callback that matches the request
 * code.
 */
package com.dorvalix.communityclient.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.HeadLineContract;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.pojo.HeadLineBean;
import com.dorvalix.communityclient.pojo.HeadLineCategoryItem;
import com.dorvalix.communityclient.presenter.HeadLinePresenter;
import com.dorvalix.communityclient.utils.Global;
import com.dorvalix.communityclient.utils.StatusBarUtil;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.view.NoAnimateViewPager;
import com.dorvalix.communityclient.view.adapter.HeadLineVpAdapter;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class HeadLineVpFragment extends Fragment implements HeadLineContract.IHeadLineView {

    private static final String TAG = "HeadLineVpFragment";
    private NoAnimateViewPager vpHeadLine;
    private TabLayout tlHeadLineIndicator;
    private HeadLineVpAdapter mHeadLineVpAdapter;
    private HeadLinePresenter headLinePresenter;
    /**
     * Parallel lists, where index i holds category i's page and its tab title. paddingData only
     * appends to them, so each call adds its items after any earlier ones.
     */
    private List<HeadLineRvFragment> fragmentList;
    private List<String> titleList;
    private View rootView;

    TextView mTitleName;
    private WebView webView;
    /**
     * Set to Api.MINE_COMMUNITY in the constructor. It is both the first page loaded and the host
     * that decides which links get cookies.
     */
    private String mUrl;
    /**
     * Pending single-Uri callback stored by the openFileChooser overloads; it is answered and set
     * back to null on REQUEST_FILE_PICKER.
     */
    private ValueCallback<Uri> mFilePathCallback4;
    /**
     * Pending Uri-array callback stored by onShowFileChooser; it is answered and set back to null
     * on FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * The two request codes (1 and 2) must stay different, because onActivityResult chooses the
     * callback to answer by comparing against them.
     */
    private static final int	REQUEST_FILE_PICKER      = 1;
    /**
     * Rebuilt from Hawk's user_token (an empty string if none is stored), Global.city_id and the
     * stored coordinates each time before cookies are written.
     */
    private String cookieStr;
    private LinearLayout rlAppBar;

    public HeadLineVpFragment() {
        fragmentList = new ArrayList<>();
        // The presenter is given this fragment as its view, so its results come back through
        // paddingData or dataRequestError.
        headLinePresenter = new HeadLinePresenter(this);
        titleList = new ArrayList<>();
        mUrl = Api.MINE_COMMUNITY;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before any view exists. Its result needs vpHeadLine, which initView
        // fills when the view is made.
        headLinePresenter.refreshData("0", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_head_line, container, false);
        initView();

        return rootView;
    }

    private void initView() {
        rlAppBar = rootView.findViewById(R.id.rl_appbar);
        tlHeadLineIndicator = rootView.findViewById(R.id.tl_headline_indicator);
        vpHeadLine = rootView.findViewById(R.id.vp_headline);
        mTitleName = rootView.findViewById(R.id.title_name);
        webView = rootView.findViewById(R.id.mine_community_webview);
        initWebView();
        // The tabs are linked before any adapter exists; TabLayout rebuilds them when paddingData
        // later sets one on vpHeadLine. A view made again after paddingData gets the adapter back.
        tlHeadLineIndicator.setupWithViewPager(vpHeadLine);
        if (mHeadLineVpAdapter != null) {
            vpHeadLine.setAdapter(mHeadLineVpAdapter);
        }

        StatusBarUtil.immersive(getActivity());
        StatusBarUtil.setPaddingSmart(getActivity(),rlAppBar);
    }

    /**
     * Reruns the whole WebView setup, which clears and rewrites the cookies and loads mUrl again.
     */
    public void refresh() {
        // A tab whose view is not made yet loads the page when it is.
        if (webView != null) {
            initWebView();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Runs on every view creation and every refresh, so settings, clients and the JavaScript
        // interface are applied again each time.
        WebSettings settings = webView.getSettings();
        String user_agent = settings.getUserAgentString();
        // A fixed suffix is appended directly to the default user-agent string with no separator.
        settings.setUserAgentString(user_agent + "com.jhcms.android");
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);//开启数据库
        settings.setGeolocationEnabled(true);//开启地理定位
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached pages.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitleName.setText(title);
            }


            // These overloads carry no @Override. Older WebView releases find them by their exact
            // signatures, so their parameter lists must stay as they are. All of them open a
            // picker for any file type.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mFilePathCallback4 = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mFilePathCallback4 = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                mFilePathCallback4 = uploadFile;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
            }

            // Returning true tells the WebView that the app owns filePathCallback and will answer
            // it once. openFileChooserImplForAndroid5 stores it for onActivityResult.
            @Override
            //For Android 5.0+
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads hand the URL to jumpTo; this one is used from API 21 and the
                // String one below it on older releases.
                String url = request.getUrl().toString();
                return jumpTo(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return jumpTo(view, url);
            }
        });

        // Registers the bridge object under the name JHAPP for scripts on the loaded pages.
        webView.addJavascriptInterface(new JavascriptBridge(getContext()),"JHAPP");

        cookieStr = "KT-TOKEN=" + Hawk.get("user_token", "") + ";KT-UxCityId=" + Global.city_id + ";LNG=" + Global.myLng + ";LAT=" + Global.myLat;
        // removeAllCookie wipes every cookie in the WebView store, not only those for mUrl, before
        // the current values are written for mUrl.
        CookieManager.getInstance().removeAllCookie();
        Utils.synCookies(getContext(), null, mUrl, cookieStr);
        webView.loadUrl(mUrl);
    }

    // For Android 5.0+

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // This path offers only images, unlike the older overloads, which accept any type.
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

    }

    /**
     * Always loads the URL in this WebView and returns true, so no link is passed on to another
     * app. Cookies are rewritten only for same-host links; a link to any other host loads without
     * new cookies.
     */
    private boolean jumpTo(WebView view, String url) {
        if (isCommunityHost(url)) {
            cookieStr = "KT-TOKEN=" + Hawk.get("user_token", "") + ";KT-UxCityId=" + Global.city_id + ";LNG=" + Global.myLng + ";LAT=" + Global.myLat;
            Utils.synCookies(getContext(), null, url, cookieStr);
        }
        view.loadUrl(url);
        return true;
    }

    private boolean isCommunityHost(String url) {
        if (url == null || mUrl == null) {
            return false;
        }
        // Hosts are compared case-insensitively, so a link to "Shop.example.com" counts as the
        // same host as a base of "shop.example.com". A relative or hostless URL gives null and
        // returns false.
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(mUrl).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    @Override
    public void paddingData(HeadLineBean bean) {
        // Tabs are created in the order of cat_items, one per item, and each tab title comes from
        // that item's title.
        List<HeadLineCategoryItem> cat_items = bean.getCat_items();
        int size = cat_items.size();
        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("cat_id", cat_items.get(i).cat_id);
            HeadLineRvFragment headLineRvFragment = new HeadLineRvFragment();
            headLineRvFragment.setArguments(bundle);
            fragmentList.add(headLineRvFragment);

            titleList.add(cat_items.get(i).title);
        }
        // getChildFragmentManager makes the pages children of this fragment, so they are managed
        // together with it.
        mHeadLineVpAdapter = new HeadLineVpAdapter(getChildFragmentManager(), titleList, fragmentList);
        vpHeadLine.setAdapter(mHeadLineVpAdapter);
    }

    @Override
    public void dataRequestError(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent intent) {
        // The DCIM/browser-photos directory is created on every result, before the request code is
        // checked.
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM)
                , "browser-photos");
        imageStorageDir.mkdirs();
        String fileName = imageStorageDir + File.separator + System.currentTimeMillis()+".jpg";
        if (requestCode == REQUEST_FILE_PICKER) {
            if (mFilePathCallback4 == null) {
                return;
            }
            // The result is null when the picker was cancelled or returned no intent.
            Uri result = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
            // When the result is RESULT_OK but there is no intent, a file named with the current
            // millisecond time is looked up in that directory. If it exists, it is returned and
            // sent to the media scanner.
            if(result==null&&intent==null && resultCode == Activity.RESULT_OK){

                File cameraFile = new File(fileName);

                if(cameraFile.exists()){
                    result = Uri.fromFile(cameraFile);
                    // 更新相册
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,result);
                    getActivity().sendBroadcast(scanIntent);
                }
            }
            // The callback is always answered (with null on cancel) and then cleared, so a later
            // result cannot reach a callback that has already been used.
            mFilePathCallback4.onReceiveValue(result);
            mFilePathCallback4 = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (result != null) {
                Log.i("-------------","oooooooo");
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                // On cancel this callback receives an empty array rather than null.
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    private class JavascriptBridge{

        private Context mContext;

        public JavascriptBridge(Context context){
            mContext = context;
        }

    }
}
