/*
 * Wraps one lounge's details as a single ViproomItemBean.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 贵宾室详情
 */
public class ViproomDetailBean {

    private ViproomItemBean data;

    public ViproomItemBean getData() {
        return data;
    }
}
