/*
 * Carries one order's identifier, org_id, org_name and price as plain fields with getters and
 * setters; strings stay null and price stays 0.0 until set, and price is a double, so amounts are
 * binary approximations.
 */
package com.zalrolix.vip.user.webservice.response;

import java.io.Serializable;

public class OrderList implements Serializable {

    private String order_id;
    private String org_id;
    private String org_name;
    private double price;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public double getPrice() {
        return price;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
