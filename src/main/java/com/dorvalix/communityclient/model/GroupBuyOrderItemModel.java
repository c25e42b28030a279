/*
 * Posts the given JSON body to the group-buy order list endpoint, then hands the page, parsed as
 * GroupBuyOrderBean, or the failure message to the callback.
 */
package com.dorvalix.communityclient.model;

import android.support.annotation.NonNull;

import com.dorvalix.communityclient.contract.GroupBuyOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;

/**
 * Loads one page of group-buy orders; the argument is the request body ({"page":..,"type":..}).
 */
public class GroupBuyOrderItemModel implements GroupBuyOrderContract.IGroupBuyOrderItemModel {
    @Override
    public void requestData(String json, final ModelDataCallBack callBack) {
        ImpJHHttp.getInstance().post("client/v3/tuan/order/items", null, json, new ImpRequestCallBack<BaseResponse<GroupBuyOrderBean>>() {
            @Override
            public void onSuccess(@NonNull String result, @NonNull BaseResponse<GroupBuyOrderBean> data) {
                callBack.requestSuccess(data);
            }

            @Override
            public void onFailure(@NonNull String url, @NonNull Exception e) {
                callBack.requestFailure(e.getMessage());
            }
        });
    }
}
