/*
 * Pairs a menu icon int with a display name; both are fixed at construction and read through
 * getters.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 会员菜单项：图标与名称
 */
public class MenberBean {

    private int icon;
    private String name;

    public MenberBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
