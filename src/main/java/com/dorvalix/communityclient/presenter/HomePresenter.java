/*
 * Feeds the home screen from a HomeModel along two callback paths. requestModelData and
 * refreshModelData send the same location-based request, whose result reaches requestSuccess and
 * fills the page. requestBizData asks for one page of business entries, whose result reaches
 * obtainHomeModel and fills the list. Both callbacks check that the view is still attached, and
 * destroyView detaches it.
 */
package com.dorvalix.communityclient.presenter;

import android.widget.Toast;

import com.dorvalix.communityclient.App;
import com.dorvalix.communityclient.contract.HomeContract;
import com.dorvalix.communityclient.interfaces.HomeModelCallback;
import com.dorvalix.communityclient.model.HomeModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.HomeBean;

public class HomePresenter implements HomeContract.HomePresenter, HomeModelCallback<HomeBean> {

    private HomeContract.HomeView homeView;
    private HomeContract.HomeModel homeModel = new HomeModel();

    public HomePresenter(HomeContract.HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void requestModelData(double lat, double lng) {
        homeModel.requestData(lat, lng, this);
    }

    @Override
    public void requestModelData(String categoryId) {

    }

    @Override
    public void requestBizData(double lat, double lng, int page) {
        homeModel.requestHomeBizData(lat, lng, page, this);
    }

    @Override
    public void refreshModelData(double lat, double lng) {
        // A refresh sends the same request as the first load, using the latitude and longitude the
        // caller passes in.
        homeModel.requestData(lat, lng, this);
    }

    @Override
    public void destroyView() {
        if(homeView != null) {
            homeView = null;
        }
    }


    @Override
    public void requestSuccess(BaseResponse<HomeBean> response) {
        if (homeView != null) {
            homeView.paddingData(response.getData());
        }
    }

    @Override
    public void requestFailure(String failReason) {
        // The failure toast uses the application instance rather than the view, so it still shows
        // after destroyView.
        Toast.makeText(App.getInstance(), failReason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void obtainHomeModel(BaseResponse<HomeBean> homeBeanBaseResponse) {
        if (homeView != null) {
            homeView.fullBizList(homeBeanBaseResponse.getData());
        }
    }
}
