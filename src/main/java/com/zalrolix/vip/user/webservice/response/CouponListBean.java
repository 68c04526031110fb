/*
 * Holds one response as a status code, a message and a list of coupon-like records, each record a
 * flat set of int, long and String fields with paired getters and setters. Nothing is computed or
 * validated: each setter stores its argument as given and each getter returns the stored value, so
 * readers see exactly what a caller set. Fields never set keep Java defaults, 0 for the numbers
 * and null for the strings and the list, and neither class implements Serializable.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

public class CouponListBean {

    private int code;
    private String message;
    /**
     * Null until setData is called; getData hands back this same list reference rather than a
     * copy, so adding to or clearing the returned list changes the bean's content.
     */
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested class, so an instance needs no enclosing CouponListBean and can be built on
     * its own; one instance per element of data.
     */
    public static class DataEntity {

        private int attributes_num;
        private int attributes_type;
        private int b_sattributes;
        private String content;
        private int cover_img_id;
        private String cover_url;
        private int creator_id;
        private int id;
        /**
         * issued_quantity and received_num are independent ints; no code here keeps received_num
         * at or below issued_quantity, so a reader that relies on that relation must check it.
         */
        private int issued_quantity;
        private int received_num;
        /**
         * Both time fields are long rather than int, and nothing here checks that time_effect
         * comes before time_expiry.
         */
        private long time_effect;
        private long time_expiry;
        private String title;
        /**
         * The airport id is a String, unlike the int id and creator_id, so leading zeros or
         * non-digit characters are kept as given.
         */
        private String used_airport_id;
        private String used_airport_name;

        public int getAttributes_num() {
            return attributes_num;
        }

        public int getAttributes_type() {
            return attributes_type;
        }

        public int getB_sattributes() {
            return b_sattributes;
        }

        public String getContent() {
            return content;
        }

        public int getCover_img_id() {
            return cover_img_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getCreator_id() {
            return creator_id;
        }

        public int getId() {
            return id;
        }

        public int getIssued_quantity() {
            return issued_quantity;
        }

        public int getReceived_num() {
            return received_num;
        }

        public long getTime_effect() {
            return time_effect;
        }

        public long getTime_expiry() {
            return time_expiry;
        }

        public String getTitle() {
            return title;
        }

        public String getUsed_airport_id() {
            return used_airport_id;
        }

        public String getUsed_airport_name() {
            return used_airport_name;
        }

        public void setAttributes_num(int attributes_num) {
            this.attributes_num = attributes_num;
        }

        public void setAttributes_type(int attributes_type) {
            this.attributes_type = attributes_type;
        }

        public void setB_sattributes(int b_sattributes) {
            this.b_sattributes = b_sattributes;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover_img_id(int cover_img_id) {
            this.cover_img_id = cover_img_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setCreator_id(int creator_id) {
            this.creator_id = creator_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIssued_quantity(int issued_quantity) {
            this.issued_quantity = issued_quantity;
        }

        public void setReceived_num(int received_num) {
            this.received_num = received_num;
        }

        public void setTime_effect(long time_effect) {
            this.time_effect = time_effect;
        }

        public void setTime_expiry(long time_expiry) {
            this.time_expiry = time_expiry;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUsed_airport_id(String used_airport_id) {
            this.used_airport_id = used_airport_id;
        }

        public void setUsed_airport_name(String used_airport_name) {
            this.used_airport_name = used_airport_name;
        }
    }
}
