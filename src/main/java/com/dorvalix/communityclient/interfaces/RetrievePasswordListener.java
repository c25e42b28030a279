/*
 * Receives the server's reply text on a password reset, or the error message.
 */
package com.dorvalix.communityclient.interfaces;

/**
 * Result of ForgetPasswordContract.ForgetPasswordModel.retrieve.
 */
public interface RetrievePasswordListener {
    void onRetrieveSuccess(String message);

    void onRetrieveFailure(String error);
}
