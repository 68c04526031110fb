/*
 * Holds one picture entry; only clickUrl and pictureUrl have accessors, while the other six fields
 * have none yet still take part in default Java serialization.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;

public class ImagesBean implements Serializable {

    private String clickUrl;
    private String pictureUrl;
    private int dtflag;
    private int pictureId;
    private long updatetime;
    private String name;
    private int imagetype;
    private int priority;

    public ImagesBean() {

    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
