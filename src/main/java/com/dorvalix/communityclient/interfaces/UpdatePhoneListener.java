/*
 * Receives the new phone number once the change went through, or the failure reason.
 */
package com.dorvalix.communityclient.interfaces;

/**
 * Result of SettingsContract.SettingsModel.changePhone.
 */
public interface UpdatePhoneListener {
    void onChangeSuccess(String phone);

    void onChangeFailure(String msg);
}
