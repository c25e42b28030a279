package com.dorvalix.communityclient.interfaces;

import com.dorvalix.communityclient.net.BaseResponse;

/**
 * A model's answer to its presenter.
 */
public interface ModelDataCallBack<T> {
    void requestSuccess(BaseResponse<T> response);

    void requestFailure(String message);
}
