/*
 * Declares loading CancleOrderBean data for one orderId. The model reports through a
 * RequestCallBack, and the view receives either the bean through paddingData or a message through
 * dataRequestError.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.model.CancleOrderBean;
import com.dorvalix.communityclient.net.RequestCallBack;
import com.dorvalix.communityclient.presenter.IBasePresenter;
import com.dorvalix.communityclient.view.IBaseView;

public interface CancleOrderContract {
    interface ICancleOrderPresenter extends IBasePresenter{
        void refreshData(String orderId);
    }
    interface ICancleOrderModel{
        void requestData(String orderId, RequestCallBack callBack);
    }

    interface ICancleOrderView extends IBaseView{
        void paddingData(CancleOrderBean cancleOrderBean);

        void dataRequestError(String msg);
    }
}
