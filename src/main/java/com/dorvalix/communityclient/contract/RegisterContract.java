/*
 * Declares sign-up over two views: IRegisterView runs the shared SMS verification and replaceView,
 * and ISetPasswordView gets a UserBean on success or a message on failure. The model extends the
 * SMS-check model with register(phone, smsCode, password), matching the presenter's order.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.RegisterListener;
import com.dorvalix.communityclient.pojo.UserBean;

/**
 *  注册页面
 */
public interface RegisterContract {
    interface RegisterModelCodeModel extends CheckSmsCodeContract.CheckSmsCodeModel{
        void register(String phone, String smsCode, String password, RegisterListener listener);
    }

    interface IRegisterPresenter extends CheckSmsCodeContract.CheckSmsCodePresenter {
        void register(String phoneNumber, String smsCode, String password);
    }

    interface IRegisterView extends CheckSmsCodeContract.CheckSmsCodeView{
        void replaceView();
    }

    interface ISetPasswordView {
        void registerSuccess(UserBean userBean);

        void registerFailure(String msg);
    }
}
