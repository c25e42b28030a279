/*
 * Sends the WeChat binding requests: binding a phone during WeChat login, and binding or unbinding
 * WeChat for the signed-in user. All three go through post, which hands the reply's WxBindBean, or
 * the error message, to the same ResultCallback.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.BindPhoneContract;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.WxBindBean;

/**
 * 微信绑定：微信登录时绑定手机号（返回 token），设置里绑定、解绑当前用户的微信
 */
public class BindPhoneModel implements BindPhoneContract.BindPhoneModel {

    @Override
    public void reqeuestBindPhoneForWxLogin(String phone, String smsCode, String openid, String unionId, BindPhoneContract.ResultCallback callback) {
        // One body carries the phone, its SMS code and both WeChat ids.
        post("passport/wxbindphone", CheckSmsCodeModel.json("mobile", phone, "sms_code", smsCode,
                "wx_openid", openid, "wx_unionid", unionId), callback);
    }

    @Override
    public void requestUnbindWx(BindPhoneContract.ResultCallback callback) {
        // A null body, because the unbind sends no fields.
        post("member/unbindwx", null, callback);
    }

    /**
     * Binds the identity to the signed-in user; phoneNum and smsCode are not needed for that (null).
     */
    @Override
    public void requestBindWx(String phoneNum, String smsCode, String openid, String unionId, BindPhoneContract.ResultCallback callback) {
        post("member/bindwx", CheckSmsCodeModel.json("wx_openid", openid, "wx_unionid", unionId), callback);
    }

    /**
     * Shared by all three calls. On success only data.getData() reaches the callback; on failure
     * only the exception's message does.
     */
    private void post(String api, String json, final BindPhoneContract.ResultCallback callback) {
        ImpJHHttp.getInstance().post(api, null, json, new ImpRequestCallBack<BaseResponse<WxBindBean>>() {
            @Override
            public void onSuccess(String result, BaseResponse<WxBindBean> data) {
                callback.onSuccess(data.getData());
            }

            @Override
            public void onFailure(String url, Exception e) {
                callback.onFail(e.getMessage());
            }
        });
    }
}
