package com.dorvalix.communityclient.pojo;

/**
 * Answer of the WeChat bind calls; binding a phone for a WeChat login carries the new token.
 */
public class WxBindBean {
    private String token;

    public String getToken() {
        return token;
    }
}
