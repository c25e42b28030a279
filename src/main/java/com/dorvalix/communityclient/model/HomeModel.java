/*
 * Loads the home page for a location in two requests: requestData posts lat and lng for the page
 * itself, and requestHomeBizData adds a page number for the merchants list. Both parse a HomeBean.
 * The page arrives through requestSuccess and the list through obtainHomeModel, so one
 * HomeModelCallback can tell them apart, while failures of either go to requestFailure.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.HomeContract;
import com.dorvalix.communityclient.interfaces.HomeModelCallback;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.HomeBean;
import com.google.gson.JsonObject;

/**
 * 首页数据：按定位点请求首页各栏目与附近商家列表
 */
public class HomeModel implements HomeContract.HomeModel {

    @Override
    public void requestData(double lat, double lng, final HomeModelCallback callBack) {
        ImpJHHttp.getInstance().post("client/v3/index", null, position(lat, lng).toString(),
                new ImpRequestCallBack<BaseResponse<HomeBean>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<HomeBean> data) {
                        callBack.requestSuccess(data);
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        callBack.requestFailure(e.getMessage());
                    }
                });
    }

    @Override
    public void requestHomeBizData(double lat, double lng, int page, final HomeModelCallback callBack) {
        // (31.2, 121.5, 2) gives {"lat":31.2,"lng":121.5,"page":2}.
        JsonObject json = position(lat, lng);
        json.addProperty("page", page);
        ImpJHHttp.getInstance().post("client/v3/index/items", null, json.toString(),
                new ImpRequestCallBack<BaseResponse<HomeBean>>() {
                    @Override
                    public void onSuccess(String result, BaseResponse<HomeBean> data) {
                        // Goes to obtainHomeModel, not requestSuccess, so a list page is not taken
                        // for the whole home page.
                        callBack.obtainHomeModel(data);
                    }

                    @Override
                    public void onFailure(String url, Exception e) {
                        callBack.requestFailure(e.getMessage());
                    }
                });
    }

    /**
     * Builds a new object on each call, so the page added in one request never carries over to
     * another.
     */
    private JsonObject position(double lat, double lng) {
        JsonObject json = new JsonObject();
        json.addProperty("lat", lat);
        json.addProperty("lng", lng);
        return json;
    }
}
