/*
 * An immutable pair of an area code and a display name; AreaDataManager creates one for each
 * matching cached entry.
 */
package com.zalrolix.vip.user.webservice.data;

/**
 * 地区（省或市）：编号与名称
 */
public class AreaData {

    private String areaId;
    private String areaName;

    public AreaData(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
