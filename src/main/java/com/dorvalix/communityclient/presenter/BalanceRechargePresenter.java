/*
 * Drives the recharge screen through a BalanceModel that reports back to this one object in two
 * roles. It acts as a data callback for the recharge options and as a pay listener for payments.
 * getRechargeInfo leads to requestSuccess, which fills the view with the options. pay leads to
 * paySuccess, which hands the returned DataInfos to the view as a completed recharge.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.BalanceContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.interfaces.PayListener;
import com.dorvalix.communityclient.model.BalanceModel;
import com.dorvalix.communityclient.model.BalanceRechargeBean;
import com.dorvalix.communityclient.model.DataInfos;
import com.dorvalix.communityclient.net.BaseResponse;

public class BalanceRechargePresenter implements BalanceContract.BalanceRechargePresenter, PayListener, ModelDataCallBack<BalanceRechargeBean> {

    private BalanceContract.BalanceRechargeView iBalanceRechargeView;
    private BalanceContract.BalanceModel iBalanceModel;

    public BalanceRechargePresenter(BalanceContract.BalanceRechargeView iBalanceRechargeView) {

        this.iBalanceRechargeView = iBalanceRechargeView;
        this.iBalanceModel = new BalanceModel();
    }

    @Override
    public void getRechargeInfo() {
        iBalanceModel.requestRechargeInfo(this);
    }

    @Override
    public void pay(String payMethod, String money) {
        // The payment method and amount go to the model as strings, unchanged. The result arrives
        // later through paySuccess or payFailure on this same object.
        iBalanceModel.requestPay(payMethod, money, this);

    }

    @Override
    public void paySuccess(DataInfos dataInfos) {
        iBalanceRechargeView.rechargeSuccess(dataInfos);
    }

    @Override
    public void payFailure(String errorMessage) {

    }

    @Override
    public void requestSuccess(BaseResponse<BalanceRechargeBean> response) {
        iBalanceRechargeView.setRechargeInfo(response.getData());
    }

    @Override
    public void requestFailure(String message) {

    }
}
