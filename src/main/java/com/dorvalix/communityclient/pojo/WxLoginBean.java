package com.dorvalix.communityclient.pojo;

import java.io.Serializable;

/**
 * A WeChat identity, and the answer of a WeChat login: wxtype "wxlogin" with a token, or "wxbind"
 * when the identity still needs a phone.
 */
public class WxLoginBean implements Serializable {
    private String wxtype;
    private String token;
    private String wx_openid;
    private String wx_unionid;
    private String nickname;
    private String face;

    public String getWxtype() {
        return wxtype;
    }

    public String getToken() {
        return token;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }
}
