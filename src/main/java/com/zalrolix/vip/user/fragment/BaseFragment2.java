/*
 * Base fragment that sends payment and date-picking UI through a host activity, casting each
 * Activity or Context argument to DatePickerActivity. showPayDialog copies the host's chosen pay
 * type and dialog into payType and payDialog, so subclasses can read them once the user taps pay.
 * queryPayState stores its callback in payStateCallback and sends the request with this fragment
 * as receiver. handleResponse hands a code-0 reply to that stored callback, so it relies on
 * queryPayState having run first. loadProvinces refills provinces from the application-wide cached
 * list.
 */
package com.zalrolix.vip.user.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalrolix.vip.user.activity.DatePickerActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.callback.OnDateSelectedListener;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.callback.PayStateCallback;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;
import com.zalrolix.vip.user.wxpay.WxPayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 碎片基类：支付弹窗、支付失败提示、支付状态查询，以及时间选择和省份列表
 */
public class BaseFragment2 extends Fragment {

    public IWXAPI wxApi, baseWxApi;
    public PayManager payManager, baseAliPayManager;
    public WxPayHelper wxPayHelper, baseWxPayManager;
    public int payType = 1;// 1-微信 2-阿里
    public Dialog payDialog;
    /**
     * Set by queryPayState and used by handleResponse to deliver replies whose code is 0.
     */
    private PayStateCallback payStateCallback;

    protected Activity activity;
    protected RecyclerView listView;
    protected View contentView, networkTipView, noDataView, progressView, loadingView;
    protected Button retryButton;

    /**
     * Kept as one list object: loadProvinces clears and refills it rather than replacing it, so
     * every reference to this list sees the refreshed contents.
     */
    protected List<CommProviceBean.DataEntity> provinces = new ArrayList<CommProviceBean.DataEntity>();
    /**
     * Filled by showTimePicker from the host's aptTimeText when a date is chosen; null until then.
     */
    protected String selectedTime;
    protected int selectType;

    /**
     * 宿主 DatePickerActivity 的支付方式弹窗；点支付时把所选方式和弹窗交给碎片，再回调 payCallback.onPayClick()
     */
    public void showPayDialog(double price, Activity context, final PayCallback payCallback) {
        // A context that is not a DatePickerActivity throws ClassCastException here.
        final DatePickerActivity host = (DatePickerActivity) context;
        host.showPayDialog(price, context, new PayCallback() {
            @Override
            public void onPayClick() {
                // The host's selection is copied before the caller is notified, so payType is
                // already current when the caller builds its pay request.
                payType = host.payType;
                payCallback.onPayClick();
            }

            @Override
            public void onPayResult(String resultStatus) {
                payCallback.onPayResult(resultStatus);
            }
        });
        // Captured after host.showPayDialog returns, so it holds whatever dialog the host has at
        // that moment; subclasses dismiss it in onPayClick.
        payDialog = host.payDialog;
    }

    public void showPayTypeDialog(double price, Activity context, PayCallback payCallback) {
        showPayDialog(price, context, payCallback);
    }

    /**
     * 支付失败：宿主的提示，确定后回到首页（我的订单里可以重新支付）
     */
    public void showPayFailDialog(Activity activity) {
        ((DatePickerActivity) activity).showPayFailDialog(activity);
    }

    /**
     * Like showPayFailure below, this only forwards to showPayFailDialog.
     */
    public void showPayFailed(Activity activity) {
        showPayFailDialog(activity);
    }

    public void showPayFailure(Activity activity) {
        showPayFailDialog(activity);
    }

    /**
     * 查询订单支付状态，回复交给 callback.onPayStateResult
     */
    public void queryPayState(String orderId, int orderType, PayStateCallback callback) {
        // Stored before sending, because handleResponse reads it when the reply comes back.
        payStateCallback = callback;
        // keys and values are parallel arrays, so entry i of one pairs with entry i of the other;
        // orderType travels as its decimal string, e.g. 1 becomes "1".
        String[] keys = new String[]{AppConstants.KEY_ORDER_ID, AppConstants.KEY_ORDER_TYPE};
        String[] values = new String[]{orderId, String.valueOf(orderType)};
        // No body is sent, and the fragment itself is passed as the response receiver, with the
        // request type tagging the reply.
        CommonSend.getInstance(getActivity()).send(null, ApiEndpoint.API_GetVCOrderPayState, keys, values, this,
                RequestType.GetVCOrderPayState_ORDER_DETAIL);
    }

    /**
     * Failed requests are ignored. A successful reply is parsed as BaseResponse: a non-null access
     * token is saved, code 0 passes the raw JSON to the stored callback, and any other code shows
     * the server message. requestType is not checked here, so subclasses that send other requests
     * override this and filter first.
     */
    public void handleResponse(String result, boolean isSuccess, RequestType requestType) {
        if (isSuccess) {
            BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
            if (response.getAccessToken() != null) {
                SpUtil.putString(AppConstants.ACCESS_TOKEN, response.getAccessToken(), getActivity());
            }
            if (response.getCode() == 0) {
                payStateCallback.onPayStateResult(result);
            } else {
                ToastUtil.show(getActivity(), response.getMessage());
            }
        }
    }

    /**
     * 以下是子类各自的服务器回复处理
     */
    public void onResponse(String result, boolean isSuccess, RequestType requestType) {
    }

    public void onPayResult(String result, boolean isSuccess, RequestType requestType) {
    }

    public void onOrderResult(String result, boolean isSuccess, RequestType requestType) {
    }

    public void onRequestResult(String result, boolean isSuccess, RequestType requestType) {
    }

    /**
     * 用宿主 DatePickerActivity 的日期时间选择框，选定后 selectedTime 为 "yyyy-M-d HH:mm"
     */
    public void showTimePicker(Context context, Context dialogContext, final OnDateSelectedListener listener) {
        final DatePickerActivity host = (DatePickerActivity) context;
        host.showDateDialog(new OnDateSelectedListener() {
            @Override
            public void onDateSelected() {
                // Read from the host before the caller's listener runs, so the listener already
                // sees the new value.
                selectedTime = host.aptTimeText;
                listener.onDateSelected();
            }
        });
    }

    public void setupUI(Context context, EditText text) {
        ((DatePickerActivity) context).setInputTypeNoCaps(context, text);
    }

    /**
     * 省份列表（启动页缓存的）
     */
    public void loadProvinces() {
        provinces.clear();
        // The cached list may be null, and in that case provinces is left empty.
        if (VApplication.getInstance().getProvinceList() != null) {
            provinces.addAll(VApplication.getInstance().getProvinceList());
        }
    }
}
