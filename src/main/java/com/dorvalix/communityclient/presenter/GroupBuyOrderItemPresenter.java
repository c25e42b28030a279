/*
 * Keeps one view and one GroupBuyOrderItemModel, and routes the model's success and failure
 * callbacks to the view only while the view is attached. refreshData sends exactly the same
 * request as requestModelData. Any difference between a first load and a refresh has to be carried
 * in the JSON or handled by the view.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.GroupBuyOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.GroupBuyOrderBean;
import com.dorvalix.communityclient.model.GroupBuyOrderItemModel;
import com.dorvalix.communityclient.net.BaseResponse;

/**
 * Loads group-buy order data for a JSON request and passes it, or the failure reason, to the view.
 */
public class GroupBuyOrderItemPresenter implements GroupBuyOrderContract.IGroupBuyOrderItemPresenter, ModelDataCallBack<GroupBuyOrderBean> {

    /**
     * The model is built by the field initializer, before the constructor runs, and is never
     * reassigned, so it is never null.
     */
    private GroupBuyOrderContract.IGroupBuyOrderItemModel mIGroupBuyOrderItemModel = new GroupBuyOrderItemModel();
    private GroupBuyOrderContract.IGroupBuyOrderView mIGroupBuyOrderView;

    public GroupBuyOrderItemPresenter(GroupBuyOrderContract.IGroupBuyOrderView IGroupBuyOrderView) {
        this.mIGroupBuyOrderView = IGroupBuyOrderView;
    }

    @Override
    public void requestModelData(String orderJson) {
        this.mIGroupBuyOrderItemModel.requestData(orderJson,this);
    }


    @Override
    public void requestSuccess(BaseResponse<GroupBuyOrderBean> response) {
        if (this.mIGroupBuyOrderView != null)
            this.mIGroupBuyOrderView.paddingData(response.getData());
        //将数据添加到界面中
    }



    @Override
    public void requestFailure(String failResponse) {
        if (this.mIGroupBuyOrderView != null)
            this.mIGroupBuyOrderView.dataRequestError(failResponse);
        // 将失败原因提示到界面中
    }

    @Override
    public void destroyView() {
        // Clearing the view is what gives the null checks in the callbacks their purpose: a
        // response that lands after this call does nothing.
        if (this.mIGroupBuyOrderView!=null)
            this.mIGroupBuyOrderView = null;
    }

    @Override
    public void refreshData(String orderJson) {
        this.mIGroupBuyOrderItemModel.requestData(orderJson,this);
    }
}
