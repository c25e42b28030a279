/*
 * Loads the user's profile page data through a UserModel. It chooses between the logged-in and
 * logged-out layouts based on a token stored with Hawk.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.MineContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.UserModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.MineBean;
import com.orhanobut.hawk.Hawk;

public class MinePresenter implements MineContract.IMinePresenter, ModelDataCallBack<MineBean>{

    private MineContract.IUserModel iMineModel;

    private MineContract.IMineView iMineView;

    public MinePresenter(MineContract.IMineView iMineView) {
        this.iMineView = iMineView;
        this.iMineModel = new UserModel();
    }

    @Override
    public boolean hasLogin() {
        // Being logged in here means only that a value exists under the user_token key; the
        // value's content is not checked.
        return Hawk.get("user_token") != null;
    }

    @Override
    public void requestData() {
        iMineModel.requestUserModel(this);
    }

    @Override
    public void requestSuccess(BaseResponse<MineBean> response) {
        MineBean data = response.getData();
        // The choice depends on the stored token, not on the response. Orders and functions load
        // in both cases, with the same data.
        if (hasLogin()) {
            iMineView.login(data);
        } else {
            iMineView.noLogin();
        }
        iMineView.loadMyOrders(data);
        iMineView.loadFunctions(data);
    }

    @Override
    public void requestFailure(String message) {

    }
}
