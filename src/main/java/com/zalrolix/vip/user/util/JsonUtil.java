/*
 * Wraps one shared Gson instance. parse and parseObject forward to fromJson, and the features
 * value is ignored on every path.
 */
package com.zalrolix.vip.user.util;

import com.google.gson.Gson;

/**
 * JSON 解析与生成（Gson）
 */
public class JsonUtil {

    /**
     * Every call reuses this instance; Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * 解析 JSON；features 是调用方沿用的解析选项标记，Gson 不需要
     */
    public static <T> T fromJson(String json, Class<T> clazz, int features) {
        // Gson exceptions on malformed JSON propagate to the caller.
        return GSON.fromJson(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz, int features) {
        return fromJson(json, clazz, features);
    }

    public static <T> T parseObject(String json, Class<T> clazz, int features) {
        return fromJson(json, clazz, features);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
