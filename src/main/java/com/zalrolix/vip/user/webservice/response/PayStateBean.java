/*
 * Holds only the order payment status code of a response.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 订单支付状态：code 为 0 表示已支付
 */
public class PayStateBean {

    private int code;

    public int getCode() {
        return code;
    }
}
