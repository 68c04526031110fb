/*
 * Short toast helpers, plus grouping of card numbers for display.
 */
package com.zalrolix.vip.user.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息（Toast）
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /**
     * 卡号每 4 位加一个空格
     */
    public static String formatCardNumber(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // Inserts a space after each run of 4 characters that is followed by another character, so
        // no trailing space appears: "12345678" gives "1234 5678" and "123456789" gives "1234 5678
        // 9".
        return cardNo.replaceAll("(.{4})(?=.)", "$1 ");
    }
}
