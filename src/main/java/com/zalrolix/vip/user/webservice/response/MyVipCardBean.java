/*
 * Wraps the user's VIP card list as VipCardsEntity items, read-only.
 */
package com.zalrolix.vip.user.webservice.response;

import java.util.List;

/**
 * 我的贵宾卡列表
 */
public class MyVipCardBean {

    private List<VipCardsEntity> data;

    public List<VipCardsEntity> getData() {
        return data;
    }
}
