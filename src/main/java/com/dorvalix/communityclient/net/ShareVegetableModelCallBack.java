package com.dorvalix.communityclient.net;

import com.dorvalix.communityclient.model.ShareVegetableFiledBean;

/**
 * The shared vegetable field model's answer: the field, or why it could not be had.
 */
public interface ShareVegetableModelCallBack {
    void requestSuccess(ShareVegetableFiledBean data);

    void requestFailure(String message);
}
