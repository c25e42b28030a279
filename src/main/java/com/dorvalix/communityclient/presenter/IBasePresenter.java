package com.dorvalix.communityclient.presenter;

/**
 * Smallest presenter contract: load data for an id and release the view.
 */
public interface IBasePresenter {

    void requestModelData(String tradeNo);
    void destroyView();
}
