/*
 * Declares phone binding during Wx login and binding or unbinding Wx on an account. The presenter
 * adds nothing to CheckSmsCodePresenter, the view adds only replaceView, and all three model
 * requests report through the nested ResultCallback with a WxBindBean or an error message.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.pojo.WxBindBean;

public interface BindPhoneContract {
    interface BindPhonePresenter extends CheckSmsCodeContract.CheckSmsCodePresenter{

    }

    interface BindPhoneModel  {
        void reqeuestBindPhoneForWxLogin(String phone, String smsCode, String openid, String unionId, ResultCallback callback);

        void requestUnbindWx(ResultCallback callback);

        void requestBindWx(String phoneNum, String smsCode, String openid, String unionId, ResultCallback callback);
    }

    interface BindPhoneView extends CheckSmsCodeContract.CheckSmsCodeView{
        void replaceView();
    }

    public interface ResultCallback {
        void onSuccess(WxBindBean bean);

        void onFail(String errMsg);
    }
}
