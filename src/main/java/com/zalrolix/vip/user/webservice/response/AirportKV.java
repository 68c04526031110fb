/*
 * Holds one airport: its id, name, a first name, its province and four int status flags, one per
 * service. Only the id, name and first name have setters.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 机场，及其各项服务是否开通（1 为开通）
 */
public class AirportKV {

    private String airportId;
    private String airportName;
    private String firstName;
    private String province;
    /**
     * Nothing in this class assigns province or these four flags, so each stays null or 0 until
     * filled from outside. Read that 0 with the class comment's rule that 1 means open.
     */
    private int vip_pickup_status;
    private int vip_channel_status;
    private int battery_car_status;
    private int pt_bordp_status;

    public void setAirportId(String airportId) {
        this.airportId = airportId;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getAirportId() {
        return airportId;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getProvince() {
        return province;
    }

    public int getVip_pickup_status() {
        return vip_pickup_status;
    }

    public int getVip_channel_status() {
        return vip_channel_status;
    }

    public int getBattery_car_status() {
        return battery_car_status;
    }

    public int getPt_bordp_status() {
        return pt_bordp_status;
    }
}
