/*
 * Receives the new account's user data after sign-up, or the failure message.
 */
package com.dorvalix.communityclient.interfaces;

import com.dorvalix.communityclient.pojo.UserBean;

/**
 * Result of RegisterContract.RegisterModelCodeModel.register.
 */
public interface RegisterListener {
    void onRegisterSuccess(UserBean userBean);

    void onRegisterFailure(String msg);
}
