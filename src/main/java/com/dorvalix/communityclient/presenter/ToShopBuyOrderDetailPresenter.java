/*
 * Sends the view's JSON request body to ToShopBuyOrderDetailModel; the model answers through this
 * presenter, which unwraps the BaseResponse and gives its data, or the error message, to the view.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.ToShopBuyOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.ToShopBuyOrderDetailModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.ToShopBuyOrderDetailBean;

/**
 * Loads one in-shop order and passes it, or the failure reason, to the view.
 */
public class ToShopBuyOrderDetailPresenter implements ToShopBuyOrderContract.IToShopBuyOrderDetailPresenter, ModelDataCallBack<ToShopBuyOrderDetailBean> {

    private ToShopBuyOrderContract.IToShopBuyOrderDetailView mView;
    private ToShopBuyOrderContract.IToShopBuyOrderDetailModel mModel = new ToShopBuyOrderDetailModel();

    public ToShopBuyOrderDetailPresenter(ToShopBuyOrderContract.IToShopBuyOrderDetailView view) {
        this.mView = view;
    }

    @Override
    public void requestModelData(String json) {
        mModel.requestData(json, this);
    }

    @Override
    public void refreshData(String json) {
        // A refresh repeats the first request with the body it is given.
        mModel.requestData(json, this);
    }

    @Override
    public void destroyView() {
        // Detaches the view; the null checks in both callbacks then drop answers that arrive
        // later.
        mView = null;
    }

    @Override
    public void requestSuccess(BaseResponse<ToShopBuyOrderDetailBean> response) {
        if (mView != null) {
            // Only getData() goes on; the wrapper's other fields are not passed to the view.
            mView.paddingData(response.getData());
        }
    }

    @Override
    public void requestFailure(String message) {
        if (mView != null) {
            mView.dataRequestError(message);
        }
    }
}
