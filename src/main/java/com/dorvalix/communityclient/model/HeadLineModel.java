/*
 * Requests the headline items for one category and page, then passes the parsed HeadLineBean or
 * the error message back.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.HeadLineContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.HeadLineBean;
import com.google.gson.JsonObject;

/**
 * 头条：分类 "0" 取分类列表，其它分类按页取条目
 */
public class HeadLineModel implements HeadLineContract.IHeadLineModel {

    @Override
    public void requestData(String headLineId, int page, final ModelDataCallBack callBack) {
        JsonObject json = new JsonObject();
        // headLineId goes as a string and page as a number: ("0", 1) gives
        // {"cat_id":"0","page":1}.
        json.addProperty("cat_id", headLineId);
        json.addProperty("page", page);
        ImpJHHttp.getInstance().post("client/v3/headline/items", null, json.toString(),
                new ImpRequestCallBack<BaseResponse<HeadLineBean>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<HeadLineBean> data) {
                        callBack.requestSuccess(data);
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        callBack.requestFailure(e.getMessage());
                    }
                });
    }
}
