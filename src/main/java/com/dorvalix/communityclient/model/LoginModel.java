/*
 * Logs in by password or by SMS code. Both build a body with json and share login, which stores
 * the returned token under "user_token" in Hawk before it reports success. Extending
 * CheckSmsCodeModel gives the same object the picture and SMS code calls.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.LoginContract;
import com.dorvalix.communityclient.interfaces.LoginListener;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.UserBean;
import com.orhanobut.hawk.Hawk;

/**
 * 密码登录、短信登录；成功时保存 token
 */
public class LoginModel extends CheckSmsCodeModel implements LoginContract.ILoginModel {

    @Override
    public void passwdLogin(String phone, String password, LoginListener listener) {
        login("passport/login", json("mobile", phone, "passwd", password), listener);
    }

    @Override
    public void smsLogin(String phone, String smsCode, LoginListener listener) {
        login("passport/smslogin", json("mobile", phone, "sms_code", smsCode), listener);
    }

    /**
     * A failure leaves any stored token as it was.
     */
    private void login(String api, String json, final LoginListener listener) {
        ImpJHHttp.getInstance().post(api, null, json, new ImpRequestCallBack<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(String result, BaseResponse<UserBean> data) {
                // Stored before onLoginSuccess, so the listener finds the token already saved.
                Hawk.put("user_token", data.getData().getToken());
                listener.onLoginSuccess();
            }

            @Override
            public void onFailure(String url, Exception e) {
                listener.onLoginFailure(e.getMessage());
            }
        });
    }
}
