/*
 * Hashing and keyed-signature helpers for requests: both encode their text as UTF-8, and any
 * failure is wrapped in IllegalStateException instead of returning a value.
 */
package com.zalrolix.vip.user.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名用的摘要与加密
 */
public class CryptoUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * MD5 摘要，32 位小写十六进制
     */
    public static String digest(String data) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(data.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            // b & 0xff turns the signed byte into 0..255, and %02x pads it to two digits, e.g.
            // byte -1 becomes "ff" and 10 becomes "0a".
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * HmacSHA1(key, data)，Base64 不换行
     */
    public static String encrypt(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // Key and data are both taken as UTF-8 bytes; a null argument throws
            // NullPointerException, which the catch turns into IllegalStateException.
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
