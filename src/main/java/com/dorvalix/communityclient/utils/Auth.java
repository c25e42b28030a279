package com.dorvalix.communityclient.utils;

import com.orhanobut.hawk.Hawk;

/**
 * The login state: a token stored under "user_token".
 */
public class Auth {
    public static boolean hasLogin() {
        return Hawk.contains("user_token");
    }

    /** Ends the login; true when there was one to end. */
    public static boolean signOut() {
        return Hawk.delete("user_token");
    }
}
