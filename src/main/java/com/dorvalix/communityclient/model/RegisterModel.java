/*
 * Registers an account from a phone, an SMS code and a password, then passes on the new UserBean
 * or the error message. Extending CheckSmsCodeModel adds the SMS and picture code calls.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.RegisterContract;
import com.dorvalix.communityclient.interfaces.RegisterListener;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.UserBean;

/**
 * 注册
 */
public class RegisterModel extends CheckSmsCodeModel implements RegisterContract.RegisterModelCodeModel {

    @Override
    public void register(String phone, String smsCode, String password, final RegisterListener listener) {
        ImpJHHttp.getInstance().post("passport/register", null,
                json("mobile", phone, "sms_code", smsCode, "passwd", password),
                new ImpRequestCallBack<BaseResponse<UserBean>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<UserBean> data) {
                        // Unlike LoginModel, no token is stored here; the listener gets the whole
                        // UserBean.
                        listener.onRegisterSuccess(data.getData());
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        // Only the message passes on, and it can be null.
                        listener.onRegisterFailure(e.getMessage());
                    }
                });
    }
}
