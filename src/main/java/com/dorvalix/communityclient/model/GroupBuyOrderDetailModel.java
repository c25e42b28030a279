/*
 * Posts the given JSON body to the group-buy order detail endpoint, then hands the reply, parsed
 * as GroupBuyOrderDetailBean, or the failure message to the callback.
 */
package com.dorvalix.communityclient.model;

import android.support.annotation.NonNull;

import com.dorvalix.communityclient.contract.GroupBuyOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.GroupBuyOrderDetailBean;

/**
 * Loads one group-buy order; the argument is the request body ({"order_id":..}).
 */
public class GroupBuyOrderDetailModel implements GroupBuyOrderContract.IGroupBuyOrderDetailModel {
    @Override
    public void requestData(String json, final ModelDataCallBack callBack) {
        ImpJHHttp.getInstance().post("client/v3/tuan/order/detail", null, json, new ImpRequestCallBack<BaseResponse<GroupBuyOrderDetailBean>>() {
            @Override
            public void onSuccess(@NonNull String result, @NonNull BaseResponse<GroupBuyOrderDetailBean> data) {
                callBack.requestSuccess(data);
            }

            @Override
            public void onFailure(@NonNull String url, @NonNull Exception e) {
                // Only the message passes on, and Throwable.getMessage() can be null.
                callBack.requestFailure(e.getMessage());
            }
        });
    }
}
