/*
 * Describes one room with its address, airport, room number, per-use amount, identity, a picture
 * list and a remark, as a plain bean with no logic.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

/**
 * ClassName:ViproomItemBean
 **/

public class ViproomItemBean {

    private String address;
    private String airportName;
    /**
     * roomNum and singleconsumeMoney are Strings, so any numeric use needs parsing by the caller;
     * a null or non-numeric value is not rejected here.
     */
    private String roomNum;
    private String singleconsumeMoney;
    private String viproomId;
    private String viproomName;
    /**
     * Holds the same ImagesBean type as VipCardRight.CardDataBean, so picture lists from both
     * responses can be handled by the same code.
     */
    private List<ImagesBean> pictures;
    private String airportId;
    private String remark1;

    public String getAddress() {
        return address;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getAirportId() {
        return airportId;
    }

    public String getRemark1() {
        return remark1;
    }

    public List<ImagesBean> getPictures() {
        return pictures;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getSingleconsumeMoney() {
        return singleconsumeMoney;
    }

    public String getViproomId() {
        return viproomId;
    }

    public String getViproomName() {
        return viproomName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setPictures(List<ImagesBean> pictures) {
        this.pictures = pictures;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public void setSingleconsumeMoney(String singleconsumeMoney) {
        this.singleconsumeMoney = singleconsumeMoney;
    }

    public void setViproomId(String viproomId) {
        this.viproomId = viproomId;
    }

    public void setViproomName(String viproomName) {
        this.viproomName = viproomName;
    }
}
