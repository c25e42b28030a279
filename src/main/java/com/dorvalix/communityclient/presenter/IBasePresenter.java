package com.dorvalix.communityclient.presenter;

/**
 * Smallest presenter contract: load data for a JSON request and release the view.
 */
public interface IBasePresenter {

    void requestModelData(String json);
    void destroyView();
}
