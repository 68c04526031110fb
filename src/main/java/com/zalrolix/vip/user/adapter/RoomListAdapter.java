/*
 * Room list that reuses VipRoomAdapter's click handling but saves the application's current card
 * before it and puts it back afterwards, so anything the parent click does to that card is undone.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.view.View;

import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.webservice.response.VipCardsEntity;

/**
 * 贵宾室列表（机场的或所选 VIP 卡的）：与首页列表相同，只是打开贵宾室时保留所选的卡，以便用卡预约
 */
public class RoomListAdapter extends VipRoomAdapter {

    public RoomListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        VipCardsEntity card = VApplication.getInstance().getCurrentCard();
        super.onClick(v);
        VApplication.getInstance().setCurrentCard(card);
    }
}
