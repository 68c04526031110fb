package com.zalrolix.vip.user.request;

/**
 * api请求路径
 */
public enum ApiEndpoint {
	/**
	 * 通过手机号码注册
	 */
	API_REGISTER("/capp-server/user/registerMobileUser", com.b.a.c.b.b_2.a_2.POST),
	/**
	 * 通过邮箱注册
	 */
	API_REGISTER_EMAIL("/user/registerEmailUser", com.b.a.c.b.b_2.a_2.POST),
	/**
	 * 登陆
	 */
	API_LOGIN("/capp-server/user/login", com.b.a.c.b.b_2.a_2.GET),

	/**
	 * 注销
	 */
	API_LOGOFF("/capp-server/user/logoff", com.b.a.c.b.b_2.a_2.GET),

	/**
	 * 手机重置密码
	 */
	API_PHONE_RESET("/capp-server/user/resetPwdSMS", com.b.a.c.b.b_2.a_2.POST),

	/**
	 * 获取首页广告
	 */
	API_GET_HOME_AD("/capp-server/sys/getShowMePage", com.b.a.c.b.b_2.a_2.GET),
	API_GetSystemParam("/capp-server/sys/getSystemParam", com.b.a.c.b.b_2.a_2.GET),
	API_Get_AllCityInfo("/capp-server/sys/getAllCityInfo", com.b.a.c.b.b_2.a_2.GET),
	API_Get_AirportDInfo("/capp-server/sys/getAirportDInfo", com.b.a.c.b.b_2.a_2.GET),
	API_Get_AirportBaseList("/capp-server/sys/getAirportBaseList", com.b.a.c.b.b_2.a_2.GET),

	API_Get_VipRoomList("/capp-server/sys/getVipRoomList", com.b.a.c.b.b_2.a_2.GET),
	API_GetVipRoomListByCardNo("/capp-server/sys/getVipRoomListByCardNo", com.b.a.c.b.b_2.a_2.GET),
	API_getVipRoomDInfo("/capp-server/sys/getVipRoomDInfo", com.b.a.c.b.b_2.a_2.GET),
	API_GetOrderList("/capp-server/orderpay/getMyServiceOrders", com.b.a.c.b.b_2.a_2.GET),
	API_GetVipCardOrderList("/capp-server/vcorderpay/getMyVipCardOrders", com.b.a.c.b.b_2.a_2.GET),
    API_GetMyVipCards("/capp-server/user/getMyVipCards", com.b.a.c.b.b_2.a_2.GET),
    API_CreateVipCardOrder("/capp-server/vcorderpay/createVipCardOrder", com.b.a.c.b.b_2.a_2.POST),
    API_CreateOrder("/capp-server/orderpay/createServiceOrder", com.b.a.c.b.b_2.a_2.POST),
	API_GET_HOT_AIRPORT("/capp-server/sys/getHeartAirPorts", com.b.a.c.b.b_2.a_2.GET),
	API_GET_VipCardCategories("/capp-server/sys/getVipCardCategories", com.b.a.c.b.b_2.a_2.GET),
	API_GET_MyCouponGifts("/capp-server/user/getMyCouponGifts", com.b.a.c.b.b_2.a_2.GET),

	API_GET_ActivityList("/capp-server/faxian/getActivityList", com.b.a.c.b.b_2.a_2.GET),
	API_GET_CouponList("/capp-server/faxian/getCouponList", com.b.a.c.b.b_2.a_2.GET),
	API_FETCHCOUPONT("/capp-server//faxian/fetchCoupon", com.b.a.c.b.b_2.a_2.GET),
	API_shareActivity("/capp-server/faxian/shareActivity", com.b.a.c.b.b_2.a_2.GET),
    API_getFreeVipCardNO("/capp-server/vcorderpay/getFreeVipCardNO", com.b.a.c.b.b_2.a_2.GET),
    API_PayVipCardOrder("/capp-server/vcorderpay/payVipCardOrder", com.b.a.c.b.b_2.a_2.POST),
    API_PayServiceOrder("/capp-server/orderpay/payServiceOrder", com.b.a.c.b.b_2.a_2.POST),
    API_GetMyConsumeRecorders("/capp-server/user/getMyConsumeRecorders", com.b.a.c.b.b_2.a_2.GET),
    API_UpdateUserInfo("/capp-server/user/updateUserInfo", com.b.a.c.b.b_2.a_2.POST),
    API_GetMyFeedBackList("/capp-server/user/getMyFeedBackList", com.b.a.c.b.b_2.a_2.GET),
    API_AddUserFeedback("/capp-server/user/addUserFeedback", com.b.a.c.b.b_2.a_2.POST),
    API_AddTravelOrder("/capp-server/traveOrder/addTravelOrder", com.b.a.c.b.b_2.a_2.POST),
    API_GetQrCode("/capp-server/user/getQrCode", com.b.a.c.b.b_2.a_2.GET),
    API_GetVCOrderPayState("/capp-server/orderpay/queryOrderPayStatus", com.b.a.c.b.b_2.a_2.GET),
GetVipRoomListByCardCateID("/capp-server/sys/getVipRoomListByCardCateID", com.b.a.c.b.b_2.a_2.GET),
		;

	private String url;
	private com.b.a.c.b.b_2.a_2 method;

	private ApiEndpoint(String url, com.b.a.c.b.b_2.a_2 method) {
		this.url = url;
		this.method = method;
	}

	public String getUrl() {
		return url;
	}
	public com.b.a.c.b.b_2.a_2 getMethod() {
		return method;
	}
}
