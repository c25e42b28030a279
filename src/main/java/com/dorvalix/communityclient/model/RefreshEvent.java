package com.dorvalix.communityclient.model;

/**
 * Posted on EventBus by a login that a web page asked for: mMsg "reFrsh" makes the page reload,
 * with the token, the address in type (or its own when type is empty).
 */
public class RefreshEvent {
    private String mMsg;
    private String type;

    public RefreshEvent(String mMsg, String type) {
        this.mMsg = mMsg;
        this.type = type;
    }

    public String getmMsg() {
        return mMsg;
    }

    public String getType() {
        return type;
    }
}
