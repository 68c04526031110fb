/*
 * Holds the region code, two signing keys with aliases, and a server-host lookup.
 */
package com.zalrolix.vip.user.util;

/**
 * 服务器地址与请求签名参数
 */
public class ServerConfig {

    public static final String REGION = "cn";
    public static final String FIRST_SIGN_KEY = "zalrolix-vip-sign-key-1";
    public static final String SECOND_SIGN_KEY = "zalrolix-vip-sign-key-2";
    public static final String FIRST_KEY = FIRST_SIGN_KEY;
    public static final String SECOND_KEY = SECOND_SIGN_KEY;

    /**
     * 服务器地址：系统属性 vip.server 设置时用它，否则用代码中的地址
     */
    public static String host(String codedHost) {
        // When a vip.server system property is set, it overrides the passed address; otherwise
        // codedHost is returned unchanged.
        return System.getProperty("vip.server", codedHost);
    }
}
