/*
 * Holds a response with a status code, a message and a list of DataEntity records, each a flat row
 * of airport, card, room, customer and consumption fields. Every accessor stores or returns its
 * value as given, with no conversion or check, and none of the classes implements Serializable.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

public class MyCardRecordsBean {

    private int code;
    /**
     * Null until setData runs; getData returns this same reference, not a copy, so edits through
     * it change the bean.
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
     * Static nested class, one instance per list element; card_no and customer_id are plain
     * Strings with no link to any card or customer object.
     */
    public static class DataEntity {

        private String airport_id;
        private String airport_name;
        private String card_no;
        private String consume_id;
        /**
         * consume_money is a double while consume_nums is an int; the bean computes no total or
         * unit price from them, and double sums follow binary floating-point rounding.
         */
        private double consume_money;
        private int consume_nums;
        /**
         * consume_time is a long with no range or ordering check.
         */
        private long consume_time;
        /**
         * consume_type is an int stored as given; no code here maps its values or chooses between
         * consume_money and consume_nums.
         */
        private int consume_type;
        private String customer_id;
        private String user_name;
        private String user_phone;
        /**
         * verify_id is an int while the other ids here are Strings, so it compares numerically
         * rather than as text.
         */
        private int verify_id;
        private String viproom_id;
        private String viproom_name;

        public String getAirport_id() {
            return airport_id;
        }

        public String getAirport_name() {
            return airport_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getConsume_id() {
            return consume_id;
        }

        public double getConsume_money() {
            return consume_money;
        }

        public int getConsume_nums() {
            return consume_nums;
        }

        public long getConsume_time() {
            return consume_time;
        }

        public int getConsume_type() {
            return consume_type;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public int getVerify_id() {
            return verify_id;
        }

        public String getViproom_id() {
            return viproom_id;
        }

        public String getViproom_name() {
            return viproom_name;
        }

        public void setAirport_id(String airport_id) {
            this.airport_id = airport_id;
        }

        public void setAirport_name(String airport_name) {
            this.airport_name = airport_name;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setConsume_id(String consume_id) {
            this.consume_id = consume_id;
        }

        public void setConsume_money(double consume_money) {
            this.consume_money = consume_money;
        }

        public void setConsume_nums(int consume_nums) {
            this.consume_nums = consume_nums;
        }

        public void setConsume_time(long consume_time) {
            this.consume_time = consume_time;
        }

        public void setConsume_type(int consume_type) {
            this.consume_type = consume_type;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public void setVerify_id(int verify_id) {
            this.verify_id = verify_id;
        }

        public void setViproom_id(String viproom_id) {
            this.viproom_id = viproom_id;
        }

        public void setViproom_name(String viproom_name) {
            this.viproom_name = viproom_name;
        }
    }
}
