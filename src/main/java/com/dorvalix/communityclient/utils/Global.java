package com.dorvalix.communityclient.utils;

/**
 * Values the screens share while the app runs: the position found, the city and the tab to return to.
 */
public class Global {
    public static double myLat;
    public static double myLng;
    public static String myCityCode;
    public static String city_id = "";
    /** "Order_Back" makes MainActivity show the orders tab. */
    public static String Tag;
}
