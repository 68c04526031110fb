/*
 * Wraps the card usage record response: code, message and a list of CardUseItem entries, which may
 * be null.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

/**
 * 贵宾卡消费记录
 */
public class CardUseBean {

    private int code;
    private String msg;
    private List<CardUseItem> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CardUseItem> getData() {
        return data;
    }
}
