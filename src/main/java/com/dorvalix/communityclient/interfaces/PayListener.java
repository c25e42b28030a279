package com.dorvalix.communityclient.interfaces;

import com.dorvalix.communityclient.model.DataInfos;

/**
 * The answer of a payment request: the pay order as the server left it, or why it failed.
 */
public interface PayListener {
    void paySuccess(DataInfos dataInfos);

    void payFailure(String errorMessage);
}
