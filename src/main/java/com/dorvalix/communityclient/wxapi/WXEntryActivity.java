/*
 * Receives the result of a WeChat authorization and turns its code into a server call. A failed or
 * refused result just closes the screen. Otherwise the code is posted under "code" to one of two
 * endpoints chosen by the request's state. A login hands the result to LoginActivity, and any
 * other state broadcasts it on EventBus. The activity finishes on every path.
 */
package com.dorvalix.communityclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvalix.communityclient.model.CheckSmsCodeModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.WxLoginBean;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权回调。state "login"（LoginActivity）：用 code 登录，结果交给 LoginActivity 的 onNewIntent；
 * 其它（设置里绑定微信）：用 code 换取微信身份 WxLoginBean，经 EventBus 发出，由订阅者完成绑定。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent feeds the incoming intent to this handler, which is how onResp gets called.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any result other than OK, such as a cancelled or denied authorization, closes without a
        // request.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        // The state string the request was started with picks the path: exactly "login" posts to
        // passport/wxlogin, anything else posts to wx/userinfo.
        final boolean login = "login".equals(auth.state);
        ImpJHHttp.getInstance().post(login ? "passport/wxlogin" : "wx/userinfo", null,
                CheckSmsCodeModel.json("code", auth.code), new ImpRequestCallBack<BaseResponse<WxLoginBean>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<WxLoginBean> data) {
                        if (login) {
                            // CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity in the
                            // task to the front and delivers this intent to it instead of starting
                            // a new one.
                            startActivity(LoginActivity.getWxLoginActivity(WXEntryActivity.this, data.getData())
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        } else {
                            // The WxLoginBean goes to whichever EventBus subscriber is registered
                            // for it.
                            EventBus.getDefault().post(data.getData());
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        // The failure's message is shown as a toast, and the screen closes just as
                        // on success.
                        ToastUtil.show(WXEntryActivity.this, e.getMessage());
                        finish();
                    }
                });
    }
}
