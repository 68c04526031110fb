/*
 * Shows one VIP card order passed in the arguments and, only for state 0, lets the user pay it. A
 * tap opens the host's pay dialog; onPayClick then sends the order id, pay type and amount as a
 * JSON body. On success handleResponse starts the chosen payment, and onPayResult queries the
 * order's pay state and opens the success screen. Replies of any other request type go to
 * BaseFragment2, which delivers the pay-state reply to the callback created in onPayResult.
 */
package com.zalrolix.vip.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.AppointmentSuccessActivity;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.callback.PayStateCallback;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.AliPayOrderBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.MyOrderBean;
import com.zalrolix.vip.user.webservice.response.PayStateBean;
import com.zalrolix.vip.user.webservice.response.WxPayOrderBean;
import com.zalrolix.vip.user.wxpay.WxPayHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * VIP卡订单详情，待支付的订单可在这里支付
 */
public class VipCardOrderDetailFragment extends BaseFragment2 implements View.OnClickListener, PayCallback {

    /**
     * Read from the arguments in onCreate; onCreateView and the pay steps use it without a null
     * check, so the fragment has to be created with ORDER_DATA set.
     */
    private MyOrderBean.DataEntity orderEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderEntity = (MyOrderBean.DataEntity) getArguments().getSerializable(AppConstants.ORDER_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_detail_vipcard, container, false);
        ((TextView) rootView.findViewById(R.id.tv_order_num)).setText(orderEntity.getOrder_id());
        ((TextView) rootView.findViewById(R.id.order_detail_state)).setText(stateName(orderEntity.getOrder_state()));
        ((TextView) rootView.findViewById(R.id.tv_card_name)).setText(orderEntity.getCard_name());
        ((TextView) rootView.findViewById(R.id.tv_card_no)).setText(orderEntity.getCard_no());
        ((TextView) rootView.findViewById(R.id.tv_order_time)).setText(DateUtil.formatTime(orderEntity.getOrder_time() / 1000));
        ((TextView) rootView.findViewById(R.id.tv_price)).setText("￥" + orderEntity.getPay_money());
        View payLayout = rootView.findViewById(R.id.lin_layout_pay);
        // Pay setup happens only for state 0; for any other state the pay area is hidden and the
        // pay objects are not created.
        if (orderEntity.getOrder_state() == 0) {
            payLayout.setOnClickListener(this);
            // The same app id string is used both to create the WeChat API object and to register
            // it.
            wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
            wxApi.registerApp("YOUR_WX_APP_ID");
            payManager = PayManager.getInstance();
            wxPayHelper = WxPayHelper.getInstance();
            payManager.init(getActivity(), getActivity(), this);
        } else {
            payLayout.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Maps order state codes to display text: 0 to 4 each get their own label, and any other value
     * falls to the default label.
     */
    private String stateName(int state) {
        switch (state) {
            case 0:
                return "待支付";
            case 1:
                return "已支付";
            case 2:
                return "正在审核";
            case 3:
                return "审核通过";
            case 4:
                return "已退款";
            default:
                return "已失效";
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog belongs to the host; its pay button reaches onPayClick through the wrapper
        // callback in BaseFragment2.
        showPayDialog(orderEntity.getPay_money(), getActivity(), this);
    }

    @Override
    public void onPayClick() {
        // payDialog was set by showPayDialog, and payType already holds the chosen method at this
        // point.
        payDialog.dismiss();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(AppConstants.KEY_ORDER_ID, orderEntity.getOrder_id());
        params.put(AppConstants.KEY_PAY_TYPE, payType);
        params.put(AppConstants.KEY_PAY_PRICE, orderEntity.getPay_money());
        try {
            // The map is serialized to JSON and sent as a UTF-8 body; the charset name is fixed,
            // so the catch only logs.
            StringEntity entity = new StringEntity(JsonUtil.toJson(params), "utf-8");
            CommonSend.getInstance(getActivity()).send(entity, ApiEndpoint.API_PayVipCardOrder, null, null, this,
                    RequestType.PAY_VIP_CARD_DETAIL);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(String result, boolean isSuccess, RequestType requestType) {
        // Only the pay request is handled here; the pay-state query and every other type fall back
        // to BaseFragment2.
        if (requestType != RequestType.PAY_VIP_CARD_DETAIL) {
            super.handleResponse(result, isSuccess, requestType);
            return;
        }
        if (!isSuccess) {
            return;
        }
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
        if (response.getAccessToken() != null) {
            SpUtil.putString(AppConstants.ACCESS_TOKEN, response.getAccessToken(), getActivity());
        }
        // A non-zero code shows the server message; otherwise payType 2 takes the first payment
        // path and every other value takes the WeChat path.
        if (response.getCode() != 0) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else if (payType == 2) {
            AliPayOrderBean aliPayOrderBean = JsonUtil.fromJson(result, AliPayOrderBean.class, 65537);
            // A zero or negative amount skips the payment SDK and goes straight to the success
            // screen, e.g. an order whose pay_money is 0.0.
            if (orderEntity.getPay_money() <= 0) {
                showPaySuccess();
            } else if (aliPayOrderBean.getData() != null) {
                payManager.pay(aliPayOrderBean.getData().getOrder_string());
            }
        } else {
            WxPayOrderBean wxPayOrderBean = JsonUtil.fromJson(result, WxPayOrderBean.class, 65537);
            // Pay source 6 is stored before WeChat pay is launched.
            SpUtil.putInt(AppConstants.KEY_PAY_SOURCE, 6, getActivity());
            if (wxPayOrderBean.getData() != null) {
                wxPayHelper.pay(getActivity(), wxApi, wxPayOrderBean);
            }
        }
    }

    @Override
    public void onPayResult(String resultStatus) {
        // Only "9000" counts as paid and starts the state check; "8000" only shows a pending
        // message; any other value, null included, shows the host's failure dialog.
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.show(getActivity(), "支付成功");
            // Order type 1 is sent with the id; the reply goes through
            // BaseFragment2.handleResponse, which calls this callback only for code 0.
            queryPayState(orderEntity.getOrder_id(), 1, new PayStateCallback() {
                @Override
                public void onPayStateResult(String json) {
                    PayStateBean state = JsonUtil.fromJson(json, PayStateBean.class, 65537);
                    // A second code check on the parsed state bean; the success screen opens only
                    // when this code is also 0.
                    if (state.getCode() == 0) {
                        showPaySuccess();
                    }
                }
            });
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtil.show(getActivity(), "支付结果确认中");
        } else {
            showPayFailDialog(getActivity());
        }
    }

    /**
     * Records pay source 6, opens the success screen with the message and title extras, and
     * finishes the host activity so Back does not return to this order.
     */
    private void showPaySuccess() {
        SpUtil.putInt(AppConstants.KEY_PAY_SOURCE, 6, getActivity());
        Intent intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
        intent.putExtra(AppConstants.EXTRA_MESSAGE, "您购买的VIP卡支付成功");
        intent.putExtra("TITLE", "购买成功");
        startActivity(intent);
        getActivity().finish();
    }
}
