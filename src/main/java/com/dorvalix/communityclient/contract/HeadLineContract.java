/*
 * Declares paged loading of headline data: the presenter's refreshData(headLineId, page) matches
 * the model's requestData, and the view receives a HeadLineBean or an error message. The presenter
 * does not extend IBasePresenter.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.pojo.HeadLineBean;
import com.dorvalix.communityclient.view.IBaseView;

public interface HeadLineContract {
    interface IHeadLineModel {
        void requestData(String headLineId, int page, ModelDataCallBack callBack);
    }

    interface IHeadLinePresenter {
        void refreshData(String headLineId, int page);
    }

    interface IHeadLineView extends IBaseView {
        void paddingData(HeadLineBean headLineBean);

        void dataRequestError(String msg);
    }
}
