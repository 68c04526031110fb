/*
 * Holds a response with a status code, a message and a list of DataEntity records, each pairing a
 * count and a remaining count with source, timing and airport fields. All accessors store or
 * return values unchanged; nothing checks that remain_nums stays within cg_nums or that
 * time_effect precedes time_expiry.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

public class MyGiftsBean {

    private int code;
    /**
     * Null until setData runs; getData returns the stored list itself, not a copy.
     */
    private List<DataEntity> data;
    private String message;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, one instance per list element; its fields overlap CustomerInfoBean's
     * CouponsEntity, but the two are unrelated types, so converting between them means copying
     * field by field.
     */
    public static class DataEntity {

        private int cg_nums;
        private int cg_source_id;
        private String cg_source_title;
        /**
         * cg_type is an int here but a String in CustomerInfoBean's CouponsEntity, so a value
         * moved between them must be parsed or formatted.
         */
        private int cg_type;
        private String customer_id;
        private int id;
        /**
         * received_time, time_effect and time_expiry are longs; the bean derives none of them from
         * the others.
         */
        private long received_time;
        private int remain_nums;
        private int source_type;
        private long time_effect;
        private long time_expiry;
        private int use_type;
        /**
         * used_airport_id is a String, so values keep any leading zeros or non-digit characters.
         */
        private String used_airport_id;

        public int getCg_nums() {
            return cg_nums;
        }

        public int getCg_source_id() {
            return cg_source_id;
        }

        public String getCg_source_title() {
            return cg_source_title;
        }

        public int getCg_type() {
            return cg_type;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public int getId() {
            return id;
        }

        public long getReceived_time() {
            return received_time;
        }

        public int getRemain_nums() {
            return remain_nums;
        }

        public int getSource_type() {
            return source_type;
        }

        public long getTime_effect() {
            return time_effect;
        }

        public long getTime_expiry() {
            return time_expiry;
        }

        public int getUse_type() {
            return use_type;
        }

        public String getUsed_airport_id() {
            return used_airport_id;
        }

        public void setCg_nums(int cg_nums) {
            this.cg_nums = cg_nums;
        }

        public void setCg_source_id(int cg_source_id) {
            this.cg_source_id = cg_source_id;
        }

        public void setCg_source_title(String cg_source_title) {
            this.cg_source_title = cg_source_title;
        }

        public void setCg_type(int cg_type) {
            this.cg_type = cg_type;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setReceived_time(long received_time) {
            this.received_time = received_time;
        }

        public void setRemain_nums(int remain_nums) {
            this.remain_nums = remain_nums;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public void setTime_effect(long time_effect) {
            this.time_effect = time_effect;
        }

        public void setTime_expiry(long time_expiry) {
            this.time_expiry = time_expiry;
        }

        public void setUse_type(int use_type) {
            this.use_type = use_type;
        }

        public void setUsed_airport_id(String used_airport_id) {
            this.used_airport_id = used_airport_id;
        }

        /**
         * Declared after the accessors and without private, so it has package access: classes in
         * this package can read or write it directly, bypassing the setter, while the accessors
         * below work as for the other fields.
         */
        String used_airport_name;

        public String getUsed_airport_name() {
            return used_airport_name;
        }

        public void setUsed_airport_name(String used_airport_name) {
            this.used_airport_name = used_airport_name;
        }
    }
}
