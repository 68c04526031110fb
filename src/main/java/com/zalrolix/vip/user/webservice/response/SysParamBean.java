/*
 * Models a parameter response: an integer code, a message and a single DataEntity holding one int
 * value and a set of string settings. Lombok's @Data generates getters, setters, equals, hashCode
 * and toString at compile time, so the outer class has no handwritten accessors yet exposes
 * getCode, getMessage, getData and their setters. Unlike the sibling response classes, neither
 * type implements Serializable. The strings in DataEntity come back exactly as stored; nothing
 * here parses or combines them.
 */
package com.zalrolix.vip.user.webservice.response;

import lombok.Data;

@Data
public class SysParamBean {
    private int code;
    private String message;

    /**
     * Null until setData is called, so callers reading settings through getData() must handle that
     * case first.
     */
    private DataEntity data;

    @Data
    public static class DataEntity {
        /**
         * A primitive int, so a missing value reads as 0 rather than null, and 0 cannot be told
         * apart from unset.
         */
        private int orderTimeOut;
        /**
         * Package-private, unlike its neighbours, so same-package code can assign it without the
         * setter; it is still included in the generated equals, hashCode and toString.
         */
        String konggang_cids;
        private String customer_service_phone;
        private String qrcode_url_prefix;
        private String shareurl_prefix;
        private String ad_hotel_reserv;
        private String ad_ticket_reserv;
        private String ad_golf_course;
        private String lios_appversion;
        private String mios_appversion;
        private String mandroid_appversion;
        private String landroid_appfile;
        private String ad_travel_service;
        private String landroid_appversion;
        private String resource_prefix;

        public int getOrderTimeOut() {
            return this.orderTimeOut;
        }

        public String getKonggang_cids() {
            return this.konggang_cids;
        }

        public String getCustomer_service_phone() {
            return this.customer_service_phone;
        }

        public String getQrcode_url_prefix() {
            return this.qrcode_url_prefix;
        }

        public String getShareurl_prefix() {
            return this.shareurl_prefix;
        }

        public String getAd_hotel_reserv() {
            return this.ad_hotel_reserv;
        }

        public String getAd_ticket_reserv() {
            return this.ad_ticket_reserv;
        }

        public String getAd_golf_course() {
            return this.ad_golf_course;
        }

        public String getLios_appversion() {
            return this.lios_appversion;
        }

        public String getMios_appversion() {
            return this.mios_appversion;
        }

        public String getMandroid_appversion() {
            return this.mandroid_appversion;
        }

        public String getLandroid_appfile() {
            return this.landroid_appfile;
        }

        public String getAd_travel_service() {
            return this.ad_travel_service;
        }

        public String getLandroid_appversion() {
            return this.landroid_appversion;
        }

        public String getResource_prefix() {
            return this.resource_prefix;
        }

        public void setOrderTimeOut(int orderTimeOut) {
            this.orderTimeOut = orderTimeOut;
        }

        public void setKonggang_cids(String konggang_cids) {
            this.konggang_cids = konggang_cids;
        }

        public void setCustomer_service_phone(String customer_service_phone) {
            this.customer_service_phone = customer_service_phone;
        }

        public void setQrcode_url_prefix(String qrcode_url_prefix) {
            this.qrcode_url_prefix = qrcode_url_prefix;
        }

        public void setShareurl_prefix(String shareurl_prefix) {
            this.shareurl_prefix = shareurl_prefix;
        }

        public void setAd_hotel_reserv(String ad_hotel_reserv) {
            this.ad_hotel_reserv = ad_hotel_reserv;
        }

        public void setAd_ticket_reserv(String ad_ticket_reserv) {
            this.ad_ticket_reserv = ad_ticket_reserv;
        }

        public void setAd_golf_course(String ad_golf_course) {
            this.ad_golf_course = ad_golf_course;
        }

        public void setLios_appversion(String lios_appversion) {
            this.lios_appversion = lios_appversion;
        }

        public void setMios_appversion(String mios_appversion) {
            this.mios_appversion = mios_appversion;
        }

        public void setMandroid_appversion(String mandroid_appversion) {
            this.mandroid_appversion = mandroid_appversion;
        }

        public void setLandroid_appfile(String landroid_appfile) {
            this.landroid_appfile = landroid_appfile;
        }

        public void setAd_travel_service(String ad_travel_service) {
            this.ad_travel_service = ad_travel_service;
        }

        public void setLandroid_appversion(String landroid_appversion) {
            this.landroid_appversion = landroid_appversion;
        }

        public void setResource_prefix(String resource_prefix) {
            this.resource_prefix = resource_prefix;
        }
    }
}
