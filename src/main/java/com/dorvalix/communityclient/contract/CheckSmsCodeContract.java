/*
 * Declares the shared SMS verification steps that the bind-phone, forgot-password, register and
 * settings contracts extend. A presenter can ask whether a graphic code is needed for a phone,
 * fetch that image, request an SMS code with the image code, then check the SMS code; the model
 * mirrors each step with its own callback, and the view shows the image, the dialog or errors.
 */
package com.dorvalix.communityclient.contract;

import android.graphics.Bitmap;

import com.dorvalix.communityclient.interfaces.CheckSmsListener;
import com.dorvalix.communityclient.interfaces.GraphVerifyDialogCallback;
import com.dorvalix.communityclient.interfaces.SmsCallback;

public interface CheckSmsCodeContract {

    interface CheckSmsCodePresenter {
        void checkNeedGraphVerify(String phone);

        void getGraphVerifyCode();

        void checkSmsCode(String phone, String code, String imageCode);

        void getSmsVerifyCode(String phone, String imageCode);
    }

    interface CheckSmsCodeModel {
        /**
         * Both this and getGraphVerifyCode report through GraphVerifyDialogCallback.
         */
        void hasNeedGraphVerify(String phone, GraphVerifyDialogCallback callback);

        /**
         * Here imageCode comes before smsCode, the reverse of the presenter's checkSmsCode(phone,
         * code, imageCode), so a forwarding call has to swap the last two arguments.
         */
        void checkSms(String phone, String imageCode, String smsCode, CheckSmsListener listener);

        void getGraphVerifyCode(GraphVerifyDialogCallback callback);

        void sendSmsVerifyCode(String phone, String imageCode, SmsCallback callback);
    }

    interface CheckSmsCodeView {
        void setGraphVerifyImage(Bitmap bitmap);

        void showGraphDialog();

        void imageCodeError(String msg);

        void showErrorMessage(String msg);
    }

    /**
     * Stands apart from CheckSmsCodeView; SettingsContract.ChangePhoneView extends it.
     */
    interface CheckVerifyCodeView {
        void checkComplete();

        void checkError(String msg);
    }
}
