/*
 * Reports that an SMS code was sent to the given phone, or the error.
 */
package com.dorvalix.communityclient.interfaces;

/**
 * Result of CheckSmsCodeContract.CheckSmsCodeModel.sendSmsVerifyCode.
 */
public interface SmsCallback {
    void hasSendSmsComplete(String phone);

    void hasSendSmsError(String e);
}
