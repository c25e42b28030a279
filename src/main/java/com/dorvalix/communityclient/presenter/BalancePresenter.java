/*
 * Fetches balance information for a view. getBalanceInfo asks a BalanceModel for the data and
 * passes this presenter as the callback. requestSuccess then hands the response data to the view.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.BalanceContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.BalanceModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.BalanceBean;

public class BalancePresenter implements BalanceContract.BalancePresenter, ModelDataCallBack<BalanceBean> {

    private BalanceContract.BalanceView iBalanceView;
    private BalanceContract.BalanceModel iBalanceModel;

    public BalancePresenter(BalanceContract.BalanceView iBalanceView) {
        this.iBalanceView = iBalanceView;
        // Each presenter builds its own BalanceModel, so one model is not shared between screens.
        this.iBalanceModel = new BalanceModel();
    }

    @Override
    public void getBalanceInfo() {
        iBalanceModel.getBalanceInfo(this);
    }

    @Override
    public void requestSuccess(BaseResponse<BalanceBean> response) {
        // The data is passed on exactly as the response holds it, with no check on its content.
        iBalanceView.setBalanceInfo(response.getData());
    }

    @Override
    public void requestFailure(String message) {

    }
}
