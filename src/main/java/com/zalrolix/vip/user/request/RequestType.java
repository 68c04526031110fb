/*
 * Names each kind of request the app sends, each with a Chinese label and a number. CommonSend
 * picks special handling by comparing constants with ==. GET_AUTH_CODE, REGISTER_SUCCESS,
 * SYSTEM_PARAMETER, FINDPWD_AUTHCODE and FINDPWD_AUTHCODE_SUCCESS are signed with the text NULL as
 * user ID and key, and SYSTEM_PARAMETER and ALL_CITY_INFO send no signature. The same constant is
 * handed on to ApiRequester.post together with the URL. A new constant gets the default signing
 * unless it is also added to those checks in CommonSend.
 */
package com.zalrolix.vip.user.request;

/**
 * 请求类型枚举
 */
public enum RequestType {
    /**
     * 获取验证码
     */
    GET_AUTH_CODE("获取验证码", 1),
    /**
     * 注册成功
     */
    REGISTER_SUCCESS("注册成功", 2),
    /**
     * 注册登录
     */
    REGISTER_LOGIN("注册登录", 3),
    /**
     * 欢迎登录
     */
    WELCOME_LOGIN("欢迎登录", 4),
    /**
     * 系统参数
     */
    SYSTEM_PARAMETER("系统参数", 5),
    /**
     * 系统参数
     */
    SYSTEM_PARAMETER_LOGINACTIVITY("系统参数-LoginActivity", 51),
    /**
     * 登录
     */
    LOGIN("登录", 6),
    /**
     * 注销
     */
    LOGOUT("退出登录", 7),
    /**
     * 找回密码-获取验证码
     */
    FINDPWD_AUTHCODE("找回密码-验证码", 8),
    /**
     * 找回密码-获取验证码-成功
     */
    FINDPWD_AUTHCODE_SUCCESS("找回密码成功", 9),
    /**
     * 首页轮播图
     */
    HOME_AD("首页轮播图", 10),
    /**
     * 微信登录
     */
    WX_LOGIN("微信登录", 10),
    /**
     * 所有省份
     */
    ALL_CITY_INFO("所有省份", 12),

    /**
     * 获取机场
     */
    ALL_AIRPORT("获取机场", 13),

    /**
     * 获取机场(切换城市)
     */
    ALL_AIRPORT_SWITH("获取机场", 14),
    /**
     * vip贵宾室列表
     */
    VIPROOM_LIST("vip贵宾室-首页", 15),
    /**
     * vip贵宾室详情
     */
    VIPROOM_DETAIL("vip贵宾室详情", 16),
    /**
     * vip贵宾室列表
     */
    VIPROOM("vip贵宾室-列表", 17),
    /**
     * vip贵宾室搜索列表
     */
    VIPROOM_SEARCH("vip贵宾室-搜索列表", 18),

    /**
     * 机场详细信息
     */
    AIRPORT_DETAIL_INFO("机场详细信息", 19),
    /**
     * 获取机场-登机牌
     */
    AIRPORT_BOARDING("获取机场-登机牌", 22),
    /**
     * 获取机场-接送机
     */
    AIRPORT_PICKUP("获取机场-接送机", 32),
    /**
     * 获取机场-送机
     */
    AIRPORT_SENDUP("获取机场-送机", 320),
    /**
     * 电瓶车详细信息
     */
    ELECRO_AIRPORT_DETAIL_INFO("电瓶车详细信息", 20),
    /**
     * 所有订单-服务订单
     */
    ORDER_ALL_SERVICE("所有订单-服务订单", 21),
    /**
     * 所有订单-VIP卡订单
     */
    ORDER_ALL_VIPCARD("所有订单-VIP卡订单", 211),
    /**
     * 获取机场-电瓶车
     */
    AIRPORT_ELECTROMOBILE("获取机场-电瓶车", 23),
    /**
     * 获取机场-贵宾通道
     */
    AIRPORT_VIP_CHANNEL("获取机场-贵宾通道", 24),
    /**
     * 机场详细信息——贵宾通道
     */
    AIRPORT_DETAIL_CHANNEL("机场详细信息——贵宾通道", 25),
    /**
     * 创建订单-登机牌
     */
    ORDER_CREATE_BOARDING("创建订单-登机牌", 26),
    /**
     * 创建订单-电瓶车
     */
    ORDER_CREATE_ELECTROMOBILE("创建订单-电瓶车", 27),
    /**
     * 创建订单-接送机
     */
    ORDER_CREATE_PICK("创建订单-接送机", 33),
    /**
     * 创建订单-送机
     */
    ORDER_CREATE_SEND("创建订单-送机", 330),
    /**
     * 创建订单-VIP室
     */
    ORDER_CREATE_VIPROOM("创建订单-VIP室", 28),
    /**
     * 获取热门机场
     */
    ALL_AIRPORT_HOT("获取热门机场", 29),
    /**
     * 获取卡种类
     */
    GET_VipCardCategories("获取卡种类", 30),
    /**
     * 我的优惠券
     */
    GET_MyCouponGifts("我的优惠券", 31),

    /**
     * 创建订单-贵宾通道
     */
    ORDER_CREATE_CHANNEL("创建订单-贵宾通道", 32),

    /**
     * 反馈列表
     */
    FEEDBACK_LIST("反馈列表", 34),

    /**
     * 创建订单-VIP卡
     */
    ORDER_CREATE_VIPCARD("创建订单-VIP卡", 35),

    /**
     * 平台所有活动
     */
    GET_ALL_ACTIVITY("平台所有活动", 36),
    /**
     * 平台所有优惠券
     */
    GET_GETCOUPONLIST("平台所有优惠券", 37),

    /**
     * 领取优惠券
     */
    GET_fetchCoupon("领取优惠券", 38),

    /**
     * 分享活动
     */
    GET_SHARE_ACT("分享活动", 39),
    /**
     * 获取卡号
     */
    GET_CARD_NO("获取卡号", 40),
    /**
     * 获取我的VIP卡
     */
    GET_MY_MYVIP_CARD("获取我的VIP卡", 41),


    /**
     * 支付VIP卡订单
     */
    PAY_VIP_CARD("支付VIP卡订单", 43),
    /**
     * 支付电瓶车订单
     */
    PAY_ELECTROMOBILE("支付电瓶车订单", 44),
    /**
     * 支付快速通道订单
     */
    PAY_FAST_CHANNEL("支付快速通道订单", 45),
    /**
     * 支付贵宾室订单
     */
    PAY_VIPROOM("支付贵宾室订单", 46),
    /**
     * 支付登机牌订单
     */
    PAY_BOARDING("支付登机牌订单", 47),
    /**
     * 支付登机牌订单详情
     */
    PAY_BOARDING_DETAIL("支付登机牌订单详情", 48),
    /**
     * 支付电瓶车订单
     */
    PAY_ELECTROMOBILE_DETAIL("支付电瓶车订单", 49),
    /**
     * 支付快速通道订单
     */
    PAY_FAST_CHANNEL_DETAIL("支付快速通道订单", 50),
    /**
     * 支付贵宾室订单
     */
    PAY_VIPROOM_ORDER_DETAIL("支付贵宾室订单", 51),
    /**
     * 支付VIPKA卡订单
     */
    PAY_VIP_CARD_DETAIL("支付VIPKA卡订单", 52),
    /**
     * 接送机
     */
    PAY_PICK_ORDER_DETAIL("接送机", 53),

    /**
     * 查询支付状态
     */
    GetVCOrderPayState("查询支付状态", 54),
    /**
     * 查询支付状态-电平车
     */
    GetVCOrderPayState_ELECTRO("查询支付状态-电平车", 55),
    /**
     * 查询支付状态-快速通道
     */
    GetVCOrderPayState_FAST("查询支付状态-快速通道", 56),
    /**
     * 查询支付状态-贵宾室
     */
    GetVCOrderPayState_VProom("查询支付状态-贵宾室", 57),
    /**
     * 查询支付状态-买卡
     */
    GetVCOrderPayState_VPCARD("查询支付状态-买卡", 58),
    /**
     * 查询支付状态-订单详情
     */
    GetVCOrderPayState_ORDER_DETAIL("查询支付状态-订单详情", 59),
    /**
     * 获取贵宾卡使用记录
     */
    GetMyConsumeRecorders("获取贵宾卡使用记录", 60),

    /**
     * 查询支付状态-微信支付
     */
    GetOrderPayState_WX("查询支付状态-微信支付", 61),

    /**
     * 修改个人信息
     */
    UpdateUserInfo("修改个人信息", 62),

    /**
     * 提交反馈
     */
    addUserFeedback("提交反馈", 63),

    /**
     * 提交反馈
     */
    AddTravelOrder("提交反馈", 64),

    /**
     * 根据卡号获取vip室
     */
    GetVipRoomListByCardNo("根据卡号获取vip室", 65),

    /**
     * 获取易行卡的二维码url
     */
    GetQrCode("获取易行卡的二维码url", 66),
    /**
     * 根据卡种类获取vip室
     */
    GetVipRoomListByCardCateID("根据卡种类获取vip室", 67),
    /**
     * 获取我的VIP卡-扫码
     */
    GET_MY_MYVIP_CARD_SCAN("获取我的VIP卡-扫码", 68),
    /**
     * 获取我的VIP卡-购卡
     */
    GET_MY_MYVIP_BUYCARD("获取我的VIP卡-购卡", 69);

    /**
     * Human-readable Chinese description of the request. Identify a request by the constant
     * itself, as CommonSend does, not by this text.
     */
    private String label;
    /**
     * Numeric code; values do not follow declaration order, for example AIRPORT_SENDUP carries 320
     * and sits between constants with 32 and 20.
     */
    private int code;

    /**
     * Enum constructors are implicitly private; each constant passes its label and code once when
     * the enum loads, and neither field is reassigned afterward in the shown code.
     */
    private RequestType(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
