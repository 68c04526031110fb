/*
 * Holds process-wide in-memory state: the static instance set in onCreate, the user's cards and
 * selected card, the current airport, the province list, a tab flag, the location and order data
 * kept across payment. onCreate also initialises Fresco, while loadImage uses Glide. Nothing here
 * is persisted, so every field is lost when the process ends. getInstance returns null until
 * onCreate has run.
 */
package com.zalrolix.vip.user.app;

import android.app.Application;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalrolix.vip.user.webservice.response.AirportKV;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;
import com.zalrolix.vip.user.webservice.response.LocationItem;
import com.zalrolix.vip.user.webservice.response.VipCardsEntity;

import java.util.List;

/**
 * 应用：全局保存当前机场、所选 VIP 卡、用户的预约卡、省份、定位等
 */
public class VApplication extends Application {

    private static VApplication instance;

    /**
     * Starts as an empty string and is never set to null, so callers of getErrorMessage need no
     * null check.
     */
    private String errorMessage = "";
    private List<VipCardsEntity> vipCards;
    private VipCardsEntity currentCard;
    private AirportKV airport;
    private List<CommProviceBean.DataEntity> provinces;
    private int openMyTab;
    private LocationItem location;
    private List<String> payOrderInfo;

    public static VApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    /**
     * 提示网络请求的错误，并记下它
     */
    public void showMessage(String message) {
        // A null message is shown and stored as an empty string.
        errorMessage = message == null ? "" : message;
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /* 用户的预约卡 */
    public void setVipCards(List<VipCardsEntity> vipCards) {
        this.vipCards = vipCards;
    }

    public List<VipCardsEntity> getVipCards() {
        return vipCards;
    }

    /* 当前选中的 VIP 卡 */
    public void setCurrentCard(VipCardsEntity card) {
        currentCard = card;
    }

    public VipCardsEntity getCurrentCard() {
        return currentCard;
    }

    /* 当前机场 */
    public void setCurrentAirport(AirportKV airport) {
        this.airport = airport;
    }

    public AirportKV getAirport() {
        return airport;
    }

    /* 省份列表 */
    public void setProvinces(List<CommProviceBean.DataEntity> provinces) {
        this.provinces = provinces;
    }

    public List<CommProviceBean.DataEntity> getProvinceList() {
        return provinces;
    }

    /* 回到主界面时打开"我的"页的标记 */
    public void setOpenMyTab(int openMyTab) {
        this.openMyTab = openMyTab;
    }

    public int getOpenMyTab() {
        return openMyTab;
    }

    /**
     * setCurrentTab and setCurrentPage are other names for setOpenMyTab and write the same field.
     */
    public void setCurrentTab(int openMyTab) {
        setOpenMyTab(openMyTab);
    }

    public void setCurrentPage(int openMyTab) {
        setOpenMyTab(openMyTab);
    }

    /* 定位结果 */
    public void setLocation(LocationItem location) {
        this.location = location;
    }

    public LocationItem getLocation() {
        return location;
    }

    /* 微信支付前记下的订单（订单号、查询类型） */
    public void setPayOrderInfo(List<String> payOrderInfo) {
        this.payOrderInfo = payOrderInfo;
    }

    /**
     * Another name for setPayOrderInfo. The caller's list is kept by reference, so later changes
     * the caller makes are visible here.
     */
    public void saveOrderIds(List<String> orderIds) {
        setPayOrderInfo(orderIds);
    }

    public List<String> getPayOrderInfo() {
        return payOrderInfo;
    }

    public void loadImage(String url, ImageView imageView) {
        Glide.with(this).load(url).into(imageView);
    }
}
