/*
 * Runs phone verification through a CheckSmsCodeModel, which calls back into this presenter
 * through three listener interfaces. The input-phone flow first checks whether a picture code is
 * needed, may then fetch that image, and finally sends the SMS. Its outcomes go to a
 * BindPhoneView. The SMS-check flow reports its outcome to a CheckVerifyCodeView instead.
 */
package com.dorvalix.communityclient.presenter;

import android.graphics.Bitmap;

import com.dorvalix.communityclient.contract.BindPhoneContract;
import com.dorvalix.communityclient.contract.CheckSmsCodeContract;
import com.dorvalix.communityclient.interfaces.CheckSmsListener;
import com.dorvalix.communityclient.interfaces.GraphVerifyDialogCallback;
import com.dorvalix.communityclient.interfaces.SmsCallback;
import com.dorvalix.communityclient.model.CheckSmsCodeModel;

public class BindPhonePresenter implements BindPhoneContract.BindPhonePresenter, GraphVerifyDialogCallback, SmsCallback, CheckSmsListener {
    private BindPhoneContract.BindPhoneView iBindPhoneView;
    private CheckSmsCodeContract.CheckSmsCodeModel iCheckSmsCodeModel;
    private CheckSmsCodeContract.CheckVerifyCodeView iCheckVerifyCodeView;

    public BindPhonePresenter(BindPhoneContract.BindPhoneView iBindPhoneView) {
        this.iBindPhoneView = iBindPhoneView;
        this.iCheckSmsCodeModel = new CheckSmsCodeModel();
    }

    /**
     * Each constructor sets only one of the two view fields and leaves the other null. An instance
     * must therefore be used only for the flow whose callbacks target the view it was given.
     */
    public BindPhonePresenter(CheckSmsCodeContract.CheckVerifyCodeView iCheckVerifyCodeView) {
        this.iCheckVerifyCodeView = iCheckVerifyCodeView;
        this.iCheckSmsCodeModel = new CheckSmsCodeModel();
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
        // The model receives the image code before the SMS code, which is the reverse of this
        // method's parameter order.
        iCheckSmsCodeModel.checkSms(phone, imageCode, smsCode, this);
    }

    @Override
    public void needGraphVerify(boolean need) {
        // true opens the picture-code dialog. false skips the dialog and advances the view at
        // once, the same step taken after the SMS has been sent.
        if (need) {
            iBindPhoneView.showGraphDialog();
        } else {
            iBindPhoneView.replaceView();
        }
    }

    @Override
    public void setGraphVerifyImage(Bitmap bitmap) {
        iBindPhoneView.setGraphVerifyImage(bitmap);
    }

    @Override
    public void setUnknownMessage(String message) {
        iBindPhoneView.showErrorMessage(message);
    }

    @Override
    public void hasSendSmsComplete(String phone) {
        // The phone argument is not used here; a successful send simply advances the view.
        iBindPhoneView.replaceView();
    }

    @Override
    public void hasSendSmsError(String e) {
        iBindPhoneView.imageCodeError(e);
    }

    @Override
    public void onCheckSmsSuccess() {
        iCheckVerifyCodeView.checkComplete();
    }

    @Override
    public void onCheckSmsFailure(String message) {
        iCheckVerifyCodeView.checkError(message);
    }
}
