/*
 * Thin static wrappers over one private SharedPreferences file named by FILE_NAME. Each getter
 * returns the given default for an absent key, and each setter saves with apply, which writes to
 * disk asynchronously.
 */
package com.zalrolix.vip.user.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SpUtil {

    public static final String FILE_NAME = "vip_user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        // apply updates the in-memory values at once, so a following get in the same process
        // already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue, Context context) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

}
