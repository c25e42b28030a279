/*
 * Posts the caller's JSON to the take-out order detail endpoint. It passes either the parsed
 * BaseResponse of WaimaiOrderDetailBean or the failure message to a ModelDataCallBack, on the main
 * thread.
 */
package com.dorvalix.communityclient.model;

import android.support.annotation.NonNull;

import com.dorvalix.communityclient.contract.WaimaiOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.WaimaiOrderDetailBean;

/**
 * Loads one take-out order; the argument is the request body ({"order_id":..}).
 */
public class WaimaiOrderDetailModel implements WaimaiOrderContract.IWaimaiOrderDetailModel {
    @Override
    public void requestData(String json, final ModelDataCallBack callBack) {
        ImpJHHttp.getInstance().post("client/v3/waimai/order/detail", null, json, new ImpRequestCallBack<BaseResponse<WaimaiOrderDetailBean>>() {
            @Override
            public void onSuccess(@NonNull String result, @NonNull BaseResponse<WaimaiOrderDetailBean> data) {
                // The caller gets the whole response and reads the order from getData(). ImpJHHttp
                // calls this only after the error field is "0".
                callBack.requestSuccess(data);
            }

            @Override
            public void onFailure(@NonNull String url, @NonNull Exception e) {
                // This is the server's own message when it answered with an error, or the
                // transport or parse error otherwise.
                callBack.requestFailure(e.getMessage());
            }
        });
    }
}
