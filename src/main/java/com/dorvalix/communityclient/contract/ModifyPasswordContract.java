/*
 * Declares a password change: presenter and model take the current password, the new one and its
 * repeat, the model adding a ModifyPasswordListener, and the view gets a success or failure
 * message.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.ModifyPasswordListener;

public interface ModifyPasswordContract {
    interface ModifyPasswordModel{
        void modifyPassword(String password,String newPassword,String repeatNewPassword,ModifyPasswordListener listener);
    }

    interface ModifyPasswordPresenter{
        void modifyPassword(String password,String newPassword,String repeatNewPassword);
    }

    interface ModifyPasswordView{
        void modifyPasswordSuccess(String msg);

        void modifyPasswordFailure(String msg);
    }
}
