/*
 * Loads and edits the user's profile. Loading reuses UserModel's summary request. The nickname and
 * head icon edits each build a one-property JSON object and pass it to the update helper. The
 * helper posts to the given endpoint and gives the UpdateProfileListener either a face URL with a
 * fixed success text, or the failure message.
 */
package com.dorvalix.communityclient.model;

import android.util.Base64;

import com.dorvalix.communityclient.contract.UpdateProfileContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.interfaces.UpdateProfileListener;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import okio.Okio;

/**
 * The profile is the user summary of UserModel; the nickname and the head icon file are sent to the server.
 */
public class UserProfileModel extends UserModel implements UpdateProfileContract.IUpdateProfileModel {
    @Override
    public void requestUserProfile(ModelDataCallBack callBack) {
        requestUserModel(callBack);
    }

    @Override
    public void updateUserNickname(String nickname, UpdateProfileListener listener) {
        JsonObject json = new JsonObject();
        json.addProperty("nickname", nickname);
        update("client/v3/member/nickname", json, "昵称修改成功", listener);
    }

    /** The file goes up as Base64 in the JSON body; the answer names the new face URL. */
    @Override
    public void updateUserHeadIcon(File file, UpdateProfileListener listener) {
        JsonObject json = new JsonObject();
        try {
            // The whole file is read into memory before encoding. NO_WRAP leaves out the line
            // breaks that Base64 would otherwise add every 76 characters.
            json.addProperty("face", Base64.encodeToString(Okio.buffer(Okio.source(file)).readByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            // A read failure stops here, before any request is sent.
            listener.onUpdateFailure("图片读取失败");
            return;
        }
        update("client/v3/member/face", json, "头像上传成功", listener);
    }

    private void update(String api, JsonObject json, final String msg, final UpdateProfileListener listener) {
        ImpJHHttp.getInstance().post(api, null, json.toString(), new ImpRequestCallBack<BaseResponse<JsonObject>>() {
            @Override
            public void onSuccess(String result, BaseResponse<JsonObject> data) {
                // Only an answer whose data has a face key yields a URL; any other answer, such as
                // a nickname change, passes null. msg is the caller's fixed text, not the server's
                // message.
                listener.onUpdateSuccess(data.getData().has("face") ? data.getData().get("face").getAsString() : null, msg);
            }

            @Override
            public void onFailure(String url, Exception e) {
                listener.onUpdateFailure(e.getMessage());
            }
        });
    }
}
