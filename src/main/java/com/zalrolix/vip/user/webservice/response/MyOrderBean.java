/*
 * Holds a response listing orders: an integer code, a text message and a list of DataEntity
 * records, each carrying one order's fields. Every member is a plain field with a getter and
 * setter, and no method checks, converts or links values, so whatever fills the bean decides what
 * each field holds. Both classes implement Serializable, so a whole response, list included, can
 * be written as one object graph; that works only if the List implementation placed in data is
 * itself serializable. Unset strings and the list stay null, apart from three strings that start
 * empty.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a member changes it, and copies serialized earlier then fail to deserialize.
 */
public class MyOrderBean implements Serializable{

    /**
     * Stays 0 until setCode is called; nothing here interprets or checks the value, so callers
     * must agree on what each code means.
     */
    private int code;

    private String message;
    /**
     * Null until setData runs, and null differs from an empty list, so readers should check for
     * both before iterating.
     */
    private List<DataEntity> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes made through either
     * reference show up in this bean.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored reference, which can be null; adding to or removing from it edits this
     * bean's data directly.
     */
    public List<DataEntity> getData() {
        return data;
    }


    /**
     * Static, so it can be built without an enclosing MyOrderBean; it must be Serializable because
     * serializing the outer bean writes every element of data, and a non-serializable element
     * would raise NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        /**
         * Fields without an access modifier, like this one, are package-private: other classes in
         * this package can read and assign them directly, bypassing the getters and setters, while
         * the private fields are reachable only through those methods.
         */
        String address;
        private String airport_id;
        private String airport_name;
        int apply_type;
        private String cancel_reason;
        /**
         * Starts as an empty string, so getCard_name returns "" rather than null when no value was
         * set; only an explicit setCard_name(null) makes it null.
         */
        private String card_name = "";
        private String card_no;
        String card_post_address;
        private int card_type;
        String city;
        private String company_name;
        String company_tax_no;
        /**
         * create_time and the other long fields are primitives, so an absent value reads as 0, not
         * null, and a caller cannot tell a real 0 from unset.
         */
        private long create_time;
        private String customer_id;
        String detail_address;
        String email;
        private long flight_date;
        private String flight_num;
        private long hand_finish_time;
        private int handler_id;
        /**
         * handler_name and handler_phone also start empty, so they read as "" when never set,
         * unlike the other strings, which read as null.
         */
        private String handler_name = "";
        private String handler_phone = "";
        private int id;
        private int init_consume_num;
        int insured;
        String invoice_content;
        int invoice_flag;
        private int invoice_kind;
        private String invoice_title;
        private int invoice_type;
        private int need_entity_card;
        private String order_id;
        /**
         * Money amounts are stored as double, so values such as 0.1 are binary approximations;
         * adding 0.1 and 0.2 gives 0.30000000000000004, not 0.3.
         */
        private double order_price;
        private int order_state;
        long order_time;
        /**
         * Holds the caller's list as given; getPassenger_list hands back the same object, so edits
         * through it change this record.
         */
        private List<String> passenger_list;
        double pay_money;
        private double pay_price;
        private long pay_time;
        private int pay_type;
        private String personal_id;
        int pickup_type;
        String province;
        String region;
        private int remain_consume_num;
        /**
         * The explicit 0 matches the default a long field gets anyway, so reply_time reads 0 until
         * setReply_time is called.
         */
        private long reply_time = 0l;
        private int reserve_code;
        private long saleTime;
        String sale_name;
        private String sale_no;
        private long service_etime;
        private int service_nums;
        private long service_stime;
        private int service_type;
        private int state;
        private String stream_id;
        private String user_name;
        private String user_phone;
        /**
         * An int, unlike the *_time fields, which are long, so it can hold at most 2147483647.
         */
        private int valideTime;
        int vip_category_id;
        private String viproom_name;

        /**
         * Getters return fields exactly as stored, with no defaulting or formatting applied at
         * read time.
         */
        public String getAddress() {
            return address;
        }

        public String getAirport_id() {
            return airport_id;
        }

        public String getAirport_name() {
            return airport_name;
        }

        public int getApply_type() {
            return apply_type;
        }

        public String getCancel_reason() {
            return cancel_reason;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getCard_post_address() {
            return card_post_address;
        }

        public int getCard_type() {
            return card_type;
        }

        public String getCity() {
            return city;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_tax_no() {
            return company_tax_no;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getEmail() {
            return email;
        }

        public long getFlight_date() {
            return flight_date;
        }

        public String getFlight_num() {
            return flight_num;
        }

        public long getHand_finish_time() {
            return hand_finish_time;
        }

        public int getHandler_id() {
            return handler_id;
        }

        public String getHandler_name() {
            return handler_name;
        }

        public String getHandler_phone() {
            return handler_phone;
        }

        public int getId() {
            return id;
        }

        public int getInit_consume_num() {
            return init_consume_num;
        }

        public int getInsured() {
            return insured;
        }

        public String getInvoice_content() {
            return invoice_content;
        }

        public int getInvoice_flag() {
            return invoice_flag;
        }

        public int getInvoice_kind() {
            return invoice_kind;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public int getInvoice_type() {
            return invoice_type;
        }

        public int getNeed_entity_card() {
            return need_entity_card;
        }

        public String getOrder_id() {
            return order_id;
        }

        public double getOrder_price() {
            return order_price;
        }

        public int getOrder_state() {
            return order_state;
        }

        public long getOrder_time() {
            return order_time;
        }

        public List<String> getPassenger_list() {
            return passenger_list;
        }

        public double getPay_money() {
            return pay_money;
        }

        public double getPay_price() {
            return pay_price;
        }

        public long getPay_time() {
            return pay_time;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getPersonal_id() {
            return personal_id;
        }

        public int getPickup_type() {
            return pickup_type;
        }

        public String getProvince() {
            return province;
        }

        public String getRegion() {
            return region;
        }

        public int getRemain_consume_num() {
            return remain_consume_num;
        }

        public long getReply_time() {
            return reply_time;
        }

        public int getReserve_code() {
            return reserve_code;
        }

        public long getSaleTime() {
            return saleTime;
        }

        public String getSale_name() {
            return sale_name;
        }

        public String getSale_no() {
            return sale_no;
        }

        public long getService_etime() {
            return service_etime;
        }

        public int getService_nums() {
            return service_nums;
        }

        public long getService_stime() {
            return service_stime;
        }

        public int getService_type() {
            return service_type;
        }

        public int getState() {
            return state;
        }

        public String getStream_id() {
            return stream_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public int getValideTime() {
            return valideTime;
        }

        public int getVip_category_id() {
            return vip_category_id;
        }

        public String getViproom_name() {
            return viproom_name;
        }

        /**
         * Setters in this class assign without validation, so negative numbers, empty strings and
         * null are stored as given.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setAirport_id(String airport_id) {
            this.airport_id = airport_id;
        }

        public void setAirport_name(String airport_name) {
            this.airport_name = airport_name;
        }

        public void setApply_type(int apply_type) {
            this.apply_type = apply_type;
        }

        public void setCancel_reason(String cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        /**
         * Replaces the empty-string default; passing null is accepted and makes getCard_name
         * return null.
         */
        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setCard_post_address(String card_post_address) {
            this.card_post_address = card_post_address;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setCompany_tax_no(String company_tax_no) {
            this.company_tax_no = company_tax_no;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFlight_date(long flight_date) {
            this.flight_date = flight_date;
        }

        public void setFlight_num(String flight_num) {
            this.flight_num = flight_num;
        }

        public void setHand_finish_time(long hand_finish_time) {
            this.hand_finish_time = hand_finish_time;
        }

        public void setHandler_id(int handler_id) {
            this.handler_id = handler_id;
        }

        public void setHandler_name(String handler_name) {
            this.handler_name = handler_name;
        }

        public void setHandler_phone(String handler_phone) {
            this.handler_phone = handler_phone;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInit_consume_num(int init_consume_num) {
            this.init_consume_num = init_consume_num;
        }

        public void setInsured(int insured) {
            this.insured = insured;
        }

        public void setInvoice_content(String invoice_content) {
            this.invoice_content = invoice_content;
        }

        public void setInvoice_flag(int invoice_flag) {
            this.invoice_flag = invoice_flag;
        }

        public void setInvoice_kind(int invoice_kind) {
            this.invoice_kind = invoice_kind;
        }

        public void setInvoice_title(String invoice_title) {
            this.invoice_title = invoice_title;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        public void setNeed_entity_card(int need_entity_card) {
            this.need_entity_card = need_entity_card;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * An int overload follows; the compiler picks by argument type, so setOrder_price(12.5)
         * lands here and stores 12.5, and a long argument also comes here, because long cannot
         * narrow to int.
         */
        public void setOrder_price(double order_price) {
            this.order_price = order_price;
        }

        /**
         * Java widens the int to double, so setOrder_price(88) stores 88.0, the same value the
         * double version would store for 88.0.
         */
        public void setOrder_price(int orderPrice) {
            this.order_price = orderPrice;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }

        public void setOrder_time(long order_time) {
            this.order_time = order_time;
        }

        public void setPassenger_list(List<String> passenger_list) {
            this.passenger_list = passenger_list;
        }

        public void setPay_money(double pay_money) {
            this.pay_money = pay_money;
        }

        /**
         * Widens the long to double, so setPay_money(1999L) stores 1999.0; values above 2^53 may
         * round to the nearest representable double. An int argument such as setPay_money(5) also
         * resolves here, since long is the more specific widening target.
         */
        public void setPay_money(long payMoney) {
            this.pay_money = payMoney;
        }

        public void setPay_price(double pay_price) {
            this.pay_price = pay_price;
        }

        /**
         * setPay_price(30) resolves here and stores 30.0; a long argument has no long overload and
         * goes to the double version instead.
         */
        public void setPay_price(int payPrice) {
            this.pay_price = payPrice;
        }

        public void setPay_time(long pay_time) {
            this.pay_time = pay_time;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setPersonal_id(String personal_id) {
            this.personal_id = personal_id;
        }

        public void setPickup_type(int pickup_type) {
            this.pickup_type = pickup_type;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRemain_consume_num(int remain_consume_num) {
            this.remain_consume_num = remain_consume_num;
        }

        public void setReply_time(long reply_time) {
            this.reply_time = reply_time;
        }

        public void setReserve_code(int reserve_code) {
            this.reserve_code = reserve_code;
        }

        public void setSaleTime(long saleTime) {
            this.saleTime = saleTime;
        }

        public void setSale_name(String sale_name) {
            this.sale_name = sale_name;
        }

        public void setSale_no(String sale_no) {
            this.sale_no = sale_no;
        }

        public void setService_etime(long service_etime) {
            this.service_etime = service_etime;
        }

        public void setService_nums(int service_nums) {
            this.service_nums = service_nums;
        }

        public void setService_stime(long service_stime) {
            this.service_stime = service_stime;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStream_id(String stream_id) {
            this.stream_id = stream_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public void setValideTime(int valideTime) {
            this.valideTime = valideTime;
        }

        public void setVip_category_id(int vip_category_id) {
            this.vip_category_id = vip_category_id;
        }

        public void setViproom_name(String viproom_name) {
            this.viproom_name = viproom_name;
        }
    }
}
