/*
 * Supplies request values: the current Unix time in seconds and a random non-negative int, both as
 * decimal strings.
 */
package com.zalrolix.vip.user.util;

import java.util.Random;

/**
 * 请求用的时间戳与随机数
 */
public class TimeUtil {

    private static final Random RANDOM = new Random();

    /**
     * 当前时间的秒数
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getNonce() {
        // nextInt(Integer.MAX_VALUE) gives 0 up to MAX_VALUE minus 1.
        return String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE));
    }
}
