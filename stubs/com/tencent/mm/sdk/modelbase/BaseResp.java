/* Stand-in for the old WeChat SDK's BaseResp: WeChat's answer to a request, errCode 0 when granted. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
}
