/*
 * Wraps a list of room records with an integer code and a message. Each record is a nested
 * DataEntity holding an address, airport, room identity, a per-use amount, a creation time, a
 * province, a use type and a picture URL. It is a plain bean with no logic, and unlike
 * VipCardCategoryBean it implements Serializable at neither level.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

public class VipRoomListEntity {

    private int code;
    private String message;
    /**
     * Null until setData is called; the stored list is returned as is.
     */
    private List<DataEntity> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Shares its simple name with VipCardCategoryBean.DataEntity, so code that uses both must
     * qualify each by its outer class rather than import both nested names.
     */
    public static class DataEntity {

        private String address;
        /**
         * A double here, whereas ViproomItemBean keeps singleconsumeMoney as a String, so moving a
         * value between the two needs explicit formatting or parsing.
         */
        private double singleconsumeMoney;
        private String airportName;
        /**
         * viproomId and airportId are Strings, not ints, so identifiers must be compared with
         * equals rather than ==.
         */
        private String viproomId;
        private String viproomName;
        private long createTime;
        private String province;
        private int useType;
        private String picture_url;
        private String airportId;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setSingleconsumeMoney(double singleconsumeMoney) {
            this.singleconsumeMoney = singleconsumeMoney;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public void setViproomId(String viproomId) {
            this.viproomId = viproomId;
        }

        public void setViproomName(String viproomName) {
            this.viproomName = viproomName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public void setAirportId(String airportId) {
            this.airportId = airportId;
        }

        public String getAddress() {
            return address;
        }

        public double getSingleconsumeMoney() {
            return singleconsumeMoney;
        }

        public String getAirportName() {
            return airportName;
        }

        public String getViproomId() {
            return viproomId;
        }

        public String getViproomName() {
            return viproomName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getProvince() {
            return province;
        }

        public int getUseType() {
            return useType;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public String getAirportId() {
            return airportId;
        }
    }
}
