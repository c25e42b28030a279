package com.dorvalix.communityclient.interfaces;

import android.graphics.Bitmap;

/**
 * Results of the picture-code calls of CheckSmsCodeContract.CheckSmsCodeModel.
 */
public interface GraphVerifyDialogCallback {
    /**
     * false: no picture code is needed and the SMS has been sent already.
     */
    void needGraphVerify(boolean need);

    void setGraphVerifyImage(Bitmap bitmap);

    void setUnknownMessage(String message);
}
