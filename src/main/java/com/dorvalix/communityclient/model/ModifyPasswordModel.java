/*
 * Posts the old password, the new one and its repetition, then reports a fixed success text or the
 * server's error message.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.ModifyPasswordContract;
import com.dorvalix.communityclient.interfaces.ModifyPasswordListener;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.google.gson.JsonObject;

/**
 * Changes the password; the server checks the old one and that the new one was repeated.
 */
public class ModifyPasswordModel implements ModifyPasswordContract.ModifyPasswordModel {
    @Override
    public void modifyPassword(String password, String newPassword, String repeatNewPassword, final ModifyPasswordListener listener) {
        JsonObject json = new JsonObject();
        // All three go as typed; this code does not check that the new and repeated passwords
        // match.
        json.addProperty("old_passwd", password);
        json.addProperty("new_passwd", newPassword);
        json.addProperty("re_passwd", repeatNewPassword);
        ImpJHHttp.getInstance().post("client/v3/member/passwd", null, json.toString(), new ImpRequestCallBack<BaseResponse<Object>>() {
            @Override
            public void onSuccess(String result, BaseResponse<Object> data) {
                // The reply body is not read; the success text is fixed ("password changed
                // successfully").
                listener.onModifySuccess("密码修改成功");
            }

            @Override
            public void onFailure(String url, Exception e) {
                // Only the exception's message passes on, and it can be null.
                listener.onModifyFailure(e.getMessage());
            }
        });
    }
}
