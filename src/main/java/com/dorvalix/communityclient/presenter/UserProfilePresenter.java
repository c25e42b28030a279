/*
 * Loads the profile and changes the nickname or head icon through UserProfileModel, which answers
 * through this presenter as both its data callback and its update listener. Which view gets an
 * update answer depends on which constructor ran.
 */
package com.dorvalix.communityclient.presenter;

import com.dorvalix.communityclient.App;
import com.dorvalix.communityclient.contract.UpdateProfileContract;
import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.interfaces.UpdateProfileListener;
import com.dorvalix.communityclient.model.UserProfileModel;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.pojo.MineBean;
import com.dorvalix.communityclient.utils.ToastUtil;

import java.io.File;

/**
 * Serves the profile screen or the nickname screen; each constructor sets one view and the other stays null.
 */
public class UserProfilePresenter implements UpdateProfileContract.IUpdateProfilePresenter, ModelDataCallBack<MineBean>, UpdateProfileListener {
    /**
     * Created with the presenter and used by all three requests.
     */
    private final UpdateProfileContract.IUpdateProfileModel iUpdateProfileModel = new UserProfileModel();
    private UpdateProfileContract.IUpdateProfileView iUpdateProfileView;
    private UpdateProfileContract.IUpdateNickView iUpdateNickView;

    public UserProfilePresenter(UpdateProfileContract.IUpdateProfileView iUpdateProfileView) {
        this.iUpdateProfileView = iUpdateProfileView;
    }

    public UserProfilePresenter(UpdateProfileContract.IUpdateNickView iUpdateNickView) {
        this.iUpdateNickView = iUpdateNickView;
    }

    @Override
    public void getUserProfile() {
        iUpdateProfileModel.requestUserProfile(this);
    }

    @Override
    public void setUserNickName(String newNickName) {
        // Nickname and head-icon changes answer through onUpdateSuccess and onUpdateFailure below.
        iUpdateProfileModel.updateUserNickname(newNickName, this);
    }

    @Override
    public void setUserHeadIcon(File file) {
        iUpdateProfileModel.updateUserHeadIcon(file, this);
    }

    /**
     * Profile answers go only to the profile view, so getUserProfile needs a presenter built with
     * that view.
     */
    @Override
    public void requestSuccess(BaseResponse<MineBean> response) {
        iUpdateProfileView.updateView(response.getData());
    }

    @Override
    public void requestFailure(String message) {
        iUpdateProfileView.showErrorMessage(message);
    }

    /**
     * When the nickname view is set it gets only the message; otherwise the profile view gets the
     * head icon value from the model as well.
     */
    @Override
    public void onUpdateSuccess(String headIcon, String msg) {
        if (iUpdateNickView != null) {
            iUpdateNickView.updateSuccess(msg);
        } else {
            iUpdateProfileView.updateHeadIcon(headIcon, msg);
        }
    }

    /** The nickname view has no error method, so its failures are toasted here. */
    @Override
    public void onUpdateFailure(String msg) {
        if (iUpdateNickView != null) {
            ToastUtil.show(App.getInstance(), msg);
        } else {
            iUpdateProfileView.showErrorMessage(msg);
        }
    }
}
