/*
 * Plain province record holding a name and its list of City entries; the list is stored as given
 * and is null until set.
 */
package com.zalrolix.vip.user.model.region;

import java.util.List;

/**
 * 省份
 */
public class Province {

    private String name;
    private List<City> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
