/*
 * Declares editing the user profile: fetching it, changing the nickname and uploading a new head
 * icon from a File. The profile comes back through a raw ModelDataCallBack and both updates
 * through UpdateProfileListener. IUpdateProfileView shows the MineBean, the new head icon with a
 * message, or errors, while IUpdateNickView only reports nickname success.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.interfaces.UpdateProfileListener;
import com.dorvalix.communityclient.pojo.MineBean;

import java.io.File;

public interface UpdateProfileContract {
    interface IUpdateProfileModel {
        void requestUserProfile(ModelDataCallBack callBack);

        void updateUserNickname(String nickname, UpdateProfileListener listener);

        void updateUserHeadIcon(File file, UpdateProfileListener listener);
    }

    interface IUpdateProfilePresenter {
        void getUserProfile();

        void setUserNickName(String newNickName);

        void setUserHeadIcon(File file);
    }

    interface IUpdateProfileView {
        void showErrorMessage(String msg);

        void updateView(MineBean mineBean);

        /**
         * Takes the new head icon as a String together with a message for the user.
         */
        void updateHeadIcon(String headIcon,String msg);
    }

    interface IUpdateNickView {
        void updateSuccess(String msg);
    }
}
