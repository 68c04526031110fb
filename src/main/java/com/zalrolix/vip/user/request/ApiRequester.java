/*
 * Sends JSON requests to the app's API through one xUtils HttpUtils client and routes each reply
 * back to the screen object that asked for it. post builds the full URL and a JSON-typed request,
 * and doRequest issues the call with the endpoint's HTTP method while wrapping the xUtils
 * callbacks. deliverResponse then casts the caller-supplied object to the class chosen by
 * RequestType and invokes that class's handler. Success and failure both end in deliverResponse,
 * told apart by the isSuccess flag, and a 204 is reported as success with a small JSON body. The
 * object and RequestType passed to post must match, because the cast is made without any check.
 */
package com.zalrolix.vip.user.request;

import android.util.Log;

import com.zalrolix.vip.user.activity.ActivityDetailActivity;
import com.zalrolix.vip.user.activity.AppointmentSuccessActivity;
import com.zalrolix.vip.user.activity.BoardingCheckActivity;
import com.zalrolix.vip.user.activity.BoardingOrderPayActivity;
import com.zalrolix.vip.user.activity.BuyCardPayActivity;
import com.zalrolix.vip.user.activity.BuyCardSubmitActivity;
import com.zalrolix.vip.user.activity.ChangePasswordActivity;
import com.zalrolix.vip.user.activity.ElectromobileActivity;
import com.zalrolix.vip.user.activity.ElectromobilePayActivity;
import com.zalrolix.vip.user.activity.FastChannelActivity;
import com.zalrolix.vip.user.activity.FastChannelPayActivity;
import com.zalrolix.vip.user.activity.FeedbackActivity;
import com.zalrolix.vip.user.activity.HomePageActivity;
import com.zalrolix.vip.user.activity.LoginActivity;
import com.zalrolix.vip.user.activity.MadeTravelTwoActivity;
import com.zalrolix.vip.user.activity.MyCouponGiftsActivity;
import com.zalrolix.vip.user.activity.MyVipCardActivity;
import com.zalrolix.vip.user.activity.MyVipCardRecordsActivity;
import com.zalrolix.vip.user.activity.RegisterActivity;
import com.zalrolix.vip.user.activity.SearchVipRoomActivity;
import com.zalrolix.vip.user.activity.SwithAirportActivity;
import com.zalrolix.vip.user.activity.UserInfoActivity;
import com.zalrolix.vip.user.activity.VipCardScanActivity;
import com.zalrolix.vip.user.activity.VipCardScanActivity1;
import com.zalrolix.vip.user.activity.VipRoomDetailActivity;
import com.zalrolix.vip.user.activity.VipRoomListShowActivity;
import com.zalrolix.vip.user.activity.VipRoomPayActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.fragment.ActivityListFragment;
import com.zalrolix.vip.user.fragment.AirportPickFragment;
import com.zalrolix.vip.user.fragment.AirportSendFragment;
import com.zalrolix.vip.user.fragment.AllOrderFragment;
import com.zalrolix.vip.user.fragment.BaseFragment2;
import com.zalrolix.vip.user.fragment.BoardingOrderDetailFragment;
import com.zalrolix.vip.user.fragment.BuyCardFragment;
import com.zalrolix.vip.user.fragment.ChennelOrderDetailFragment;
import com.zalrolix.vip.user.fragment.CouponListFragment;
import com.zalrolix.vip.user.fragment.ElectroMobileOrderDetailFragment;
import com.zalrolix.vip.user.fragment.HomeFragment;
import com.zalrolix.vip.user.fragment.PickOrderDetailFragment;
import com.zalrolix.vip.user.fragment.UserCenterFragment;
import com.zalrolix.vip.user.fragment.VipCardOrderDetailFragment;
import com.zalrolix.vip.user.fragment.VipCardOrderFragment;
import com.zalrolix.vip.user.fragment.VipRoomDetailFragment;
import com.zalrolix.vip.user.util.ServerConfig;
import com.zalrolix.vip.user.wxapi.WXPayEntryActivity;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 *
 * HTTP/HTTPS API请求器
 */
public class ApiRequester {
	/**
	 * One client per ApiRequester instance, shared by every request this instance sends.
	 */
	private com.lidroid.xutils.HttpUtils httpClient;
	private final String TAG="demo";

	public ApiRequester() {
		// xUtils takes this argument as the connection timeout in milliseconds, here 10 seconds.
		// The 1000 ms cache expiry means a repeated GET within one second may be answered from
		// xUtils' cache instead of the server.
		httpClient = new com.lidroid.xutils.HttpUtils(10000);
		httpClient.configCurrentHttpCacheExpiry(1000L);
	}

	/**
	 * 发送异步请求接口
	 *
	 */
	private void doRequest(String url, com.lidroid.xutils.http.RequestParams request, final ApiEndpoint endpoint, final Object object, final  RequestType requestType) {
		// The anonymous callback captures endpoint, object and requestType as finals so it can
		// pass them on when xUtils reports the result. onStart and onLoading only write to the log
		// and affect nothing else.
		com.lidroid.xutils.http.callback.RequestCallBack<String> callback = new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
				/**
				 * 回调函数 请求开始时执行
				 */
				@Override
				public void onStart() {
					Log.i(TAG, "conn...");
				}

				/**
				 * 回调函数 请求过程中处理的逻辑
				 */
				@Override
				public void onLoading(long total, long current, boolean upload) {
					// upload is true while the request body is being sent and false while the
					// reply is read; current and total come straight from xUtils.
					if (upload) {
						Log.i(TAG, "upload: " + current + "/" + total);
					} else {
						Log.i(TAG, "reply: " + current + "/" + total);
					}
				}

				/**
				 * 回调函数 当请求成功后处理的逻辑
				 */
				@Override
				public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
					 // A 204 reply is replaced by a fixed JSON body with code 0, so the handler
					 // receives a parseable success payload instead of the raw result. Every other
					 // status forwards response.result unchanged.
					 if(response.statusCode==204){
						 deliverResponse(endpoint, "{\"code\":0}", true, object,requestType);
					 }else {
						 deliverResponse(endpoint, response.result, true, object,requestType);
					 }
				}

				// Every failure first passes the xUtils message to VApplication.showMessage,
				// including the exception code 204 case that is then reported as success.
				@Override
				/**
				 * 重写父方法将错误消息提取出来
				 */
				public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
					System.out.println("NetUtils onFailure code = "+error.getExceptionCode()+" ,msg = " + msg);
					VApplication.getInstance().showMessage(msg);
					// Exception code 204 is handled like a 204 reply and delivered as success with
					// the code 0 body. Other failures deliver the exception message, which
					// String.valueOf turns into the text null when there is none. isSuccess comes
					// from isRetryable, so the handler sees false together with that error text
					// instead of a server reply.
					if(error.getExceptionCode()==204){
						deliverResponse(endpoint, "{\"code\":0}", true, object,requestType);
					}else{
						deliverResponse(endpoint, String.valueOf(error.getMessage()), isRetryable(error), object,requestType);
					}
				}
			};
			// Runs asynchronously, so this method returns before any callback fires. The endpoint
			// supplies only the verb here; the path is already inside url.
			httpClient.send(endpoint.getMethod(), url, request, callback);
		}

	/**
	 * Dispatches by requestType alone: object is cast to the class listed for that type, and that
	 * class's handler is called with the same three values. Passing an object of a different class
	 * than the case names throws ClassCastException. A type with no case here, such as WX_LOGIN,
	 * reaches no handler, so a new RequestType needs its own case. endpoint is received but not
	 * used for routing.
	 */
	protected void deliverResponse(ApiEndpoint endpoint, String response,
								   boolean isSuccess, Object object, RequestType requestType) {
		switch (requestType){
			case HOME_AD:
				((HomeFragment) object).onResponse(response,isSuccess,requestType);
				break;
			// Several types share one screen because that screen issues more than one call; its
			// handler tells the replies apart through the requestType it receives.
			case REGISTER_SUCCESS:
			case GET_AUTH_CODE:
				case REGISTER_LOGIN:
				((RegisterActivity)object).handleResponse(response, isSuccess, requestType);
				break;

			case LOGIN:
			case SYSTEM_PARAMETER_LOGINACTIVITY:
				((LoginActivity) object).handleLoginResult( response, isSuccess, requestType);
				break;

			// HomeFragment is reached from three types, HOME_AD above and these two, so its
			// onResponse must branch on requestType.
			case ALL_AIRPORT:
			case  VIPROOM_LIST:
				((HomeFragment) object).onResponse(response,isSuccess,requestType);
				break;

			case AddTravelOrder:
				((MadeTravelTwoActivity)object).handleResponse( response,isSuccess,requestType);
				break;
			case WELCOME_LOGIN:
			case SYSTEM_PARAMETER:
			case ALL_CITY_INFO:
				((HomePageActivity) object).onResponse( response, isSuccess, requestType);
				break;

			case GetVipRoomListByCardCateID:
			case GetVipRoomListByCardNo:
			case VIPROOM:
				((VipRoomListShowActivity) object).onRoomListResult(response, isSuccess, requestType);
				break;


			case LOGOUT:
				((UserCenterFragment) object).onResponse(response,isSuccess,requestType);
				break;

			case ALL_AIRPORT_SWITH:
			case  ALL_AIRPORT_HOT:
				((SwithAirportActivity)object).handleAirportResponse(response, isSuccess, requestType);
				break;

			case VIPROOM_SEARCH:
				((SearchVipRoomActivity) object).handleResponse(response, isSuccess, requestType);
				break;

			case VIPROOM_DETAIL:
				((VipRoomDetailActivity) object).handleResponse(response, isSuccess, requestType);
				break;

			// The cast here is to BaseFragment2 rather than to a concrete fragment, so any object
			// of that type is accepted for this pay-state reply.
			case GetVCOrderPayState_ORDER_DETAIL:
				((BaseFragment2) object).handleResponse(response, isSuccess, requestType);
				break;


			case AIRPORT_DETAIL_INFO:
			case AIRPORT_BOARDING:
				((BoardingCheckActivity) object).handleResponse(response,isSuccess,requestType);
				break;

			case ELECRO_AIRPORT_DETAIL_INFO:
			case AIRPORT_ELECTROMOBILE:
				((ElectromobileActivity)object).handleResponse(response,isSuccess,requestType);
				break;

			// The pay-status query has one RequestType per paying screen, so the same endpoint's
			// reply reaches the right class. For example, plain GetVCOrderPayState goes to
			// BoardingOrderPayActivity, while the _FAST variant goes to FastChannelPayActivity.
			case GetVCOrderPayState_ELECTRO:
			case ORDER_CREATE_ELECTROMOBILE:
			case PAY_ELECTROMOBILE:
				((ElectromobilePayActivity)object).onRequestResult(response, isSuccess, requestType);
				break;

			case FINDPWD_AUTHCODE:
			case FINDPWD_AUTHCODE_SUCCESS:
				((ChangePasswordActivity)object).handleResponse(response, isSuccess,requestType);
				break;

			case ORDER_ALL_SERVICE:
				((AllOrderFragment)object).handleOrderResponse(response, isSuccess,requestType);
				break;

			case ORDER_ALL_VIPCARD:
				((VipCardOrderFragment)object).handleOrderResponse(response,isSuccess,requestType);
				break;

			case AIRPORT_DETAIL_CHANNEL:
			case AIRPORT_VIP_CHANNEL:
				((FastChannelActivity)object).handleResponse(response, isSuccess,requestType);
				break;

			case ORDER_CREATE_BOARDING:
			case  GetVCOrderPayState:
			case PAY_BOARDING:
				((BoardingOrderPayActivity)object).onRequestResult(response, isSuccess,requestType);
				break;

			case PAY_FAST_CHANNEL:
			case ORDER_CREATE_CHANNEL:
			case GetVCOrderPayState_FAST:
				((FastChannelPayActivity)object).handleResponse(response,isSuccess,requestType);
				break;

			case GET_VipCardCategories:
				((BuyCardFragment)object).handleResponse(response, isSuccess, requestType);
				break;

			case GET_MyCouponGifts:
				((MyCouponGiftsActivity)object).onRequestResult(response,isSuccess,requestType);
				break;

			case GET_MY_MYVIP_CARD:
				((MyVipCardActivity)object).onResponse(response,isSuccess,requestType);
				break;

			case AIRPORT_PICKUP:
			case ORDER_CREATE_PICK:
				((AirportPickFragment)object).onResponse(response,isSuccess,requestType);
				break;
			case AIRPORT_SENDUP:
			case ORDER_CREATE_SEND:
				((AirportSendFragment)object).onResponse(response,isSuccess,requestType);
				break;
			case ORDER_CREATE_VIPROOM:
			case PAY_VIPROOM:
			case GetVCOrderPayState_VProom:
				((VipRoomPayActivity)object).handleResponse(response,isSuccess,requestType);
				break;

			case addUserFeedback:
			case FEEDBACK_LIST:
				((FeedbackActivity)object).onResponse(response,isSuccess,requestType);
				break;

			case ORDER_CREATE_VIPCARD:
			case GET_CARD_NO:
				((BuyCardSubmitActivity)object).onRequestResult(response, isSuccess, requestType);
				break;

			case GET_ALL_ACTIVITY:
				((ActivityListFragment)object).onResponse(response,isSuccess,requestType);
				break;
			case GET_fetchCoupon:
			case GET_SHARE_ACT:
				((ActivityDetailActivity)object).onRequestResult(response,isSuccess,requestType);
				break;

			case GET_GETCOUPONLIST:
				((CouponListFragment)object).onResponse(response,isSuccess,requestType);
				break;

			case PAY_VIP_CARD:
			case GetVCOrderPayState_VPCARD:
				((BuyCardPayActivity)object).onRequestResult(response, isSuccess, requestType);
				break;

			// Detail fragments use separate _DETAIL types, so a payment started from an order
			// detail returns to that fragment rather than to the pay activity that handles the
			// non-detail type.
			case  PAY_BOARDING_DETAIL:
				((BoardingOrderDetailFragment)object).onRequestResult(response,isSuccess,requestType);
				break;
			case PAY_FAST_CHANNEL_DETAIL:
				((ChennelOrderDetailFragment)object).onOrderResult(response,isSuccess,requestType);
				break;
			case PAY_ELECTROMOBILE_DETAIL:
				((ElectroMobileOrderDetailFragment)object).onPayResult(response,isSuccess,requestType);
				break;
			case PAY_VIP_CARD_DETAIL:
				((VipCardOrderDetailFragment)object).handleResponse(response, isSuccess, requestType);
				break;
			case PAY_PICK_ORDER_DETAIL:
				((PickOrderDetailFragment)object).onPayResult(response,isSuccess,requestType);
				break;
			case PAY_VIPROOM_ORDER_DETAIL:
				((VipRoomDetailFragment)object).onRequestResult(response,isSuccess,requestType);
				break;
			case GetMyConsumeRecorders:
				((MyVipCardRecordsActivity)object).onResponse(response,isSuccess,requestType);
				break;

			case GetOrderPayState_WX:
				((WXPayEntryActivity)object).handlePayStateResult(response,isSuccess,requestType);
				break;
            case UpdateUserInfo:
                ((UserInfoActivity)object).handleUpdateResponse(response, isSuccess, requestType);
                break;
			// GET_MY_MYVIP_CARD_SCAN goes to VipCardScanActivity1 while GetQrCode goes to
			// VipCardScanActivity. The two similarly named classes are distinct and must not be
			// swapped.
			case GET_MY_MYVIP_CARD_SCAN:
                ((VipCardScanActivity1)object).handleResponse(response,isSuccess,requestType);
				break;
			case GetQrCode:
				((VipCardScanActivity)object).handleResponse(response,isSuccess,requestType);
				break;
			// Despite BUYCARD in its name, this type routes to AppointmentSuccessActivity.
			case GET_MY_MYVIP_BUYCARD:
				((AppointmentSuccessActivity)object).onRequestResult(response,isSuccess,requestType);
				break;
			}
	}

	/**
	 * 请求 远程加载数据接口
	 */
	public void post(HttpEntity entity, String url, ApiEndpoint endpoint, Object requestObject, RequestType requestType) {
		// WX_LOGIN requests pass a complete URL, which is used unchanged. Every other type passes
		// a path that is appended to the base returned by ServerConfig.host. For example,
		// /capp-server/user/login becomes that base immediately followed by
		// /capp-server/user/login.
		StringBuffer httpurl = null;
		if(requestType == RequestType.WX_LOGIN){
			httpurl =new StringBuffer(url);
		}else {
			httpurl = new StringBuffer(ServerConfig.host("http://api.lounge-service.example:8191"));
			httpurl.append(url);
		}
		com.lidroid.xutils.http.RequestParams request = new com.lidroid.xutils.http.RequestParams();
		// Every request is labelled JSON and carries entity as its body, whatever verb the
		// endpoint specifies.
		request.addHeader(new BasicHeader("Content-Type","application/json"));
		request.setBodyEntity(entity);
		System.out.println("send kh3== "+httpurl.toString());
		// requestObject is held by the callback until the reply arrives, so the screen object
		// stays referenced for the life of the request.
		doRequest(httpurl.toString(), request, endpoint, requestObject,requestType);
	}

	/**
	 * The switch has only a default branch, so every exception code yields false, and non-204
	 * failures are always delivered with isSuccess false.
	 */
	protected boolean isRetryable(com.lidroid.xutils.exception.HttpException error) {
		int code = error.getExceptionCode();
		switch (code) {
			default:
				return false;
		}
	}
}
