/*
 * Declares the settings screen and the phone change flow. SettingsPresenter loads details, checks
 * for updates and calls bindWeChat and unBindWeChat, reporting to SettingsView. The phone change
 * uses UpdatePhoneView for SMS verification and ChangePhoneView for the result, driven by
 * UpdatePhonePresenter.changePhone and the model's changePhone with an UpdatePhoneListener.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.CheckUpdateListener;
import com.dorvalix.communityclient.interfaces.UpdatePhoneListener;
import com.dorvalix.communityclient.pojo.MineBean;

public interface SettingsContract {
    interface SettingsModel{
        /**
         * Reports through CheckUpdateListener; its outcome surfaces in the view as hasUpdate or
         * noUpdate.
         */
        void checkUpdate(CheckUpdateListener listener);

        void changePhone(String newPhone, String smsCode, UpdatePhoneListener listener);
    }

    interface SettingsPresenter{
        void getSettingsDetails();

        void checkUpdate();

        void bindWeChat();

        void unBindWeChat();

        void onDestroy();
    }

    interface UpdatePhoneView extends CheckSmsCodeContract.CheckSmsCodeView{
        void replaceView();
    }

    interface ChangePhoneView extends CheckSmsCodeContract.CheckVerifyCodeView{
        void changeComplete(String phone);
        void changeError(String msg);
    }

    interface UpdatePhonePresenter extends CheckSmsCodeContract.CheckSmsCodePresenter{
        void changePhone(String nePhone, String smsCode);
    }

    interface SettingsView{
        void setSettingsDetails(MineBean mineBean);
        /**
         * Update details arrive as Strings, fileSize included, with one boolean flag.
         */
        void hasUpdate(String versionName, String downloadUrl, String updateContent, String fileSize, boolean isMust);

        void noUpdate(String msg);

        void bindWxSuccess();

        /**
         * Bind failure carries a message, but unBindSuccess has no matching failure callback;
         * other messages go through showMessage.
         */
        void bindWxFail(String msg);

        void unBindSuccess();
        void showMessage(String msg);
    }
}
