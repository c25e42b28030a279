/*
 * Posts the caller's JSON to the in-shop order detail endpoint and reports back through
 * ModelDataCallBack. ImpJHHttp makes that call on the main thread after the body has been parsed
 * into a BaseResponse of ToShopBuyOrderDetailBean.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.ToShopBuyOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.ToShopBuyOrderDetailBean;

/**
 * Asks the server for one in-shop order; the parameter is the request's JSON, {"order_id":...}.
 */
public class ToShopBuyOrderDetailModel implements ToShopBuyOrderContract.IToShopBuyOrderDetailModel {

    @Override
    public void requestData(String json, final ModelDataCallBack callBack) {
        ImpJHHttp.getInstance().post("client/v3/shop/order/detail", null, json, new ImpRequestCallBack<BaseResponse<ToShopBuyOrderDetailBean>>() {
            @Override
            public void onSuccess(String result, BaseResponse<ToShopBuyOrderDetailBean> data) {
                // The whole BaseResponse goes on, so the caller reads the bean from getData().
                // This runs only when error is "0".
                callBack.requestSuccess(data);
            }

            @Override
            public void onFailure(String url, Exception e) {
                callBack.requestFailure(e.getMessage());
            }
        });
    }
}
