package com.dorvalix.communityclient;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

public class App extends Application {
    /** "gaodeMap" picks LocationActivity for the city; any other map picks PlacePicker. */
    public static String CURRENT_MAP = "gaodeMap";
    /** Cookies that the web pages keep; emptied on logout. */
    public static String cookieStore = "";
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
    }
}
