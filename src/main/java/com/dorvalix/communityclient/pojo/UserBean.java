package com.dorvalix.communityclient.pojo;

/**
 * A user as login and registration answer it; token only after a login.
 */
public class UserBean {
    private String token;
    private String mobile;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }
}
