/*
 * Initializes analytics, then requests location permissions when they are not yet granted.
 */
package com.zalrolix.vip.user.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 主界面启动：初始化统计，申请首页定位所需的权限
 */
public class StartupHelper {

    private static final int REQUEST_LOCATION = 1;

    private final Activity activity;

    public StartupHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        new AppInitializer(activity).init();
        // Only fine location is checked; if it is missing, fine and coarse are requested together.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. The outcome arrives in the activity's
            // onRequestPermissionsResult with request code 1, after start has returned.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }
}
