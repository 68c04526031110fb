/*
 * Pairs a numeric id with a name; toString returns the name, so widgets that render items through
 * toString show it.
 */
package com.zalrolix.vip.user.webservice.data;

/**
 * 选择器中的省份，按名称显示
 */
public class PickerProvinceBean {

    private int id;
    private String name;

    public PickerProvinceBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
