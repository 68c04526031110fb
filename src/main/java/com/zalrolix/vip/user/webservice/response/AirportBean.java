/*
 * Wraps an airport list response: a numeric code, a message and the airports as AirportKV entries,
 * all read-only here.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

/**
 * 机场列表
 */
public class AirportBean {

    private int code;
    private String msg;
    private List<AirportKV> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AirportKV> getData() {
        return data;
    }
}
