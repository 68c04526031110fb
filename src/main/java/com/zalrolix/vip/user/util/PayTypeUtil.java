/*
 * Maps numeric payment codes to display names and loads remote images into Fresco views.
 */
package com.zalrolix.vip.user.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 支付方式名称；图片加载
 */
public class PayTypeUtil {

    private static final String[] PAY_TYPE_NAMES = {"", "微信支付", "支付宝", "银联刷卡", "现金", "开卡赠送服务", "优惠券", "预约码"};

    /**
     * 支付方式名称，未支付或未知时为 ""
     */
    public static String getPayTypeName(int payType) {
        // Index 0 is a blank placeholder, so 0, negative codes and codes of 8 or more all give an
        // empty string; code 4 gives 现金.
        return payType > 0 && payType < PAY_TYPE_NAMES.length ? PAY_TYPE_NAMES[payType] : "";
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url));
    }
}
