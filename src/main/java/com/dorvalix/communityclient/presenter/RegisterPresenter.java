/*
 * Forwards each registration step to RegisterModel, passing itself as the callback of every kind,
 * and routes each answer to the screen that asked. Picture-code and SMS-send answers go to the
 * phone-entry view, code-check answers to the check view, registration answers to the password
 * view. A presenter therefore has to be built with the view of the step whose callbacks it will
 * receive.
 */
package com.dorvalix.communityclient.presenter;

import android.graphics.Bitmap;

import com.dorvalix.communityclient.contract.CheckSmsCodeContract;
import com.dorvalix.communityclient.contract.RegisterContract;
import com.dorvalix.communityclient.interfaces.CheckSmsListener;
import com.dorvalix.communityclient.interfaces.GraphVerifyDialogCallback;
import com.dorvalix.communityclient.interfaces.RegisterListener;
import com.dorvalix.communityclient.interfaces.SmsCallback;
import com.dorvalix.communityclient.model.RegisterModel;
import com.dorvalix.communityclient.pojo.UserBean;

/**
 * Covers the three registration screens: phone entry, code check and password. Each constructor
 * sets one view; the rest stay null.
 */
public class RegisterPresenter implements RegisterContract.IRegisterPresenter, GraphVerifyDialogCallback, SmsCallback, CheckSmsListener, RegisterListener {
    private RegisterContract.RegisterModelCodeModel iRegisterModel = new RegisterModel();
    private RegisterContract.IRegisterView iRegisterView;
    private CheckSmsCodeContract.CheckVerifyCodeView iCheckVerifyCodeView;
    private RegisterContract.ISetPasswordView iSetPasswordView;

    public RegisterPresenter(RegisterContract.IRegisterView iRegisterView) {
        this.iRegisterView = iRegisterView;
    }

    public RegisterPresenter(CheckSmsCodeContract.CheckVerifyCodeView iCheckVerifyCodeView) {
        this.iCheckVerifyCodeView = iCheckVerifyCodeView;
    }

    public RegisterPresenter(RegisterContract.ISetPasswordView iSetPasswordView) {
        this.iSetPasswordView = iSetPasswordView;
    }

    @Override
    public void checkNeedGraphVerify(String phone) {
        iRegisterModel.hasNeedGraphVerify(phone, this);
    }

    @Override
    public void getGraphVerifyCode() {
        iRegisterModel.getGraphVerifyCode(this);
    }

    @Override
    public void checkSmsCode(String phone, String code, String imageCode) {
        // The model takes the picture code before the SMS code, the reverse of this method's
        // parameter order.
        iRegisterModel.checkSms(phone, imageCode, code, this);
    }

    @Override
    public void getSmsVerifyCode(String phone, String imageCode) {
        iRegisterModel.sendSmsVerifyCode(phone, imageCode, this);
    }

    @Override
    public void register(String phoneNumber, String smsCode, String password) {
        iRegisterModel.register(phoneNumber, smsCode, password, this);
    }

    /**
     * true shows the picture-code dialog; false calls replaceView, the same step
     * hasSendSmsComplete takes after an SMS went out.
     */
    @Override
    public void needGraphVerify(boolean need) {
        if (need) {
            iRegisterView.showGraphDialog();
        } else {
            iRegisterView.replaceView();
        }
    }

    @Override
    public void setGraphVerifyImage(Bitmap bitmap) {
        iRegisterView.setGraphVerifyImage(bitmap);
    }

    @Override
    public void setUnknownMessage(String message) {
        iRegisterView.showErrorMessage(message);
    }

    /**
     * The phone the SMS went to is not used; the phone-entry view just moves on.
     */
    @Override
    public void hasSendSmsComplete(String phone) {
        iRegisterView.replaceView();
    }

    /**
     * A failed send is shown as a picture-code error.
     */
    @Override
    public void hasSendSmsError(String e) {
        iRegisterView.imageCodeError(e);
    }

    @Override
    public void onCheckSmsSuccess() {
        iCheckVerifyCodeView.checkComplete();
    }

    @Override
    public void onCheckSmsFailure(String message) {
        iCheckVerifyCodeView.checkError(message);
    }

    /**
     * The registered user's data goes to the password screen.
     */
    @Override
    public void onRegisterSuccess(UserBean userBean) {
        iSetPasswordView.registerSuccess(userBean);
    }

    @Override
    public void onRegisterFailure(String msg) {
        iSetPasswordView.registerFailure(msg);
    }
}
