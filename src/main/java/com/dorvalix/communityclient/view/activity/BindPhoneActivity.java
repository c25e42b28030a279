/*
 * Phone-binding step for a WeChat login, built on the registration flow it extends. The starting
 * intent carries the openid and unionid, and bindPhone sends them with the phone number and SMS
 * code through BindPhoneModel. On success the token is stored in Hawk under "user_token", the same
 * key SharedPreferencesUtil.cleanData deletes, and RESULT_OK is returned. On failure the error is
 * shown and the screen stays open.
 */
package com.dorvalix.communityclient.view.activity;

import android.content.Context;
import android.content.Intent;

import com.dorvalix.communityclient.contract.BindPhoneContract;
import com.dorvalix.communityclient.model.BindPhoneModel;
import com.dorvalix.communityclient.pojo.WxBindBean;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

/**
 * 微信登录绑定手机号：手机号、短信验证码两步，绑定后保存 token 并以 RESULT_OK 返回
 */
public class BindPhoneActivity extends RegisterActivity {

    public static Intent getIntentForBindWxAndPhone(Context context, String openid, String unionid, String nickname, String face) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("nickname", nickname);
        return intent;
    }

    /**
     * Called by CheckCodeFragment once the SMS code is checked.
     */
    public void bindPhone(String phone, String smsCode) {
        // The openid and unionid are read back from the intent built by
        // getIntentForBindWxAndPhone.
        new BindPhoneModel().reqeuestBindPhoneForWxLogin(phone, smsCode, getIntent().getStringExtra("openid"),
                getIntent().getStringExtra("unionid"), new BindPhoneContract.ResultCallback() {
                    @Override
                    public void onSuccess(WxBindBean bean) {
                        // The token is stored before finish, so whoever receives RESULT_OK can
                        // already read it.
                        Hawk.put("user_token", bean.getToken());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        ToastUtil.show(BindPhoneActivity.this, errMsg);
                    }
                });
    }
}
