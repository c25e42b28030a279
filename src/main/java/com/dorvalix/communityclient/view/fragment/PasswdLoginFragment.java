/*
 * Lets the user log in with phone and password, and links to the registration and forgot-password
 * screens. The login click goes to PasswdLoginPresenter, which answers with loginFinished or
 * loginFailure. On success the host LoginActivity is told to finish the login; on failure the
 * message is shown and the user stays on the form.
 */
package com.dorvalix.communityclient.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.LoginContract;
import com.dorvalix.communityclient.presenter.PasswdLoginPresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.ForgetPasswordActivity;
import com.dorvalix.communityclient.view.activity.LoginActivity;
import com.dorvalix.communityclient.view.activity.RegisterActivity;

/**
 * 密码登录
 */
public class PasswdLoginFragment extends Fragment implements LoginContract.IPasswdLoginView, View.OnClickListener {
    private EditText etPhone;
    private EditText etPassword;
    private LoginContract.IPasswdLoginPresenter iPasswdLoginPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passwd_login, container, false);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.tv_register).setOnClickListener(this);
        view.findViewById(R.id.tv_forget_password).setOnClickListener(this);
        // The presenter is created with this fragment as its view, so it can call back
        // loginFinished and loginFailure.
        iPasswdLoginPresenter = new PasswdLoginPresenter(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The phone is trimmed, but the password is passed exactly as typed, so leading or
                // trailing spaces in it count.
                iPasswdLoginPresenter.login(etPhone.getText().toString().trim(), etPassword.getText().toString());
                break;
            case R.id.tv_register://注册
                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.tv_forget_password://忘记密码
                startActivity(new Intent(getContext(), ForgetPasswordActivity.class));
                break;
        }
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
}
