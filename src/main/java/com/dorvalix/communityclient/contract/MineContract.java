/*
 * Declares the profile tab: the presenter requests data and answers hasLogin, and the view either
 * fills itself from a MineBean in three parts or shows noLogin.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.pojo.MineBean;

public interface MineContract {
    interface IUserModel {
        void requestUserModel(ModelDataCallBack callBack);
    }

    interface IMinePresenter {
        void requestData();
        boolean hasLogin();
    }

    interface IMineView {
        void login(MineBean mine);

        void loadFunctions(MineBean mine);

        void loadMyOrders(MineBean mine);
        void noLogin();
    }
}
