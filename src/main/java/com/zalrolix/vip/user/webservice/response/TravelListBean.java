/*
 * Describes one business-travel list item: an icon int, a Chinese name and an English name, each
 * with a plain setter and getter. Unset names stay null and the icon stays 0.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 商旅服务列表项：图标、中英文名称
 */
public class TravelListBean {

    private int icon;
    private String name;
    private String name_en;

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }
}
