/*
 * Drives the login screen. It hosts a password page and an SMS-code page in a tab-linked pager
 * with swiping turned off, starts WeChat authorization, and finishes WeChat logins that come back
 * through a new intent. initView finds and wires the views. initData builds the two pages and
 * fetches the protocol and privacy addresses into static fields on Api, which the link clicks read
 * later. A WeChat result either opens phone binding, whose result comes back to onActivityResult,
 * or stores the token with Hawk and moves to MainActivity.
 */
package com.dorvalix.communityclient.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.MainActivity;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.model.RefreshEvent;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.net.JHHttpFactory;
import com.dorvalix.communityclient.pojo.ProtocolModel;
import com.dorvalix.communityclient.pojo.WxLoginBean;
import com.dorvalix.communityclient.view.NoAnimateViewPager;
import com.dorvalix.communityclient.view.adapter.LoginFragmentAdapter;
import com.dorvalix.communityclient.view.fragment.PasswdLoginFragment;
import com.dorvalix.communityclient.view.fragment.SmsVerifyLoginFragment;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TabLayout mTbIndicate;
    private NoAnimateViewPager mVpContainer;
    private ImageView ivQuickLogin;
    /**
     * fragments and tbTitles run in parallel, with index 0 for password login and index 1 for SMS
     * code login. The adapter receives both lists together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tbTitles = new ArrayList<>();
    private LoginFragmentAdapter fragmentAdapter;
    /**
     * The extra key under which a serialized WxLoginBean travels.
     */
    private static final String INTENT_PARAM_WX = "wxData";
    /**
     * Lets onActivityResult recognize the result of the bind-phone screen.
     */
    private static final int REQUEST_CODE_BIND_PHONE_FOR_WXLOGIN = 0x123;

    /**
     * The code here reads this extra only in onNewIntent. It takes effect when the intent reaches
     * an instance that is already running.
     */
    public static Intent getWxLoginActivity(Context context, WxLoginBean wxData) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(INTENT_PARAM_WX, wxData);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleWxLogin((WxLoginBean) intent.getSerializableExtra(INTENT_PARAM_WX));
    }

    /**
     * A missing bean returns without action, for example when a new intent has no WeChat extra.
     * The bean's wxtype chooses the path. With "wxbind", the phone is bound using the openid,
     * unionid, nickname and face. With "wxlogin", the token is stored and MainActivity opens. Any
     * other value, including null, shows a toast and leaves the screen open.
     */
    private void handleWxLogin(WxLoginBean wxData) {
        if (wxData == null)
            return;
        // The literal comes first, so a null wxtype falls through to the toast branch instead of
        // throwing.
        if ("wxbind".equals(wxData.getWxtype())) {
            startActivityForResult(BindPhoneActivity
                    .getIntentForBindWxAndPhone(this, wxData.getWx_openid(), wxData.getWx_unionid(),
                            wxData.getNickname(), wxData.getFace()), REQUEST_CODE_BIND_PHONE_FOR_WXLOGIN);
        } else if ("wxlogin".equals(wxData.getWxtype())) {
            // The token is stored before MainActivity starts. finish then removes the login screen
            // so Back does not return to it.
            Hawk.put("user_token", wxData.getToken());
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(this, R.string.程序出现了异常, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_login_and_register);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        mTbIndicate = (TabLayout) findViewById(R.id.tb_indicate);//点指示
        mVpContainer = (NoAnimateViewPager) findViewById(R.id.vp_container);
        // With scrolling disabled, pages change only through the tabs.
        mVpContainer.setCanScroll(false);
        ivQuickLogin = (ImageView) findViewById(R.id.iv_quick_login);//快速登录
        ivQuickLogin.setOnClickListener(this);
        findViewById(R.id.p_protocol).setOnClickListener(this);
        findViewById(R.id.p_yinsi).setOnClickListener(this);
    }

    @Override
    public void initData() {
        fragments.add(new PasswdLoginFragment());
        fragments.add(new SmsVerifyLoginFragment());

        tbTitles.add(getString(R.string.passwd_login));
        tbTitles.add(getString(R.string.verify_code_login));
        fragmentAdapter = new LoginFragmentAdapter(getSupportFragmentManager(), fragments, tbTitles);
        mVpContainer.setAdapter(fragmentAdapter);//在viewpager中设置fragment适配器

        // The tabs take their labels from the adapter, which was built with tbTitles.
        mTbIndicate.setupWithViewPager(mVpContainer);//绑定viewpager
        //获取隐私协议
        JHHttpFactory.getInstance().post("magic/privacy", this,
                null, new ImpRequestCallBack<BaseResponse<ProtocolModel>>() {


                    @Override
                    public void onSuccess(@NonNull String result, @NonNull BaseResponse<ProtocolModel> responseData) {
                        // Only an error value of "0" updates the addresses. Otherwise they keep
                        // their previous values, and while those are empty the link clicks do
                        // nothing.
                        if ("0".equals(responseData.getError())) {
                            ProtocolModel data = responseData.getData();
                            // Each path from the response is appended to Api.URL to form the full
                            // address.
                            Api.privacy_protocol = Api.URL + data.getPrivacy_protocol();
                            Api.privacy_policy = Api.URL + data.getPrivacy_policy();
                            Api.protocol = Api.URL + data.getProtocol();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull String url, @NonNull Exception e) {
                        // A failure is only logged, and the protocol and privacy links keep their
                        // previous values.
                        Log.e("Network", String.valueOf(e.getMessage()));
                    }
                });

    }


    @Override
    public void initEvent() {
        ivQuickLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is created for each click. Only the two link cases use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back://返回键
                finish();
                break;
            case R.id.iv_quick_login://微信快速登录
                wxLogin();
                break;
            case R.id.p_protocol://协议
                // The address stays empty until the privacy request has succeeded, so a click made
                // earlier is ignored.
                if (!TextUtils.isEmpty(Api.protocol)) {
                    intent.setClass(this, WebActivity.class);
                    intent.putExtra("url", Api.protocol);
                    startActivity(intent);
                }
                break;
            case R.id.p_yinsi://隐私政策
                if (!TextUtils.isEmpty(Api.privacy_policy)) {
                    intent.setClass(this, WebActivity.class);
                    intent.putExtra("url", Api.privacy_policy);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The scope requests the user's profile information. The state value "login" is sent with the
     * request.
     */
    private void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").sendReq(req);
    }

    /**
     * The login fragments call this once the token is stored. A page that asked for the login
     * reloads the address it passed in "url", which also comes back as the result.
     */
    public void loginFinished() {
        // A refresh event is posted only when the launching intent has a "Where" extra. The event
        // carries that intent's "url" extra, which may be null.
        if (getIntent().hasExtra("Where")) {
            EventBus.getDefault().post(new RefreshEvent("reFrsh", getIntent().getStringExtra("url")));
        }
        // The launching intent itself, with all of its extras, is returned as the result data.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled bind, leaves the login screen open.
        if (requestCode == REQUEST_CODE_BIND_PHONE_FOR_WXLOGIN
                && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
