/*
 * Wraps the user info response: code, message and one UserInfo object, which is null when absent.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 用户信息
 */
public class UserInfoBean {

    private int code;
    private String msg;
    private UserInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfo getData() {
        return data;
    }
}
