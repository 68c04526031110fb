/*
 * Holds one location result as fixed values: province, city and coordinates, all set by the
 * constructor since no setters exist.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 定位结果：省、市与经纬度
 */
public class LocationItem {

    private String provice;
    private String city;
    private double latitude;
    private double longitude;

    /**
     * Arguments are stored as given, latitude before longitude, so passing them in swapped order
     * stores the wrong point without any error.
     */
    public LocationItem(String provice, String city, double latitude, double longitude) {
        this.provice = provice;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvice() {
        return provice;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
