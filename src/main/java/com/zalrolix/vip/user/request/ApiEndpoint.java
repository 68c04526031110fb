/*
 * Catalogue of the server's endpoints: each constant pairs a path relative to the API host with
 * the xUtils HTTP method used to send it. ApiRequester.post takes the path as a separate url
 * argument and reads only getMethod() from the constant. A caller that passes one constant's path
 * with another constant therefore sends that path with the other constant's method.
 */
package com.zalrolix.vip.user.request;

/**
 * api请求路径
 */
public enum ApiEndpoint {
	/**
	 * 通过手机号码注册
	 */
	API_REGISTER("/capp-server/user/registerMobileUser", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),
	/**
	 * 通过邮箱注册
	 */
	API_REGISTER_EMAIL("/capp-server/user/registerEmailUser", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),
	/**
	 * 登陆
	 */
	API_LOGIN("/capp-server/user/login", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),

	/**
	 * 注销
	 */
	API_LOGOFF("/capp-server/user/logoff", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),

	/**
	 * 手机重置密码
	 */
	API_PHONE_RESET("/capp-server/user/resetPwdSMS", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),

	/**
	 * 获取首页广告
	 */
	API_GET_HOME_AD("/capp-server/sys/getShowMePage", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	/**
	 * Lookups under the sys path, all sent as GET; the constant names mix casing styles and must
	 * be referenced exactly as written.
	 */
	API_GetSystemParam("/capp-server/sys/getSystemParam", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_Get_AllCityInfo("/capp-server/sys/getAllCityInfo", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_Get_AirportDInfo("/capp-server/sys/getAirportDInfo", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_Get_AirportBaseList("/capp-server/sys/getAirportBaseList", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),

	API_Get_VipRoomList("/capp-server/sys/getVipRoomList", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_GetVipRoomListByCardNo("/capp-server/sys/getVipRoomListByCardNo", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_getVipRoomDInfo("/capp-server/sys/getVipRoomDInfo", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	/**
	 * Order data is split by kind. Service orders are listed, created and paid under the orderpay
	 * path, and VIP card orders under vcorderpay, each with its own constants below.
	 */
	API_GetOrderList("/capp-server/orderpay/getMyServiceOrders", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_GetVipCardOrderList("/capp-server/vcorderpay/getMyVipCardOrders", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
    API_GetMyVipCards("/capp-server/user/getMyVipCards", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
    API_CreateVipCardOrder("/capp-server/vcorderpay/createVipCardOrder", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),
    API_CreateOrder("/capp-server/orderpay/createServiceOrder", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),
	API_GET_HOT_AIRPORT("/capp-server/sys/getHeartAirPorts", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_GET_VipCardCategories("/capp-server/sys/getVipCardCategories", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_GET_MyCouponGifts("/capp-server/user/getMyCouponGifts", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),

	API_GET_ActivityList("/capp-server/faxian/getActivityList", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_GET_CouponList("/capp-server/faxian/getCouponList", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_FETCHCOUPONT("/capp-server//faxian/fetchCoupon", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
	API_shareActivity("/capp-server/faxian/shareActivity", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
    API_getFreeVipCardNO("/capp-server/vcorderpay/getFreeVipCardNO", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
    API_PayVipCardOrder("/capp-server/vcorderpay/payVipCardOrder", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),
    API_PayServiceOrder("/capp-server/orderpay/payServiceOrder", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),
    API_GetMyConsumeRecorders("/capp-server/user/getMyConsumeRecorders", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
    API_UpdateUserInfo("/capp-server/user/updateUserInfo", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),
    API_GetMyFeedBackList("/capp-server/user/getMyFeedBackList", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
    API_AddUserFeedback("/capp-server/user/addUserFeedback", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),
    API_AddTravelOrder("/capp-server/traveOrder/addTravelOrder", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST),
    API_GetQrCode("/capp-server/user/getQrCode", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
    /**
     * Despite the VC in its name, this queries pay status under the orderpay path, the same path
     * family used for service orders.
     */
    API_GetVCOrderPayState("/capp-server/orderpay/queryOrderPayStatus", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
/**
 * GET lookup of rooms by card category ID; the name lacks the API_ prefix of its siblings, so
 * callers must refer to it exactly as written.
 */
GetVipRoomListByCardCateID("/capp-server/sys/getVipRoomListByCardCateID", com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET),
		/**
		 * The trailing comma before this semicolon is legal Java and lets new constants be
		 * appended above without editing the previous line.
		 */
		;

	/**
	 * Server-relative path beginning with /capp-server; it is not a full URL and needs a host base
	 * in front before it can be sent.
	 */
	private String url;
	/**
	 * HTTP verb that ApiRequester.doRequest hands to HttpUtils.send for every request made with
	 * this constant.
	 */
	private com.lidroid.xutils.http.client.HttpRequest.HttpMethod method;

	/**
	 * Enum constructors are implicitly private; each constant sets both fields once here, and
	 * nothing in this enum reassigns them afterwards.
	 */
	private ApiEndpoint(String url, com.lidroid.xutils.http.client.HttpRequest.HttpMethod method) {
		this.url = url;
		this.method = method;
	}

	/**
	 * Returns only the relative path; callers must join it to the host base themselves.
	 */
	public String getUrl() {
		return url;
	}
	public com.lidroid.xutils.http.client.HttpRequest.HttpMethod getMethod() {
		return method;
	}
}
