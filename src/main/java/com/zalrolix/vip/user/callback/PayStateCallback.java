/*
 * Receives the raw JSON text of an order payment state query.
 */
package com.zalrolix.vip.user.callback;

/**
 * 订单支付状态查询的回调
 */
public interface PayStateCallback {

    void onPayStateResult(String json);
}
