/*
 * Validates 18-character ID numbers in three steps: shape, a real past birth date, then a weighted
 * checksum. It also reads the birth date and sex from fixed positions of an already valid number.
 */
package com.zalrolix.vip.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位居民身份证号码校验（格式、出生日期、ISO 7064 MOD 11-2 校验码）及出生日期、性别
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValid(String idCard) {
        if (idCard == null || !idCard.matches("[1-9]\\d{16}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead of
        // rolling them over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            if (birthday.after(new Date()) || Integer.parseInt(idCard.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, mod 11, indexes CHECK_CODES. For example, a
        // remainder of 2 requires a final X, and a lowercase x is accepted through toUpperCase.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 出生日期 yyyy-MM-dd
     */
    public static String getBirthday(String idCard) {
        // Does no checking here, so pass a number that passed isValid; a shorter string throws.
        return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
    }

    /**
     * 性别：第 17 位奇数为男 "M"，偶数为女 "F"
     */
    public static String getGender(String idCard) {
        return (idCard.charAt(16) - '0') % 2 == 1 ? "M" : "F";
    }
}
