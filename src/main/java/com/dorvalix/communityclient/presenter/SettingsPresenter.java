/*
 * Three models serve the settings screen: UserModel for the summary, SettingsModel for the version
 * check and BindPhoneModel for binding and unbinding WeChat. The presenter stays subscribed to
 * EventBus from construction until onDestroy, so onDestroy has to be called or EventBus keeps
 * holding it. Every answer checks the view first, because answers can still arrive after the view
 * is gone.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.App;
import com.dorvalix.communityclient.contract.BindPhoneContract;
import com.dorvalix.communityclient.contract.MineContract;
import com.dorvalix.communityclient.contract.SettingsContract;
import com.dorvalix.communityclient.interfaces.CheckUpdateListener;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.BindPhoneModel;
import com.dorvalix.communityclient.model.SettingsModel;
import com.dorvalix.communityclient.model.UserModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.MineBean;
import com.dorvalix.communityclient.pojo.WxBindBean;
import com.dorvalix.communityclient.pojo.WxLoginBean;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Settings: the user summary, the version check and WeChat binding. Binding asks WeChat to sign in; the
 * WeChat identity comes back from WXEntryActivity as a WxLoginBean event and is bound to the user.
 * After onDestroy no answer reaches the view.
 */
public class SettingsPresenter implements SettingsContract.SettingsPresenter, ModelDataCallBack<MineBean>, CheckUpdateListener {
    private SettingsContract.SettingsView iSettingsView;
    private final SettingsContract.SettingsModel iSettingsModel = new SettingsModel();
    private final MineContract.IUserModel iUserModel = new UserModel();
    private final BindPhoneContract.BindPhoneModel iBindPhoneModel = new BindPhoneModel();

    public SettingsPresenter(SettingsContract.SettingsView iSettingsView) {
        this.iSettingsView = iSettingsView;
        // Registered here so onWxAuthorized can receive the WeChat result; EventBus keeps a
        // reference to this presenter until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getSettingsDetails() {
        iUserModel.requestUserModel(this);
    }

    @Override
    public void checkUpdate() {
        iSettingsModel.checkUpdate(this);
    }

    @Override
    public void bindWeChat() {
        // An authorization request: scope snsapi_userinfo asks for access to the user's profile,
        // and WeChat returns the state value unchanged with its response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bind";
        WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID").sendReq(req);
    }

    /**
     * Runs for every WxLoginBean posted while this presenter is registered; the openid and unionid
     * from it are sent to BindPhoneModel, with null for the first two arguments.
     */
    @Subscribe
    public void onWxAuthorized(WxLoginBean wx) {
        iBindPhoneModel.requestBindWx(null, null, wx.getWx_openid(), wx.getWx_unionid(), new BindPhoneContract.ResultCallback() {
            @Override
            public void onSuccess(WxBindBean bean) {
                if (iSettingsView != null) {
                    iSettingsView.bindWxSuccess();
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (iSettingsView != null) {
                    iSettingsView.bindWxFail(errMsg);
                }
            }
        });
    }

    @Override
    public void unBindWeChat() {
        iBindPhoneModel.requestUnbindWx(new BindPhoneContract.ResultCallback() {
            @Override
            public void onSuccess(WxBindBean bean) {
                if (iSettingsView != null) {
                    iSettingsView.unBindSuccess();
                }
            }

            // Unbind failures go through showMessage instead of a dedicated view method, unlike
            // bind failures.
            @Override
            public void onFail(String errMsg) {
                showMessage(errMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering stops further WeChat events; clearing the view makes every null check in
        // this class drop answers still in flight.
        EventBus.getDefault().unregister(this);
        iSettingsView = null;
    }

    @Override
    public void requestSuccess(BaseResponse<MineBean> response) {
        if (iSettingsView != null) {
            iSettingsView.setSettingsDetails(response.getData());
        }
    }

    @Override
    public void requestFailure(String message) {
        showMessage(message);
    }

    @Override
    public void hasUpdate(String versionName, String downloadUrl, String updateContent, String fileSize, boolean isMust) {
        if (iSettingsView != null) {
            iSettingsView.hasUpdate(versionName, downloadUrl, updateContent, fileSize, isMust);
        }
    }

    @Override
    public void noUpdate(String msg) {
        if (iSettingsView != null) {
            iSettingsView.noUpdate(msg);
        }
    }

    @Override
    public void checkFailure(String msg) {
        showMessage(msg);
    }

    /**
     * Shared by requestFailure, checkFailure and the unbind failure so every error message gets
     * the same null check.
     */
    private void showMessage(String msg) {
        if (iSettingsView != null) {
            iSettingsView.showMessage(msg);
        }
    }
}
