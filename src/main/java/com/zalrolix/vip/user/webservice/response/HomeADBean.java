/*
 * Wraps the home banner list with code and message. It is Serializable, so the list and its
 * ImagesBean items must also be serializable for Java serialization to succeed.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播广告
 */
public class HomeADBean implements Serializable {

    private int code;
    private String msg;
    private List<ImagesBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ImagesBean> getData() {
        return data;
    }
}
