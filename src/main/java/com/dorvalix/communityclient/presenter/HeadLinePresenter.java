/*
 * Loads headline pages by category. refreshData asks a HeadLineModel for a given category id and
 * page number. The model's success or failure callback then goes straight to the view.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.HeadLineContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.HeadLineModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.HeadLineBean;

public class HeadLinePresenter implements HeadLineContract.IHeadLinePresenter,ModelDataCallBack<HeadLineBean> {

    /**
     * The view is held for the presenter's whole life, and no method here clears it, so every
     * callback reaches it.
     */
    private HeadLineContract.IHeadLineView headLineView;
    private HeadLineContract.IHeadLineModel headLineModel = new HeadLineModel();

    public HeadLinePresenter(HeadLineContract.IHeadLineView IheadLineView) {
        this.headLineView = IheadLineView;
    }


    @Override
    public void refreshData(String categoryId, int nextPage) {
        headLineModel.requestData(categoryId,nextPage,this);
    }

    @Override
    public void requestSuccess(BaseResponse<HeadLineBean> response) {
        headLineView.paddingData(response.getData());
    }

    @Override
    public void requestFailure(String message) {
        headLineView.dataRequestError(message);
    }


}
