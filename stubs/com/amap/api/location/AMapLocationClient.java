// Stand-in for the AMap location client, a device: it reports fixes from the host's LocationManager
// (its last known fix at once, then updates of the GPS and network providers) on the main thread,
// with the city from the host's Geocoder.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

@SuppressLint("MissingPermission")
public class AMapLocationClient {

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::report;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
                final Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    handler.post(() -> report(last));
                    return;
                }
            }
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location location) {
        if (option.onceLocation) {
            stopLocation();
        }
        String city = null;
        String cityCode = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality();
                    cityCode = addresses.get(0).getPostalCode();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(location, city, cityCode));
        }
    }
}
