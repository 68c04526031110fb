/*
 * Resolves the device position synchronously. It takes the first cached fix from an enabled
 * provider, reverse-geocodes it to one address, and stores province, city and coordinates on the
 * application object before reporting success. The callback runs on the calling thread before
 * startLocation returns.
 */
package com.zalrolix.vip.user.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.webservice.response.LocationItem;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：取系统最近一次的位置，反查省、市后存入 VApplication
 */
public class LocationUtil {

    private static final LocationUtil INSTANCE = new LocationUtil();

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    public void startLocation(Context context, LocationCallback callback) {
        Location location = lastKnownLocation(context);
        if (location == null) {
            callback.onFailed();
            return;
        }
        try {
            // The Geocoder lookup blocks while it does I/O; an IOException and an empty result
            // both report failure.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                callback.onFailed();
                return;
            }
            Address address = addresses.get(0);
            // 省名去掉“省”“市”，与省份列表中的名称比对
            String province = address.getAdminArea() == null ? "" : address.getAdminArea().replaceAll("(省|市)$", "");
            VApplication.getInstance().setLocation(new LocationItem(province, address.getLocality(),
                    location.getLatitude(), location.getLongitude()));
            callback.onLocated();
        } catch (IOException e) {
            callback.onFailed();
        }
    }

    private Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers, and the first non-null cached fix
            // wins regardless of its age or accuracy.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限
        }
        // Reached when no provider has a cached fix or the permission is denied; startLocation
        // then reports failure.
        return null;
    }

    /**
     * 定位结果回调
     */
    public interface LocationCallback {
        void onLocated();

        void onFailed();
    }
}
