package com.dorvalix.communityclient.interfaces;

import com.dorvalix.communityclient.net.BaseResponse;

/**
 * The home model's answers: the page data, and the merchants list in obtainHomeModel.
 */
public interface HomeModelCallback<T> extends ModelDataCallBack<T> {
    void obtainHomeModel(BaseResponse<T> response);
}
