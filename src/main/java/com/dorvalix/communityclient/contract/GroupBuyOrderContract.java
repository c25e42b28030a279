/*
 * Declares two presenter, model and view sets for group-buy orders, one named Detail and one named
 * Item, each loaded by orderId. Both models take a raw ModelDataCallBack, so the compiler does not
 * check which bean is delivered; the detail view takes a GroupBuyOrderDetailBean.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.model.GroupBuyOrderBean;
import com.dorvalix.communityclient.pojo.GroupBuyOrderDetailBean;
import com.dorvalix.communityclient.presenter.IBasePresenter;
import com.dorvalix.communityclient.view.IBaseView;

public interface GroupBuyOrderContract {
    interface IGroupBuyOrderDetailPresenter extends IBasePresenter {
        void refreshData(String orderId);
    }

    interface IGroupBuyOrderDetailModel {
        /**
         * The callback is raw, so its value reaches the presenter untyped and must match the
         * GroupBuyOrderDetailBean that paddingData expects.
         */
        void requestData(String orderId, ModelDataCallBack callBack);
    }

    interface IGroupBuyOrderDetailView extends IBaseView {
        void paddingData(GroupBuyOrderDetailBean groupBuyOrderDetailBean);

        void dataRequestError(String msg);
    }

    interface IGroupBuyOrderItemPresenter extends IBasePresenter {
        void refreshData(String orderId);
    }

    interface IGroupBuyOrderItemModel {
        /**
         * Same signature as the detail model's requestData; only the bean handed to the callback
         * tells the two apart.
         */
        void requestData(String orderId, ModelDataCallBack callBack);
    }

    /**
     * This view's paddingData takes a GroupBuyOrderBean rather than the detail bean.
     */
    interface IGroupBuyOrderView extends IBaseView {
        void paddingData(GroupBuyOrderBean groupBuyOrderBean);

        void dataRequestError(String msg);
    }
}
