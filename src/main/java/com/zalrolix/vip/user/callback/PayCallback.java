package com.zalrolix.vip.user.callback;

/**
 * 支付弹窗与支付宝结果的回调
 */
public interface PayCallback {

    /**
     * 在支付弹窗中点了支付
     */
    void onPayClick();

    /**
     * 支付宝支付结果，resultStatus 为 "9000" 表示成功
     */
    void onPayResult(String resultStatus);
}
