/*
 * Runs the forgotten-password flow across three screens, with one presenter instance per screen.
 * The input-phone screen checks for a picture code, shows it if needed, and sends the SMS through
 * a CheckSmsCodeModel. The verify screen checks the SMS code through the same kind of model. The
 * new-password screen calls a ForgetPasswordModel to retrieve the account with a new password.
 * Each model calls back into this presenter through one of its listener interfaces, and that
 * callback forwards the outcome to the screen's view.
 */
package com.dorvalix.communityclient.presenter;

import android.graphics.Bitmap;

import com.dorvalix.communityclient.contract.CheckSmsCodeContract;
import com.dorvalix.communityclient.contract.ForgetPasswordContract;
import com.dorvalix.communityclient.interfaces.CheckSmsListener;
import com.dorvalix.communityclient.interfaces.GraphVerifyDialogCallback;
import com.dorvalix.communityclient.interfaces.RetrievePasswordListener;
import com.dorvalix.communityclient.interfaces.SmsCallback;
import com.dorvalix.communityclient.model.CheckSmsCodeModel;
import com.dorvalix.communityclient.model.ForgetPasswordModel;

public class ForgetPasswordPresenter implements ForgetPasswordContract.ForgetPasswordPresenter, GraphVerifyDialogCallback, SmsCallback, CheckSmsListener, RetrievePasswordListener {
    private ForgetPasswordContract.ForgetPasswordModel iForgetPasswordModel;
    private ForgetPasswordContract.InputPhoneView iInputPhoneView;
    private ForgetPasswordContract.SetNewPasswordView iSetNewPasswordView;
    private CheckSmsCodeContract.CheckSmsCodeModel iCheckSmsCodeModel;
    private CheckSmsCodeContract.CheckVerifyCodeView iCheckVerifyCodeView;

    /**
     * Each constructor fills one view field and leaves the others null. Callbacks aimed at another
     * screen's view must therefore not reach this instance.
     */
    public ForgetPasswordPresenter(ForgetPasswordContract.InputPhoneView iInputPhoneView) {
        this.iInputPhoneView = iInputPhoneView;
        this.iCheckSmsCodeModel = new CheckSmsCodeModel();
    }

    public ForgetPasswordPresenter(CheckSmsCodeContract.CheckVerifyCodeView iCheckVerifyCodeView) {
        this.iCheckVerifyCodeView = iCheckVerifyCodeView;
        this.iCheckSmsCodeModel = new CheckSmsCodeModel();
    }

    /**
     * Only this constructor creates the ForgetPasswordModel, and it leaves the SMS model null. So
     * retrieve works only on an instance built here, and the SMS methods work only on instances
     * built by the other two constructors.
     */
    public ForgetPasswordPresenter(ForgetPasswordContract.SetNewPasswordView iSetNewPasswordView) {
        this.iSetNewPasswordView = iSetNewPasswordView;
        this.iForgetPasswordModel = new ForgetPasswordModel();
    }

    @Override
    public void checkNeedGraphVerify(String phone) {
        iCheckSmsCodeModel.hasNeedGraphVerify(phone, this);
    }

    @Override
    public void getGraphVerifyCode() {
        iCheckSmsCodeModel.getGraphVerifyCode(this);
    }

    @Override
    public void getSmsVerifyCode(String phone, String imageCode) {
        iCheckSmsCodeModel.sendSmsVerifyCode(phone, imageCode, this);
    }

    @Override
    public void checkSmsCode(String phone, String smsCode, String imageCode) {
        // The image code is passed before the SMS code, which is the reverse of this method's
        // parameter order.
        iCheckSmsCodeModel.checkSms(phone, imageCode, smsCode, this);
    }

    @Override
    public void needGraphVerify(boolean need) {
        // When no picture code is needed, the screen advances at once, just as it does after the
        // SMS has been sent.
        if (need) {
            iInputPhoneView.showGraphDialog();
        } else {
            iInputPhoneView.replaceView();
        }
    }

    @Override
    public void setGraphVerifyImage(Bitmap bitmap) {
        iInputPhoneView.setGraphVerifyImage(bitmap);
    }

    @Override
    public void setUnknownMessage(String message) {
        iInputPhoneView.showErrorMessage(message);
    }

    @Override
    public void hasSendSmsComplete(String phone) {
        iInputPhoneView.replaceView();
    }

    @Override
    public void hasSendSmsError(String e) {
        iInputPhoneView.imageCodeError(e);
    }

    @Override
    public void onCheckSmsSuccess() {
        iCheckVerifyCodeView.checkComplete();
    }

    @Override
    public void onCheckSmsFailure(String message) {
        iCheckVerifyCodeView.checkError(message);
    }

    @Override
    public void retrieve(String phone, String password) {
        iForgetPasswordModel.retrieve(phone, password, this);
    }

    @Override
    public void onRetrieveSuccess(String message) {
        iSetNewPasswordView.setNewPasswordSuccess(message);
    }

    @Override
    public void onRetrieveFailure(String error) {
        iSetNewPasswordView.setNewPasswordFailure(error);
    }
}
