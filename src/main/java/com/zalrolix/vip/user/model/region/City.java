/*
 * Plain holder for a city name and its districts; both stay null until set, and the district list
 * is stored and returned by reference.
 */
package com.zalrolix.vip.user.model.region;

import java.util.List;

/**
 * 城市
 */
public class City {

    private String name;
    private List<District> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<District> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }
}
