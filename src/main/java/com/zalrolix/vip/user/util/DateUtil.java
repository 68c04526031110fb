/*
 * Converts Unix seconds to text in three fixed patterns and parses text back to seconds, with a
 * new SimpleDateFormat made for each call and the device's default time zone.
 */
package com.zalrolix.vip.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析；时间都以秒计
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DATE_SECOND = "yyyy-MM-dd HH:mm:ss";

    private static String format(long seconds, String pattern) {
        // Multiplying by 1000L keeps the product in long range, and a fresh formatter per call
        // means no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** 秒数转 yyyy-MM-dd */
    public static String formatDate(long seconds) {
        return format(seconds, DATE);
    }

    /** 秒数转 yyyy-MM-dd HH:mm */
    public static String formatTime(long seconds) {
        return format(seconds, DATE_MINUTE);
    }

    /** 秒数转 yyyy-MM-dd HH:mm:ss */
    public static String formatDateTime(long seconds) {
        return format(seconds, DATE_SECOND);
    }

    /**
     * 日期（yyyy-M-d）或日期时间（yyyy-M-d HH:mm）转秒数，不能解析时为 0
     */
    public static long toSeconds(String text) {
        // Any colon selects the minute pattern; the colon test runs on the untrimmed text and null
        // text throws. Parsing accepts one-digit fields, e.g. a month written 3 instead of 03.
        String pattern = text.contains(":") ? DATE_MINUTE : DATE;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** yyyy-MM-dd 日期加若干天 */
    public static String addDays(String date, int days) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(DATE, Locale.CHINA).parse(date));
        // Calendar.add rolls over month and year ends, and a negative days value moves back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTimeInMillis() / 1000L);
    }
}
