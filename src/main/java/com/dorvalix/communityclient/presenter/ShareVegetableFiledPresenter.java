/*
 * The view's JSON request body goes to ShareVegetableFiledModel, which answers through this
 * presenter as its callback; the result or error then reaches the view unless destroyView has
 * cleared it.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.ShareVegetableFiledContract;
import com.dorvalix.communityclient.model.ShareVegetableFiledBean;
import com.dorvalix.communityclient.model.ShareVegetableFiledModel;
import com.dorvalix.communityclient.net.ShareVegetableModelCallBack;

/**
 * Loads a shared vegetable field and passes it, or the failure reason, to the view.
 */
public class ShareVegetableFiledPresenter implements ShareVegetableFiledContract.IShareVegetableFiledPresenter, ShareVegetableModelCallBack {

    private ShareVegetableFiledContract.IShareVegetableFiledView mView;
    private ShareVegetableFiledContract.IShareVegetableFiledModel mModel = new ShareVegetableFiledModel();

    public ShareVegetableFiledPresenter(ShareVegetableFiledContract.IShareVegetableFiledView view) {
        this.mView = view;
    }

    @Override
    public void requestModelData(String json) {
        mModel.requestData(json, this);
    }

    /**
     * A refresh sends the same request as the first load, through the same model.
     */
    @Override
    public void refreshData(String json) {
        mModel.requestData(json, this);
    }

    @Override
    public void destroyView() {
        // Answers still in flight are dropped by the null checks below from now on; the presenter
        // has no way to take a view again.
        mView = null;
    }

    @Override
    public void requestSuccess(ShareVegetableFiledBean data) {
        if (mView != null) {
            mView.paddingData(data);
        }
    }

    @Override
    public void requestFailure(String message) {
        if (mView != null) {
            mView.dataRequestError(message);
        }
    }
}
