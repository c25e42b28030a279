/*
 * Posts the caller's JSON to the farmer detail endpoint through the shared ImpJHHttp client. The
 * answer reaches a ShareVegetableModelCallBack on the main thread.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.ShareVegetableFiledContract;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.net.ShareVegetableModelCallBack;

/**
 * Asks the server for a shared vegetable field; the parameter is the request's JSON, {"farmer_id":...}.
 */
public class ShareVegetableFiledModel implements ShareVegetableFiledContract.IShareVegetableFiledModel {

    @Override
    public void requestData(String json, final ShareVegetableModelCallBack callBack) {
        ImpJHHttp.getInstance().post("client/v3/farmer/detail", null, json, new ImpRequestCallBack<BaseResponse<ShareVegetableFiledBean>>() {
            @Override
            public void onSuccess(String result, BaseResponse<ShareVegetableFiledBean> data) {
                // Only the inner bean goes to the caller, not the whole BaseResponse. ImpJHHttp
                // has already turned any error other than "0" into a failure, so this runs only on
                // a good answer.
                callBack.requestSuccess(data.getData());
            }

            @Override
            public void onFailure(String url, Exception e) {
                callBack.requestFailure(e.getMessage());
            }
        });
    }
}
