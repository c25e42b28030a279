/*
 * Checks the server for a newer app build and changes the member's phone number. checkUpdate
 * compares the server's version_code with the installed versionCode, then calls hasUpdate,
 * noUpdate or, on failure, checkFailure. changePhone posts the new number with its SMS code and
 * echoes the number back on success.
 */
package com.dorvalix.communityclient.model;

import android.content.pm.PackageManager;

import com.dorvalix.communityclient.App;
import com.dorvalix.communityclient.contract.SettingsContract;
import com.dorvalix.communityclient.interfaces.CheckUpdateListener;
import com.dorvalix.communityclient.interfaces.UpdatePhoneListener;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.google.gson.JsonObject;

/**
 * The latest version of the app (an update when its code is above the installed one) and the phone change.
 */
public class SettingsModel implements SettingsContract.SettingsModel {
    @Override
    public void checkUpdate(final CheckUpdateListener listener) {
        ImpJHHttp.getInstance().post("client/v3/version", null, null, new ImpRequestCallBack<BaseResponse<JsonObject>>() {
            @Override
            public void onSuccess(String result, BaseResponse<JsonObject> data) {
                JsonObject v = data.getData();
                // The test is strictly greater, so equal codes count as current: server 12 against
                // installed 11 offers the update, while 12 against 12 reports the latest version.
                if (v.get("version_code").getAsInt() > installedVersionCode()) {
                    // version_name, download_url, content, file_size and is_must must all be in
                    // the reply, because get returns null for a missing name and the chained call
                    // would then throw.
                    listener.hasUpdate(v.get("version_name").getAsString(), v.get("download_url").getAsString(),
                            v.get("content").getAsString(), v.get("file_size").getAsString(), v.get("is_must").getAsBoolean());
                } else {
                    // The text is fixed ("already the latest version").
                    listener.noUpdate("已是最新版本");
                }
            }

            @Override
            public void onFailure(String url, Exception e) {
                listener.checkFailure(e.getMessage());
            }
        });
    }

    @Override
    public void changePhone(final String newPhone, String smsCode, final UpdatePhoneListener listener) {
        JsonObject json = new JsonObject();
        json.addProperty("mobile", newPhone);
        json.addProperty("sms_code", smsCode);
        ImpJHHttp.getInstance().post("client/v3/member/mobile", null, json.toString(), new ImpRequestCallBack<BaseResponse<Object>>() {
            @Override
            public void onSuccess(String result, BaseResponse<Object> data) {
                // Echoes newPhone, because the reply body is not read.
                listener.onChangeSuccess(newPhone);
            }

            @Override
            public void onFailure(String url, Exception e) {
                listener.onChangeFailure(e.getMessage());
            }
        });
    }

    /**
     * Reads versionCode of this app's own package. If the package is not found it returns 0, so
     * any server code above 0 then counts as an update.
     */
    private static int installedVersionCode() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
