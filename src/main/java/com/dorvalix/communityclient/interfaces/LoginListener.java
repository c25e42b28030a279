package com.dorvalix.communityclient.interfaces;

/**
 * Result of LoginContract.ILoginModel's password and SMS login; the token is already stored.
 */
public interface LoginListener {
    void onLoginSuccess();

    void onLoginFailure(String msg);
}
