/*
 * Passes the current password, the new one and its repetition to ModifyPasswordModel and relays
 * the model's answer message to the view. The presenter is the model's listener, so the model's
 * answer comes back through onModifySuccess or onModifyFailure; the view is kept for the
 * presenter's whole life, with no detach step.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.ModifyPasswordContract;
import com.dorvalix.communityclient.interfaces.ModifyPasswordListener;
import com.dorvalix.communityclient.model.ModifyPasswordModel;

public class ModifyPasswordPresenter implements ModifyPasswordContract.ModifyPasswordPresenter, ModifyPasswordListener {
    private final ModifyPasswordContract.ModifyPasswordView iModifyPasswordView;
    private final ModifyPasswordContract.ModifyPasswordModel iModifyPasswordModel = new ModifyPasswordModel();

    public ModifyPasswordPresenter(ModifyPasswordContract.ModifyPasswordView iModifyPasswordView) {
        this.iModifyPasswordView = iModifyPasswordView;
    }

    @Override
    public void modifyPassword(String password, String newPassword, String repeatNewPassword) {
        // Nothing is checked here; all three strings go to the model exactly as given.
        iModifyPasswordModel.modifyPassword(password, newPassword, repeatNewPassword, this);
    }

    @Override
    public void onModifySuccess(String msg) {
        iModifyPasswordView.modifyPasswordSuccess(msg);
    }

    @Override
    public void onModifyFailure(String msg) {
        iModifyPasswordView.modifyPasswordFailure(msg);
    }
}
