/*
 * Declares the home screen, with every request keyed by a latitude and longitude. The model's
 * requestData and requestHomeBizData both report through HomeModelCallback, and the view gets a
 * HomeBean through paddingData or fullBizList, or an error message.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.HomeModelCallback;
import com.dorvalix.communityclient.pojo.HomeBean;
import com.dorvalix.communityclient.presenter.IBasePresenter;
import com.dorvalix.communityclient.view.IBaseView;

public interface HomeContract {
    interface HomePresenter extends IBasePresenter{
        void requestModelData(double lat,double lng);

        /**
         * Takes the same coordinates as requestModelData; the model has only requestData to serve
         * both.
         */
        void refreshModelData(double lat,double lng);

        /**
         * page is the page of the business list; it matches the int taken by
         * HomeModel.requestHomeBizData.
         */
        void requestBizData(double lat,double lng,int page);
    }

    interface HomeView extends IBaseView{
        void paddingData(HomeBean homeBean);

        void dataRequestError(String msg);

        /**
         * Business-list results arrive in the same HomeBean type as the main home data.
         */
        void fullBizList(HomeBean homeBean);
    }

    interface HomeModel  {
        void requestData(double lat, double lng, HomeModelCallback callBack);

        void requestHomeBizData(double lat, double lng, int page, HomeModelCallback callBack);
    }
}
