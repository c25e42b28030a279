package com.dorvalix.communityclient.net;

/**
 * The older name of the app's HTTP client: hands out the one ImpJHHttp.
 */
public class JHHttpFactory {
    public static ImpJHHttp getInstance() {
        return ImpJHHttp.getInstance();
    }
}
