package com.dorvalix.communityclient.presenter;

import android.graphics.Bitmap;

import com.dorvalix.communityclient.contract.CheckSmsCodeContract;
import com.dorvalix.communityclient.contract.SettingsContract;
import com.dorvalix.communityclient.interfaces.CheckSmsListener;
import com.dorvalix.communityclient.interfaces.GraphVerifyDialogCallback;
import com.dorvalix.communityclient.interfaces.SmsCallback;
import com.dorvalix.communityclient.interfaces.UpdatePhoneListener;
import com.dorvalix.communityclient.model.CheckSmsCodeModel;
import com.dorvalix.communityclient.model.SettingsModel;

/**
 * The phone change: an SMS code to the current phone (with a picture code when asked), its check, then an
 * SMS code to the new phone and the change. Settings uses the one-view constructor; the change screen is
 * both views.
 */
public class UpdatePhonePresenter implements SettingsContract.UpdatePhonePresenter, GraphVerifyDialogCallback, SmsCallback, CheckSmsListener, UpdatePhoneListener {
    /** The picture code of the last SMS sent: the server checks the SMS code together with it. */
    private static String sImageCode;
    private final SettingsContract.UpdatePhoneView iUpdatePhoneView;
    private SettingsContract.ChangePhoneView iChangePhoneView;
    private final CheckSmsCodeContract.CheckSmsCodeModel iCheckSmsCodeModel = new CheckSmsCodeModel();
    private final SettingsContract.SettingsModel iSettingsModel = new SettingsModel();

    public UpdatePhonePresenter(SettingsContract.UpdatePhoneView iUpdatePhoneView) {
        this.iUpdatePhoneView = iUpdatePhoneView;
    }

    public UpdatePhonePresenter(SettingsContract.UpdatePhoneView iUpdatePhoneView, SettingsContract.ChangePhoneView iChangePhoneView) {
        this(iUpdatePhoneView);
        this.iChangePhoneView = iChangePhoneView;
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
        sImageCode = imageCode;
        iCheckSmsCodeModel.sendSmsVerifyCode(phone, imageCode, this);
    }

    /** A null imageCode stands for the one the SMS was sent with. */
    @Override
    public void checkSmsCode(String phone, String code, String imageCode) {
        iCheckSmsCodeModel.checkSms(phone, imageCode == null ? sImageCode : imageCode, code, this);
    }

    @Override
    public void changePhone(String nePhone, String smsCode) {
        iSettingsModel.changePhone(nePhone, smsCode, this);
    }

    /** Without a picture check the SMS has been sent already. */
    @Override
    public void needGraphVerify(boolean need) {
        if (need) {
            iUpdatePhoneView.showGraphDialog();
        } else {
            sImageCode = null;
            iUpdatePhoneView.replaceView();
        }
    }

    @Override
    public void setGraphVerifyImage(Bitmap bitmap) {
        iUpdatePhoneView.setGraphVerifyImage(bitmap);
    }

    @Override
    public void setUnknownMessage(String message) {
        iUpdatePhoneView.showErrorMessage(message);
    }

    @Override
    public void hasSendSmsComplete(String phone) {
        iUpdatePhoneView.replaceView();
    }

    @Override
    public void hasSendSmsError(String e) {
        iUpdatePhoneView.imageCodeError(e);
    }

    @Override
    public void onCheckSmsSuccess() {
        iChangePhoneView.checkComplete();
    }

    @Override
    public void onCheckSmsFailure(String message) {
        iChangePhoneView.checkError(message);
    }

    @Override
    public void onChangeSuccess(String phone) {
        iChangePhoneView.changeComplete(phone);
    }

    @Override
    public void onChangeFailure(String msg) {
        iChangePhoneView.changeError(msg);
    }
}
