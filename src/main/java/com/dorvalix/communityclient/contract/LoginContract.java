/*
 * Declares password login and SMS login. One model serves both by adding passwdLogin and smsLogin
 * to the SMS-check model, each reporting through a LoginListener.
 */
package com.dorvalix.communityclient.contract;

import android.graphics.Bitmap;

import com.dorvalix.communityclient.interfaces.LoginListener;

/**
 * 密码登陆  短信登陆
 */
public interface LoginContract {
    interface ILoginModel extends CheckSmsCodeContract.CheckSmsCodeModel{
        void passwdLogin(String phone, String password, LoginListener listener);

        void smsLogin(String phone, String smsCode, LoginListener listener);
    }

    interface IPasswdLoginPresenter {
        void login(String loginName, String loginPas);
    }
    /**
     * Redeclares three CheckSmsCodePresenter methods instead of extending it and has no
     * checkSmsCode; its login takes the SMS code directly.
     */
    interface ISmsVerifyLoginPresenter {

        void checkNeedGraphVerify(String phone);

        void getGraphVerifyCode();

        void getSmsVerifyCode(String phone, String imageCode);

        void login(String phone, String smsCode);
    }

    /**
     * Reports only completion or a failure message; there is no graphic code step for password
     * login.
     */
    interface IPasswdLoginView {

        void loginFinished();

        void loginFailure(String msg);


    }
    /**
     * Does not extend CheckSmsCodeView; it redeclares setGraphVerifyImage, showGraphDialog and
     * imageCodeError and adds changeViewState, which takes a string about the SMS code.
     */
    interface ISmsVerifyLoginView {

        void setGraphVerifyImage(Bitmap bitmap);

        void loginFinished();

        void loginFailure(String msg);

        void showGraphDialog();

        void changeViewState(String smsCodeInfo);

        void imageCodeError(String msg);
    }
}
