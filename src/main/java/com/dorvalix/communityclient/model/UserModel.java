/*
 * Fetches the user summary for whatever token ImpJHHttp sends in its header. The body is null,
 * which ImpJHHttp posts as {}.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.MineContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.MineBean;

/**
 * 我的：当前 token 的用户概况
 */
public class UserModel implements MineContract.IUserModel {

    @Override
    public void requestUserModel(final ModelDataCallBack callBack) {
        // The answer is parsed into a BaseResponse of MineBean. UserProfileModel reuses this
        // method for the profile screen, so changing the endpoint or the bean type changes both
        // screens.
        ImpJHHttp.getInstance().post("client/v3/member/index", null, null,
                new ImpRequestCallBack<BaseResponse<MineBean>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<MineBean> data) {
                        callBack.requestSuccess(data);
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        callBack.requestFailure(e.getMessage());
                    }
                });
    }
}
