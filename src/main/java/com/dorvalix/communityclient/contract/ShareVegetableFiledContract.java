/*
 * Declares loading a ShareVegetableFiledBean by id. Unlike the other contracts this is a class
 * with public nested interfaces; the model reports through ShareVegetableModelCallBack, and the
 * view gets the bean through paddingData or an error through dataRequestError.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.model.ShareVegetableFiledBean;
import com.dorvalix.communityclient.net.ShareVegetableModelCallBack;
import com.dorvalix.communityclient.presenter.IBasePresenter;
import com.dorvalix.communityclient.view.IBaseView;

public class ShareVegetableFiledContract {

    public interface IShareVegetableFiledModel {
        void requestData(String id, ShareVegetableModelCallBack callBack);
    }

    public interface IShareVegetableFiledPresenter extends IBasePresenter {
        void refreshData(String id);
    }


    public interface IShareVegetableFiledView extends IBaseView {
        void paddingData(ShareVegetableFiledBean data);
        void dataRequestError(String msg);
    }
}
