/*
 * Declares two presenter, model and view sets for these orders, Item and Detail, each loaded by
 * orderId through a raw ModelDataCallBack. The Item view takes a WaimaiOrderItemBean and the
 * Detail view a WaimaiOrderDetailBean, and each reports failures through dataRequestError.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.pojo.WaimaiOrderDetailBean;
import com.dorvalix.communityclient.pojo.WaimaiOrderItemBean;
import com.dorvalix.communityclient.presenter.IBasePresenter;
import com.dorvalix.communityclient.view.IBaseView;

public interface WaimaiOrderContract {
    interface IWaimaiOrderItemModel {
        /**
         * The raw callback leaves the compiler unable to check that a WaimaiOrderItemBean is
         * delivered.
         */
        void requestData(String orderId, ModelDataCallBack callBack);
    }

    interface IWaimaiOrderItemPredenter extends IBasePresenter {
        void refreshData(String orderId);
    }

    interface IWaimaiOrderItemView extends IBaseView {
        void paddingData(WaimaiOrderItemBean data);

        void dataRequestError(String msg);
    }

    interface IWaimaiOrderDetailPresenter extends IBasePresenter {
        void refreshData(String orderId);
    }

    interface IWaimaiOrderDetailModel {
        /**
         * Same signature as the item model's requestData; the bean handed back decides which view
         * can use it.
         */
        void requestData(String orderId, ModelDataCallBack callBack);
    }

    interface IWaimaiOrderDetailView extends IBaseView {
        void paddingData(WaimaiOrderDetailBean data);

        void dataRequestError(String msg);
    }
}
