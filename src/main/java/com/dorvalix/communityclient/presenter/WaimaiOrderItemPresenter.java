/*
 * The view's request JSON for an order page goes to WaimaiOrderItemModel; its answer comes back
 * through this presenter, which passes the unwrapped data or the error message on while a view is
 * attached.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.WaimaiOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.WaimaiOrderItemModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.WaimaiOrderItemBean;

/**
 * Loads a page of take-out orders (the argument is the request body) and hands it or the failure to the view.
 */
public class WaimaiOrderItemPresenter implements WaimaiOrderContract.IWaimaiOrderItemPredenter, ModelDataCallBack<WaimaiOrderItemBean> {

    private WaimaiOrderContract.IWaimaiOrderItemView mView;
    private WaimaiOrderContract.IWaimaiOrderItemModel mModel = new WaimaiOrderItemModel();

    public WaimaiOrderItemPresenter(WaimaiOrderContract.IWaimaiOrderItemView view) {
        mView = view;
    }

    @Override
    public void requestModelData(String orderJson) {
        mModel.requestData(orderJson, this);
    }

    @Override
    public void refreshData(String orderJson) {
        // Delegates to requestModelData, so a refresh is a repeat of the same request.
        requestModelData(orderJson);
    }

    @Override
    public void destroyView() {
        // Once cleared, late answers are dropped by the null checks that follow.
        mView = null;
    }

    @Override
    public void requestSuccess(BaseResponse<WaimaiOrderItemBean> response) {
        if (mView != null) {
            // Only getData() reaches the view.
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
