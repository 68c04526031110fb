/*
 * Holds the response code and a boolean; data stays false if the response leaves it out.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 接送机免费次数：data 为 true 表示还有剩余
 */
public class TransTimeBean {

    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public boolean getData() {
        return data;
    }
}
