/*
 * Logs the user in with a phone number and an SMS code. Tapping get-code first checks that the
 * phone is filled in, then asks the presenter whether a picture code is needed. If the presenter
 * calls showGraphDialog, the dialog opens with a fresh image, and committing it requests the SMS
 * with the phone and the typed code. The login button sends the phone and SMS code to the
 * presenter, which answers through loginFinished or loginFailure.
 */
package com.dorvalix.communityclient.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.LoginContract;
import com.dorvalix.communityclient.presenter.SmsVerifyLoginPresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.widget.GraphVerifyDialog;

/**
 * 验证码登录：获取短信验证码（需要时先填图形验证码），再用它登录
 */
public class SmsVerifyLoginFragment extends Fragment implements LoginContract.ISmsVerifyLoginView, View.OnClickListener {
    private EditText etPhone;
    private EditText etSmsCode;
    private GraphVerifyDialog mGraphVerifyDialog;
    private LoginContract.ISmsVerifyLoginPresenter iSmsVerifyLoginPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_login, container, false);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etSmsCode = (EditText) view.findViewById(R.id.et_sms_code);
        view.findViewById(R.id.tv_get_code).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        iSmsVerifyLoginPresenter = new SmsVerifyLoginPresenter(this);
        // The dialog is built once per view creation and reused for every get-code request; its
        // listener reaches the presenter created just above.
        mGraphVerifyDialog = new GraphVerifyDialog(getContext());
        mGraphVerifyDialog.setListener(new GraphVerifyDialog.GraphVerifyListener() {
            @Override
            public void refreshImage() {
                iSmsVerifyLoginPresenter.getGraphVerifyCode();
            }

            @Override
            public void cancel(GraphVerifyDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void commit(GraphVerifyDialog dialog, String code) {
                // An empty picture code keeps the dialog open with a prompt; a non-empty one sends
                // the SMS request and closes the dialog.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(getContext(), "图形验证码不能为空");
                } else {
                    iSmsVerifyLoginPresenter.getSmsVerifyCode(phone(), code);
                    dialog.dismiss();
                }
            }
        });
        return view;
    }

    private String phone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code://获取验证码
                if (TextUtils.isEmpty(phone())) {
                    ToastUtil.show(getContext(), "请输入手机号");
                } else {
                    iSmsVerifyLoginPresenter.checkNeedGraphVerify(phone());
                }
                break;
            case R.id.btn_login:
                // Both values are trimmed and sent with no empty check here.
                iSmsVerifyLoginPresenter.login(phone(), etSmsCode.getText().toString().trim());
                break;
        }
    }

    @Override
    public void setGraphVerifyImage(Bitmap bitmap) {
        mGraphVerifyDialog.setGraphVerifyCode(bitmap);
    }

    /**
     * The host must be LoginActivity, or the cast throws ClassCastException.
     */
    @Override
    public void loginFinished() {
        ((LoginActivity) getActivity()).loginFinished();
    }

    @Override
    public void loginFailure(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void showGraphDialog() {
        mGraphVerifyDialog.show();
        // A new image is requested on every opening, so after imageCodeError the rejected image is
        // replaced once the presenter delivers another.
        iSmsVerifyLoginPresenter.getGraphVerifyCode();
    }

    @Override
    public void changeViewState(String smsCodeInfo) {
        // The presenter's message about the SMS request is shown as a toast; no view state is
        // changed here.
        ToastUtil.show(getContext(), smsCodeInfo);
    }

    @Override
    public void imageCodeError(String msg) {
        ToastUtil.show(getContext(), msg);
        showGraphDialog();
    }
}
