/*
 * The view's order JSON goes to WaimaiOrderDetailModel, and the BaseResponse it returns through
 * this presenter is unwrapped for the view; after destroyView, answers are dropped.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.WaimaiOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.WaimaiOrderDetailModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.WaimaiOrderDetailBean;

/**
 * Loads one take-out order (the argument is the request body) and hands it or the failure to the view.
 */
public class WaimaiOrderDetailPresenter implements WaimaiOrderContract.IWaimaiOrderDetailPresenter, ModelDataCallBack<WaimaiOrderDetailBean> {

    private WaimaiOrderContract.IWaimaiOrderDetailView mView;
    private WaimaiOrderContract.IWaimaiOrderDetailModel mModel = new WaimaiOrderDetailModel();

    public WaimaiOrderDetailPresenter(WaimaiOrderContract.IWaimaiOrderDetailView view) {
        mView = view;
    }

    @Override
    public void requestModelData(String orderJson) {
        mModel.requestData(orderJson, this);
    }

    @Override
    public void refreshData(String orderJson) {
        // A refresh goes through requestModelData, so both send exactly the same request.
        requestModelData(orderJson);
    }

    @Override
    public void destroyView() {
        // Clearing the view makes both callbacks below skip answers that arrive later.
        mView = null;
    }

    @Override
    public void requestSuccess(BaseResponse<WaimaiOrderDetailBean> response) {
        if (mView != null) {
            // The view receives the data only, not the response wrapper.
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
