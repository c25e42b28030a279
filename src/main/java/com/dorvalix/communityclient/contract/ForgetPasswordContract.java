/*
 * Declares the forgot-password flow over two views: InputPhoneView runs the shared SMS
 * verification, and SetNewPasswordView gets the outcome of retrieve. The presenter's
 * retrieve(phone, password) maps onto the model's, which adds a RetrievePasswordListener.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.RetrievePasswordListener;

/**
 *  忘记密码
 */
public interface ForgetPasswordContract {
    interface ForgetPasswordModel{
        void retrieve(String phone,String password,RetrievePasswordListener listener);
    }

    interface ForgetPasswordPresenter extends CheckSmsCodeContract.CheckSmsCodePresenter{
        void retrieve(String phone,String password);
    }

    interface InputPhoneView extends CheckSmsCodeContract.CheckSmsCodeView{
        void replaceView();
    }

    interface SetNewPasswordView {
        void setNewPasswordFailure(String msg);

        void setNewPasswordSuccess(String msg);
    }
}
