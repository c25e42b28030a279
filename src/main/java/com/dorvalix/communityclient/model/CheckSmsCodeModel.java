/*
 * Runs the code steps that come before an SMS code is used: asking whether a picture code is
 * needed, fetching the picture, sending the SMS, and checking the code. getGraphVerifyCode stores
 * the picture's key in graphKey and sendSmsVerifyCode reads it, so when a picture code is needed
 * it must be fetched on the same instance before the SMS is sent. The json helper builds these
 * bodies and is also used by the login, register, reset and WeChat models.
 */
package com.dorvalix.communityclient.model;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.dorvalix.communityclient.contract.CheckSmsCodeContract;
import com.dorvalix.communityclient.interfaces.CheckSmsListener;
import com.dorvalix.communityclient.interfaces.GraphVerifyDialogCallback;
import com.dorvalix.communityclient.interfaces.SmsCallback;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.google.gson.JsonObject;

/**
 * 短信验证码与图形验证码；图形码的 key 留在本实例里，随后发送短信时带上
 */
public class CheckSmsCodeModel implements CheckSmsCodeContract.CheckSmsCodeModel {
    /**
     * Null until a picture has loaded on this instance. Each load replaces it, so the key sent is
     * that of the last picture loaded.
     */
    private String graphKey;

    /**
     * A JSON object of name, value pairs.
     */
    public static String json(String... pairs) {
        JsonObject json = new JsonObject();
        // pairs are read two at a time as name and value, so an odd count throws
        // ArrayIndexOutOfBoundsException at the last name. For example, json("mobile", "138",
        // "sms_code", "1234") gives {"mobile":"138","sms_code":"1234"}.
        for (int i = 0; i < pairs.length; i += 2) {
            json.addProperty(pairs[i], pairs[i + 1]);
        }
        return json.toString();
    }

    @Override
    public void hasNeedGraphVerify(String phone, final GraphVerifyDialogCallback callback) {
        ImpJHHttp.getInstance().post("passport/needimgcode", null, json("mobile", phone),
                new ImpRequestCallBack<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<Boolean> data) {
                        callback.needGraphVerify(data.getData());
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        // A failed request is reported as an unknown state, not as "no picture
                        // needed".
                        callback.setUnknownMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void checkSms(String phone, String imageCode, String smsCode, final CheckSmsListener listener) {
        // This body carries no img_key, only the typed picture code next to the SMS code.
        ImpJHHttp.getInstance().post("passport/checksms", null,
                json("mobile", phone, "img_code", imageCode, "sms_code", smsCode),
                new ImpRequestCallBack<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<Object> data) {
                        listener.onCheckSmsSuccess();
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        listener.onCheckSmsFailure(e.getMessage());
                    }
                });
    }

    @Override
    public void getGraphVerifyCode(final GraphVerifyDialogCallback callback) {
        ImpJHHttp.getInstance().post("passport/imgcode", null, null,
                new ImpRequestCallBack<BaseResponse<JsonObject>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<JsonObject> data) {
                        // The key is stored before the image is shown, so an SMS sent after the
                        // user reads the picture carries its key.
                        graphKey = data.getData().get("key").getAsString();
                        // img is Base64 text; it is decoded with default flags, and the bytes are
                        // then decoded into a Bitmap.
                        byte[] png = Base64.decode(data.getData().get("img").getAsString(), Base64.DEFAULT);
                        // decodeByteArray gives null when the bytes are not an image, and that
                        // null is passed on as is.
                        callback.setGraphVerifyImage(BitmapFactory.decodeByteArray(png, 0, png.length));
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        callback.setUnknownMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void sendSmsVerifyCode(final String phone, String imageCode, final SmsCallback callback) {
        // img_key is graphKey from the last getGraphVerifyCode on this instance, or null if none
        // has run.
        ImpJHHttp.getInstance().post("passport/sendsms", null,
                json("mobile", phone, "img_key", graphKey, "img_code", imageCode),
                new ImpRequestCallBack<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<Object> data) {
                        // Echoes the phone it was called with, because the reply body is not read.
                        callback.hasSendSmsComplete(phone);
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        callback.hasSendSmsError(e.getMessage());
                    }
                });
    }
}
