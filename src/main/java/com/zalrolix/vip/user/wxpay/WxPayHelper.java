/*
 * Turns a WeChat Pay order response into a PayReq and hands it to the given IWXAPI. The single
 * shared instance keeps no state between calls, so payments need no particular call order.
 */
package com.zalrolix.vip.user.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalrolix.vip.user.webservice.response.WxPayOrderBean;

/**
 * 微信支付：用服务器下发的支付参数调起微信
 */
public class WxPayHelper {

    private static final WxPayHelper INSTANCE = new WxPayHelper();

    public static WxPayHelper getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, IWXAPI api, WxPayOrderBean bean) {
        // bean.getData() must not be null, or the first field copy throws a NullPointerException.
        // The seven values go into PayReq unchanged.
        WxPayOrderBean.DataEntity data = bean.getData();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }
}
