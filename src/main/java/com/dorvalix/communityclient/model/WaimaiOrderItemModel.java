/*
 * Posts the caller's JSON to the take-out order list endpoint and hands one parsed page, a
 * BaseResponse of WaimaiOrderItemBean, to a ModelDataCallBack on the main thread.
 */
package com.dorvalix.communityclient.model;

import android.support.annotation.NonNull;

import com.dorvalix.communityclient.contract.WaimaiOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.WaimaiOrderItemBean;

/**
 * Loads one page of take-out orders; the argument is the request body ({"page":..,"type":..}).
 */
public class WaimaiOrderItemModel implements WaimaiOrderContract.IWaimaiOrderItemModel {
    @Override
    public void requestData(String json, final ModelDataCallBack callBack) {
        ImpJHHttp.getInstance().post("client/v3/waimai/order/items", null, json, new ImpRequestCallBack<BaseResponse<WaimaiOrderItemBean>>() {
            @Override
            public void onSuccess(@NonNull String result, @NonNull BaseResponse<WaimaiOrderItemBean> data) {
                // The whole response goes on, and the page's rows are read from
                // getData().getItems(). Paging is the caller's job: each call fetches only the
                // page named in the JSON.
                callBack.requestSuccess(data);
            }

            @Override
            public void onFailure(@NonNull String url, @NonNull Exception e) {
                // A non-"0" error, an HTTP error or a parse failure all arrive here as one message
                // string.
                callBack.requestFailure(e.getMessage());
            }
        });
    }
}
