/*
 * Shows the details of one boarding-pass order and lets the user pay for it. onCreate takes the
 * order from the fragment arguments. onCreateView inflates the layout, binds the ButterKnife
 * fields, fills every view, wires the clicks and sets up the payment helpers, in that order.
 * Tapping the pay row either jumps to the success screen or opens the pay dialog. onPayClick then
 * posts the order to the server, and onRequestResult hands the returned order to Alipay or WeChat
 * depending on payType. Alipay results come back through onPayResult, which checks the payment
 * state with the server before opening the success screen.
 */
package com.zalrolix.vip.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.AppointmentSuccessActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.callback.PayStateCallback;
import com.zalrolix.vip.user.wxpay.WxPayHelper;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.NetworkUtil;
import com.zalrolix.vip.user.util.PayTypeUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.AliPayOrderBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.MyOrderBean;
import com.zalrolix.vip.user.webservice.response.PayStateBean;
import com.zalrolix.vip.user.webservice.response.WxPayOrderBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 登机牌订单详情
 */
public class BoardingOrderDetailFragment extends BaseFragment2 implements View.OnClickListener,PayCallback{
    /**
     * Set only in onCreate from the arguments under BUNDLE_KEY_ORDER. Every view-filling, click
     * and payment method dereferences it, so the arguments must carry it.
     */
    MyOrderBean.DataEntity orderDetail;
    private View rootView;
    private LinearLayout cancelLayout;
    private LinearLayout idLayout;
    private TextView orderNameText;
    private TextView stateText;
    private TextView orderNumText;
    private TextView phoneText;
    private TextView contactText;
    private TextView priceText;
    private TextView orderTimeText;
    private TextView flightDateText;
    private TextView airportText;
    private TextView flightText;
    private View passengerItemView;
    /**
     * Passenger ID numbers copied from the order. showOrderData clears the list before refilling
     * it, so it mirrors the current order.
     */
    private List<String> idNumbers = new ArrayList<>();

    // 支付
    @BindView(R.id.liear_platform_pay)
    LinearLayout liear_platform_pay;
    private LinearLayout payLayout;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.liear_platform_bottom)
    LinearLayout liear_platform_bottom;

    /**
     * The WeChat API is created and registered in initPayApis, which also sets the two helper
     * fields below.
     */
    public IWXAPI wxApi;
    public PayManager aliPayHelper = null;
    public WxPayHelper wxPayHelper = null;
    /**
     * Read from shared preferences in onCreateView, with an empty string as the default.
     */
    String orgId;

    private void initViews() {
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.lin_cancel);
        payLayout = (LinearLayout) rootView.findViewById(R.id.lin_layout_pay);
        idLayout = (LinearLayout) rootView.findViewById(R.id.layout_id);
        orderNameText = (TextView) rootView.findViewById(R.id.order_detail_name);
        stateText = (TextView) rootView.findViewById(R.id.order_detail_state);
        orderNumText = (TextView) rootView.findViewById(R.id.tv_order_num);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);
        flightDateText = (TextView) rootView.findViewById(R.id.tv_flight_date);
        orderTimeText = (TextView) rootView.findViewById(R.id.tv_order_time);
        flightText = (TextView) rootView.findViewById(R.id.tv_flight);
        airportText = (TextView) rootView.findViewById(R.id.tv_service_airport);
        contactText = (TextView) rootView.findViewById(R.id.tv_contact);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);

        showOrderData();

    }

    private void initPayApis() {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        aliPayHelper = PayManager.getInstance();

        wxPayHelper = WxPayHelper.getInstance();

        // Passing this fragment as the PayCallback is what routes Alipay results back into
        // onPayResult.
        aliPayHelper.init(getActivity(), getActivity(), this);
    }

    private void bindClickListeners() {
        cancelLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
    }

    /**
     * Adds one row per ID number, labelled from 1 upward. For example, two IDs give rows "身份证1"
     * and "身份证2". Rows are appended to idLayout and existing children are not removed.
     */
    private void addPassengerViews() {
        for (int i = 0; i < idNumbers.size(); i++) {
            View idView = inflatePassengerView();
            TextView idNameText = (TextView) idView.findViewById(R.id.tv_id_name);
            idNameText.setText("身份证" + (i + 1));
            TextView idText = (TextView) idView.findViewById(R.id.tv_id_num);
            idText.setText(idNumbers.get(i));

            idLayout.addView(idView);
        }
    }

    private View inflatePassengerView() {
        // Inflated with a null parent, so the row gets its layout params only when
        // idLayout.addView attaches it. The field is overwritten on every call.
        passengerItemView = LayoutInflater.from(getActivity()).inflate(R.layout.add_view, null);
        return passengerItemView;
    }

    /**
     * Fills the header, passenger rows, contact, price, flight and time fields from orderDetail.
     * It then sets the status text and the pay/bottom-bar state, and finally the pay-type row.
     */
    public void showOrderData() {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.order_detail_img);
        imageView.setBackgroundResource(R.mipmap.djp_icon_white);
        idNumbers.clear();
        idNumbers.addAll(orderDetail.getPassenger_list());
        addPassengerViews();
        orderNumText.setText(orderDetail.getOrder_id());
        orderNameText.setText("登机牌 人次：" + orderDetail.getService_nums());
        contactText.setText(orderDetail.getUser_name());
        priceText.setText("￥" + orderDetail.getPay_price());
        phoneText.setText(orderDetail.getUser_phone());

        flightText.setText(orderDetail.getFlight_num());
        airportText.setText(orderDetail.getAirport_name());
        // A time of 0 is treated as unset, and the view keeps whatever text the layout gives it.
        // Other values are divided by 1000 before formatting, so 86400000 becomes 86400.
        if (orderDetail.getCreate_time() != 0) {
            orderTimeText.setText(DateUtil.formatDate(orderDetail.getCreate_time() / 1000));
        }
        if (orderDetail.getFlight_date() != 0) {
            flightDateText.setText(DateUtil.formatDate(orderDetail.getFlight_date() / 1000));
        }

        // Only state 1 (awaiting payment) shows the bottom bar and enables the pay row. States 3,
        // 5, 6 and 7 leave tv_pay's text unchanged, and any state outside 1 to 7 changes nothing
        // here.
        switch (orderDetail.getState()) {
            case 1: // 待支付
                stateText.setText("待支付");
                tv_pay.setText("立即支付");
                liear_platform_pay.setEnabled(true);
                liear_platform_bottom.setVisibility(View.VISIBLE);
                break;
            case 2: // 待应答
                stateText.setText("待应答");
                tv_pay.setText("待应答");
                liear_platform_pay.setEnabled(false);
                liear_platform_bottom.setVisibility(View.GONE);
                break;
            case 3:
                stateText.setText("待处理");
                liear_platform_pay.setEnabled(false);
                liear_platform_bottom.setVisibility(View.GONE);
                break;
            case 4:
                stateText.setText("已完成");
                tv_pay.setText("已完成");
                liear_platform_pay.setEnabled(false);
                liear_platform_bottom.setVisibility(View.GONE);
                break;
            case 5:
                stateText.setText("已取消");
                liear_platform_bottom.setVisibility(View.GONE);
                break;
            case 6:
                stateText.setText("已完成支付已删除");
                liear_platform_bottom.setVisibility(View.GONE);
                break;
            case 7:
                stateText.setText("未完成支付删除");
                liear_platform_bottom.setVisibility(View.GONE);
                break;
        }

        // An empty name from PayTypeUtil hides the whole pay-type row. Any other name shows the
        // row with that text.
        String pay_type_name = PayTypeUtil.getPayTypeName(orderDetail.getPay_type());
        if (pay_type_name.equals("")) {
            liear_platform_pay.setVisibility(View.GONE);
        } else {
            liear_platform_pay.setVisibility(View.VISIBLE);
            tv_pay_type.setText(pay_type_name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_detail_boarding, container, false);
        orgId = SpUtil.getString(AppConstants.KEY_ORG_ID, "", getActivity());
        // Binding has to come before initViews, because showOrderData writes to the bound fields.
        ButterKnife.bind(this, rootView);
        initViews();
        bindClickListeners();
        initPayApis();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            orderDetail = (MyOrderBean.DataEntity) bundle.getSerializable(AppConstants.BUNDLE_KEY_ORDER);
        }
    }

    /**
     * Failed requests are ignored with no message. A successful one is parsed as a BaseResponse:
     * code 0 proceeds, and any other code shows the server's message in a toast. Only
     * PAY_BOARDING_DETAIL responses are acted on.
     */
    @Override
    public void onRequestResult(String response, boolean succeed, RequestType requestType) {
        if (succeed) {
            BaseResponse baseResponse = JsonUtil.fromJson(response, BaseResponse.class, 65537);
            Log.e("支付订单信息 ==", response);

            if (baseResponse.getCode() == 0) {
                switch (requestType) {
                    case PAY_BOARDING_DETAIL:
                        // payType 2 takes the Alipay branch and 1 the WeChat branch. Any other
                        // value does nothing with the response.
                        if (payType == 2) {
                            AliPayOrderBean orderBean = JsonUtil.fromJson(response, AliPayOrderBean.class, 65537);
                            if (orderBean != null && orderBean.getData() != null) {
                                String order_string = orderBean.getData().getOrder_string();
                                Log.i("order_== ", String.valueOf(order_string));
                                // A price of zero or less never reaches PayManager. The user goes
                                // straight to the success screen with nowPage 5 and this activity
                                // is finished.
                                if (orderDetail.getPay_price() <= 0) {//服务价格为0不走支付接口
                                    Intent intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                                    intent.putExtra("nowPage", 5);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    //支付接口
                                    aliPayHelper.pay(order_string);
                                }
                            }
                        } else if (payType == 1) {
                            WxPayOrderBean wxPayOrderBean = JsonUtil.fromJson(response, WxPayOrderBean.class, 65537);
                            if (wxPayOrderBean != null) {
                                // Stores a two-element list on the application object before
                                // WeChat is launched: the order ID first, then "2".
                                List<String> orderIds = new ArrayList<>();
                                orderIds.add(orderDetail.getOrder_id());
                                orderIds.add(String.valueOf(2));
                                VApplication.getInstance().saveOrderIds(orderIds);
                                // The IDs are saved even when data is null. In that case WeChat is
                                // simply not launched.
                                if (wxPayOrderBean.getData() != null) {
                                    wxPayHelper.pay(getActivity(), wxApi, wxPayOrderBean);
                                }
                            }
                        }
                        break;
                }
            } else {
                ToastUtil.show(getActivity(), baseResponse.getMessage());
            }
        }
    }

    /**
     * Called by PayManager, which was registered with this fragment in initPayApis. Status "9000"
     * shows a toast and then asks the server for the payment state. "8000" only shows a toast. Any
     * other status shows the failure dialog.
     */
    @Override
    public void onPayResult(String resultStatus) {
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付，需要依赖服务端的异步通知。
            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
            queryPayState(orderDetail.getOrder_id(), 2, new PayStateCallback() {
                @Override
                public void onPayStateResult(String json) {
                    Log.e("支付状态 ==", json);

                    PayStateBean payStateBean = JsonUtil.fromJson(json, PayStateBean.class, 65537);
                    // Only a state reply with code 0 opens the success screen. Otherwise the user
                    // stays on this page.
                    if (payStateBean.getCode() == 0) {
                        Intent intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                        intent.putExtra("nowPage", 5);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            });

        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            showPayFailDialog(getActivity());
        }
    }

    /**
     * Dismisses the pay dialog and stops with a toast when there is no network. Otherwise it posts
     * the order ID, payType and price as UTF-8 JSON to API_PayServiceOrder. This fragment is the
     * listener and PAY_BOARDING_DETAIL is the request type, so the reply is routed into
     * onRequestResult.
     */
    @Override
    public void onPayClick() {
        if (payDialog != null) payDialog.dismiss();
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(getActivity(), "没有网络！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(AppConstants.KEY_ORDER_ID, orderDetail.getOrder_id());
        params.put(AppConstants.KEY_PAY_TYPE, payType);
        params.put(AppConstants.KEY_PAY_PRICE, orderDetail.getPay_price());

        Log.i("ORDER_ID", orderDetail.getOrder_id());
        Log.i("payType", payType + "");
        Log.i("PAY_PRICE", "" + orderDetail.getPay_price());

        try {
            StringEntity stringEntity = new StringEntity(JsonUtil.toJson(params), "utf-8");
            CommonSend.getInstance(getActivity()).send(stringEntity, ApiEndpoint.API_PayServiceOrder,
                    null, null, BoardingOrderDetailFragment.this, RequestType.PAY_BOARDING_DETAIL);
        } catch (UnsupportedEncodingException e) {
            // If the entity cannot be built, the error is only printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.image_left:
                getActivity().finish();
                break;
            case R.id.lin_layout_pay:
                // States 2 and 3 open the success screen with a tip instead of offering payment,
                // then finish this activity.
                if (orderDetail.getState() == 2 || orderDetail.getState() == 3) {
                    intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                    intent.putExtra("nowPage", 5);
                    intent.putExtra(AppConstants.KEY_TIP, "后台使用了卡服务或者优惠券");
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // Opens the pay dialog with the order price, passing this fragment along with
                    // it. The payment request itself is sent from onPayClick.
                    showPayDialog(orderDetail.getPay_price(), getActivity(), this);
                }
                break;
        }
    }
}
