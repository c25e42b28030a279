// Stand-in for the AMap location SDK's fix: a host Location plus the city the host's Geocoder names.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String city;
    private final String cityCode;

    AMapLocation(Location location, String city, String cityCode) {
        super(location);
        this.city = city;
        this.cityCode = cityCode;
    }

    public String getCity() {
        return city;
    }

    /** 0, a fix: this stand-in reports only the fixes the host has. */
    public int getErrorCode() {
        return 0;
    }

    /** The host's Geocoder knows no AMap city codes: this is the postal code of the address. */
    public String getCityCode() {
        return cityCode;
    }
}
