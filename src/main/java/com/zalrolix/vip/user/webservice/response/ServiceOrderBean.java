/*
 * Holds a response of an integer code, a message and a list of records, each with a smaller set of
 * order fields than MyOrderBean.DataEntity carries. Fields are private and reachable only through
 * plain setters and getters, which store and return values unchanged. Both classes implement
 * Serializable, so the list's own implementation must also be serializable for the whole response
 * to be written. Unset strings and the list read as null and unset numbers as 0.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;
import java.util.List;

public class ServiceOrderBean implements Serializable{

    private int code;
    private String message;

    /**
     * Stored and returned by reference with no copy, so changing the list obtained from getData
     * changes this response; it is null until setData is called.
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
     * Shares the simple name DataEntity with MyOrderBean's nested class, but the two are unrelated
     * types; code using both must qualify them as ServiceOrderBean.DataEntity and
     * MyOrderBean.DataEntity, and neither can be assigned to the other.
     */
    public static class DataEntity implements Serializable{
        private String airport_id;
        private String airport_name;
        private long create_time;
        private String customer_id;
        private int handler_id;
        private int id;
        private String order_id;
        /**
         * order_price and pay_price have only double setters here, so an int argument such as
         * setOrder_price(50) widens and stores 50.0.
         */
        private double order_price;
        private double pay_price;
        private int pay_type;
        private int pickup_type;
        private int service_nums;
        private int service_type;
        private int state;
        private String user_name;
        private String user_phone;

        /**
         * Setters come before getters here; each assigns its argument unchanged with no checks, so
         * null strings and negative numbers are kept as given.
         */
        public void setAirport_id(String airport_id) {
            this.airport_id = airport_id;
        }

        public void setAirport_name(String airport_name) {
            this.airport_name = airport_name;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setHandler_id(int handler_id) {
            this.handler_id = handler_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_price(double order_price) {
            this.order_price = order_price;
        }

        public void setPay_price(double pay_price) {
            this.pay_price = pay_price;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setPickup_type(int pickup_type) {
            this.pickup_type = pickup_type;
        }

        public void setService_nums(int service_nums) {
            this.service_nums = service_nums;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getAirport_id() {
            return airport_id;
        }

        public String getAirport_name() {
            return airport_name;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public int getHandler_id() {
            return handler_id;
        }

        public int getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public double getOrder_price() {
            return order_price;
        }

        public double getPay_price() {
            return pay_price;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getPickup_type() {
            return pickup_type;
        }

        public int getService_nums() {
            return service_nums;
        }

        public int getService_type() {
            return service_type;
        }

        public int getState() {
            return state;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
