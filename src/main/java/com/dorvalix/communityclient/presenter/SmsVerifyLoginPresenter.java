/*
 * Drives SMS login with LoginModel, passing itself as the callback for picture codes, SMS sending
 * and login, and turning each answer into a view update. The picture-code check and fetch and the
 * SMS send answer through the dialog and SMS callbacks; login answers through onLoginSuccess or
 * onLoginFailure.
 */
package com.dorvalix.communityclient.presenter;

import android.graphics.Bitmap;

import com.dorvalix.communityclient.contract.LoginContract;
import com.dorvalix.communityclient.interfaces.GraphVerifyDialogCallback;
import com.dorvalix.communityclient.interfaces.LoginListener;
import com.dorvalix.communityclient.interfaces.SmsCallback;
import com.dorvalix.communityclient.model.LoginModel;

/**
 * 短信验证码登录：需要时先填图形验证码，再发短信，最后用短信验证码登录
 */
public class SmsVerifyLoginPresenter implements LoginContract.ISmsVerifyLoginPresenter, GraphVerifyDialogCallback, SmsCallback, LoginListener {
    private LoginContract.ISmsVerifyLoginView iSmsVerifyLoginView;
    private LoginContract.ILoginModel iLoginModel;

    public SmsVerifyLoginPresenter(LoginContract.ISmsVerifyLoginView iSmsVerifyLoginView) {
        this.iSmsVerifyLoginView = iSmsVerifyLoginView;
        this.iLoginModel = new LoginModel();
    }

    @Override
    public void checkNeedGraphVerify(String phone) {
        iLoginModel.hasNeedGraphVerify(phone, this);
    }

    @Override
    public void getGraphVerifyCode() {
        iLoginModel.getGraphVerifyCode(this);
    }

    @Override
    public void getSmsVerifyCode(String phone, String imageCode) {
        iLoginModel.sendSmsVerifyCode(phone, imageCode, this);
    }

    @Override
    public void login(String phone, String smsCode) {
        iLoginModel.smsLogin(phone, smsCode, this);
    }

    /**
     * false means no picture code is needed; the view is told the code has been sent, as in
     * hasSendSmsComplete but without the phone number.
     */
    @Override
    public void needGraphVerify(boolean need) {
        if (need) {
            iSmsVerifyLoginView.showGraphDialog();
        } else {
            iSmsVerifyLoginView.changeViewState("验证码已发送");
        }
    }

    @Override
    public void setGraphVerifyImage(Bitmap bitmap) {
        iSmsVerifyLoginView.setGraphVerifyImage(bitmap);
    }

    /**
     * Unknown errors from the picture-code steps are shown as login failures.
     */
    @Override
    public void setUnknownMessage(String message) {
        iSmsVerifyLoginView.loginFailure(message);
    }

    @Override
    public void hasSendSmsComplete(String phone) {
        // The message ends with the phone the SMS went to.
        iSmsVerifyLoginView.changeViewState("验证码已发送至" + phone);
    }

    /**
     * A failed send is reported as a picture-code error.
     */
    @Override
    public void hasSendSmsError(String e) {
        iSmsVerifyLoginView.imageCodeError(e);
    }

    @Override
    public void onLoginSuccess() {
        iSmsVerifyLoginView.loginFinished();
    }

    @Override
    public void onLoginFailure(String msg) {
        iSmsVerifyLoginView.loginFailure(msg);
    }
}
