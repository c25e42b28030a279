/*
 * Outcome of a password change: a success text or the failure reason.
 */
package com.dorvalix.communityclient.interfaces;

public interface ModifyPasswordListener {
    void onModifySuccess(String msg);

    void onModifyFailure(String msg);
}
