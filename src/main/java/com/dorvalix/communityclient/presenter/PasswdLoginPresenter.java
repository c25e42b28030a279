/*
 * Password login: empty fields are rejected here; otherwise LoginModel does the login and answers
 * through this presenter as its LoginListener, which forwards the outcome to the view.
 */
package com.dorvalix.communityclient.presenter;

import android.text.TextUtils;

import com.dorvalix.communityclient.contract.LoginContract;
import com.dorvalix.communityclient.interfaces.LoginListener;
import com.dorvalix.communityclient.model.LoginModel;

/**
 * 密码登录
 */
public class PasswdLoginPresenter implements LoginContract.IPasswdLoginPresenter, LoginListener {
    private LoginContract.IPasswdLoginView iPasswdLoginView;
    private LoginContract.ILoginModel iLoginModel;

    public PasswdLoginPresenter(LoginContract.IPasswdLoginView iPasswdLoginView) {
        this.iPasswdLoginView = iPasswdLoginView;
        this.iLoginModel = new LoginModel();
    }

    @Override
    public void login(String loginName, String loginPas) {
        // TextUtils.isEmpty treats null and "" alike, so a missing phone or password never reaches
        // the model; the view gets a fixed message instead.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPas)) {
            iPasswdLoginView.loginFailure("手机号和密码不能为空");
            return;
        }
        iLoginModel.passwdLogin(loginName, loginPas, this);
    }

    @Override
    public void onLoginSuccess() {
        iPasswdLoginView.loginFinished();
    }

    @Override
    public void onLoginFailure(String msg) {
        iPasswdLoginView.loginFailure(msg);
    }
}
