/*
 * Carries an Alipay order response whose nested data holds order_string and app_schmem. Nothing
 * here sets them, so a response without data gives null from getData.
 */
package com.zalrolix.vip.user.webservice.response;

/**
 * 支付宝支付订单：order_string 交给支付宝 SDK
 */
public class AliPayOrderBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String order_string;
        private String app_schmem;

        public String getOrder_string() {
            return order_string;
        }

        public String getApp_schmem() {
            return app_schmem;
        }
    }
}
