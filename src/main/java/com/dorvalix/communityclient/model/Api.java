package com.dorvalix.communityclient.model;

/**
 * The server's address and the page paths that hang off it.
 */
public class Api {
    /** The server, ending in "/": the setting api.url, by default the stand-in server on this machine. */
    public static String URL = System.getProperty("api.url", "http://127.0.0.1:8686/");
    public static String mallURL = URL + "mall/";
    public static String IMAGE_ADDRESS = URL;
    public static String MINE_COMMUNITY = URL + "community/mine";
    public static String MINE_COMMUNITY_LIST = URL + "community/list";
    public static String MY_ORDERS = URL + "ucenter/order";
    /** Filled from magic/privacy by the login screen; empty until then. */
    public static String privacy_protocol;
    public static String privacy_policy;
    public static String protocol;
}
