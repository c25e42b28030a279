/*
 * Tells whether the server accepted the phone's SMS code, or why not.
 */
package com.dorvalix.communityclient.interfaces;

/**
 * Result of CheckSmsCodeContract.CheckSmsCodeModel.checkSms.
 */
public interface CheckSmsListener {
    void onCheckSmsSuccess();

    void onCheckSmsFailure(String message);
}
