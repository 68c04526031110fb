/*
 * Pairs a display name with an isClick flag, both set by the constructor and changeable later;
 * under bean naming, isClick() and setClick() expose the flag as property click.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;

public class NeedBean implements Serializable{
    String name;
    boolean isClick;

    public NeedBean(String name, boolean isClick) {
        this.name = name;
        this.isClick = isClick;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setName(String name) {
        this.name = name;
    }
}
