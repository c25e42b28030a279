/*
 * Resets the password of a phone number by posting the phone and the new password, then passes on
 * the server's reply text or the error message.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.ForgetPasswordContract;
import com.dorvalix.communityclient.interfaces.RetrievePasswordListener;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;

/**
 * 找回密码：手机号须先通过短信验证码校验
 */
public class ForgetPasswordModel implements ForgetPasswordContract.ForgetPasswordModel {

    @Override
    public void retrieve(String phone, String password, final RetrievePasswordListener listener) {
        // The SMS code is not in this body; the phone is checked beforehand through
        // CheckSmsCodeModel.checkSms.
        ImpJHHttp.getInstance().post("passport/retrieve", null,
                CheckSmsCodeModel.json("mobile", phone, "passwd", password),
                new ImpRequestCallBack<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<String> data) {
                        // The reply's data string is handed on as the success message.
                        listener.onRetrieveSuccess(data.getData());
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        listener.onRetrieveFailure(e.getMessage());
                    }
                });
    }
}
