/*
 * Posts three member requests through ImpJHHttp.getInstance(): the balance, the recharge options,
 * and a recharge order for a chosen pay type and amount. Each method passes the parsed reply on
 * unchanged or, on failure, only the exception's message. No state is kept between calls, so they
 * can be made in any order.
 */
package com.dorvalix.communityclient.model;

import com.dorvalix.communityclient.contract.BalanceContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.interfaces.PayListener;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.BalanceBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Balance, recharge options and recharge requests to the server.
 */
public class BalanceModel implements BalanceContract.BalanceModel {

    @Override
    public void getBalanceInfo(final ModelDataCallBack<BalanceBean> callBack) {
        ImpJHHttp.getInstance().post("client/v3/member/balance", null, null, new ImpRequestCallBack<BaseResponse<BalanceBean>>() {
            @Override
            public void onSuccess(String result, BaseResponse<BalanceBean> data) {
                callBack.requestSuccess(data);
            }

            @Override
            public void onFailure(String url, Exception e) {
                // Only the message reaches the presenter, and Throwable.getMessage() can be null.
                callBack.requestFailure(e.getMessage());
            }
        });
    }

    @Override
    public void requestRechargeInfo(final ModelDataCallBack<BalanceRechargeBean> callBack) {
        ImpJHHttp.getInstance().post("client/v3/member/recharge/info", null, null, new ImpRequestCallBack<BaseResponse<BalanceRechargeBean>>() {
            @Override
            public void onSuccess(String result, BaseResponse<BalanceRechargeBean> data) {
                callBack.requestSuccess(data);
            }

            @Override
            public void onFailure(String url, Exception e) {
                callBack.requestFailure(e.getMessage());
            }
        });
    }

    @Override
    public void requestPay(String payType, String money, final PayListener listener) {
        // The body is {"code": payType, "amount": money}, and money stays a string: "50" is sent
        // as "50", not 50.
        JSONObject json = new JSONObject();
        try {
            json.put("code", payType);
            json.put("amount", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImpJHHttp.getInstance().post("client/v3/member/recharge", null, json.toString(), new ImpRequestCallBack<BaseResponse<DataInfos>>() {
            @Override
            public void onSuccess(String result, BaseResponse<DataInfos> data) {
                // Success means the request was answered; whether the order is paid is in
                // pay_status of the DataInfos passed on.
                listener.paySuccess(data.getData());
            }

            @Override
            public void onFailure(String url, Exception e) {
                listener.payFailure(e.getMessage());
            }
        });
    }
}
