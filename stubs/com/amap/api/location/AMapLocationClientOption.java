// Stand-in for the AMap location SDK's options: the client honours "once" and "need address";
// the mode and the timeout have no meaning on the host's own location service.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy }

    boolean onceLocation;
    boolean needAddress;

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setHttpTimeOut(long timeout) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }
}
