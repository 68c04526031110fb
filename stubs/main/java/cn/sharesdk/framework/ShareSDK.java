/*
 * Plain stand-in for ShareSDK's entry point (cn.sharesdk), which no registry serves: there is no share service to
 * start or stop here.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
