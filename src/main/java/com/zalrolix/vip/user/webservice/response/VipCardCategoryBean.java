/*
 * Holds a list of card categories together with an integer code and a message, as a plain
 * getter/setter bean with no logic of its own. The outer object carries the status pair and the
 * list. Each list element is a nested DataEntity describing one category. Both levels implement
 * Serializable, so a filled instance can be written out as one object graph.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the data list, which succeeds only when the list
 * object passed to setData is itself serializable, as ArrayList is.
 */
public class VipCardCategoryBean implements Serializable {

    private int code;
    private String message;
    /**
     * Null until setData is called; getData returns the same list reference that was stored, so
     * changes made through it show in this bean.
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
     * Must stay Serializable: without it, serializing the outer bean fails with
     * NotSerializableException as soon as the list holds an element.
     */
    public static class DataEntity implements Serializable{

        private int category_id;
        private long create_time;
        private String name;
        private int picture_id;
        private int quotation_mode;
        private double sell_price;
        private int status;
        private int total_consume_num;
        private String used_vip_rooms;
        private String vip_card_remark;
        /**
         * Independent of picture_id: nothing here derives one from the other, so callers must fill
         * both.
         */
        private String picture_url;

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicture_id(int picture_id) {
            this.picture_id = picture_id;
        }

        public void setQuotation_mode(int quotation_mode) {
            this.quotation_mode = quotation_mode;
        }

        public void setSell_price(double sell_price) {
            this.sell_price = sell_price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal_consume_num(int total_consume_num) {
            this.total_consume_num = total_consume_num;
        }

        public void setUsed_vip_rooms(String used_vip_rooms) {
            this.used_vip_rooms = used_vip_rooms;
        }

        public void setVip_card_remark(String vip_card_remark) {
            this.vip_card_remark = vip_card_remark;
        }

        public int getCategory_id() {
            return category_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getName() {
            return name;
        }

        public int getPicture_id() {
            return picture_id;
        }

        public int getQuotation_mode() {
            return quotation_mode;
        }

        public double getSell_price() {
            return sell_price;
        }

        public int getStatus() {
            return status;
        }

        public int getTotal_consume_num() {
            return total_consume_num;
        }

        public String getUsed_vip_rooms() {
            return used_vip_rooms;
        }

        public String getVip_card_remark() {
            return vip_card_remark;
        }
    }
}
