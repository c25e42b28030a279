/*
 * Declares two presenter, model and view sets, Detail and Item, each loaded by orderId. Both
 * models take a raw ModelDataCallBack; the Detail view takes a ToShopBuyOrderDetailBean and the
 * Item view a ToShopBuyOrderItemBean.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.pojo.ToShopBuyOrderDetailBean;
import com.dorvalix.communityclient.pojo.ToShopBuyOrderItemBean;
import com.dorvalix.communityclient.presenter.IBasePresenter;
import com.dorvalix.communityclient.view.IBaseView;

public interface ToShopBuyOrderContract {
    interface IToShopBuyOrderDetailPresenter extends IBasePresenter {
        void refreshData(String orderId);
    }

    interface IToShopBuyOrderDetailModel {
        /**
         * The callback is raw, so nothing at compile time ties its value to
         * ToShopBuyOrderDetailBean.
         */
        void requestData(String orderId, ModelDataCallBack callBack);
    }

    interface IToShopBuyOrderDetailView extends IBaseView {
        void paddingData(ToShopBuyOrderDetailBean shopBuyOrderDetailBean);

        void dataRequestError(String msg);
    }

    interface IToShopBuyOrderItemPresenter extends IBasePresenter {
        void refreshData(String orderId);
    }

    interface IToShopBuyOrderItemModel {
        /**
         * Identical in signature to the detail model's requestData; only the delivered bean
         * differs.
         */
        void requestData(String orderId, ModelDataCallBack callBack);
    }

    /**
     * Reports failures as a message, like the Detail view.
     */
    interface IToShopBuyOrderItemView extends IBaseView {
        void paddingData(ToShopBuyOrderItemBean shopBuyOrderItemBean);

        void dataRequestError(String msg);
    }
}
