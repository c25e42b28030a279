/*
 * Loads one group-buy order's detail for a view. requestModelData hands the order JSON to a
 * GroupBuyOrderDetailModel, which calls back requestSuccess or requestFailure on this presenter.
 * Both callbacks pass their result on only while the view is still attached. destroyView detaches
 * the view, so any result that arrives later is dropped.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.contract.GroupBuyOrderContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.GroupBuyOrderDetailModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.GroupBuyOrderDetailBean;

public class GroupBuyOrderDetailPresenter implements GroupBuyOrderContract.IGroupBuyOrderDetailPresenter, ModelDataCallBack<GroupBuyOrderDetailBean> {

    private GroupBuyOrderContract.IGroupBuyOrderDetailView mIGroupBuyOrderDetailView;
    /**
     * The model is created along with the presenter and lives as long as it does; only the view
     * reference is ever released.
     */
    private GroupBuyOrderContract.IGroupBuyOrderDetailModel mIGroupBuyOrderDetailModel = new GroupBuyOrderDetailModel();

    public GroupBuyOrderDetailPresenter(GroupBuyOrderContract.IGroupBuyOrderDetailView IGroupBuyOrderDetailView) {
        this.mIGroupBuyOrderDetailView = IGroupBuyOrderDetailView;
    }

    @Override
    public void requestModelData(String orderJson) {
        // The JSON string goes to the model unchanged, with this presenter as the callback for
        // both outcomes.
        this.mIGroupBuyOrderDetailModel.requestData(orderJson,this);
    }

    @Override
    public void destroyView() {
        if (this.mIGroupBuyOrderDetailView!=null)
            this.mIGroupBuyOrderDetailView = null;
    }


    @Override
    public void refreshData(String orderId) {

    }

    @Override
    public void requestSuccess(BaseResponse<GroupBuyOrderDetailBean> response) {
        // The response data goes to the view without a null check, unless the view is gone.
        if (this.mIGroupBuyOrderDetailView != null)
            this.mIGroupBuyOrderDetailView.paddingData(response.getData());
            //向界面填充数据
    }

    @Override
    public void requestFailure(String failReason) {
        if (this.mIGroupBuyOrderDetailView != null)
            this.mIGroupBuyOrderDetailView.dataRequestError(failReason);
    }
}
