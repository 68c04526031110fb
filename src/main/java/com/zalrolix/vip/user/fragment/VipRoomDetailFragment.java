/*
 * Shows a single VIP lounge order and lets the user pay for it. onCreate takes the order from the
 * fragment arguments before onCreateView inflates the layout, binds the views, fills them from the
 * order and sets up the payment helpers. Tapping the pay area either jumps to the success screen
 * or opens a pay dialog. The dialog's onPayClick posts the order to the server, and
 * onRequestResult uses payType to pick between an AliPayOrderBean and a WxPayOrderBean payment.
 * onPayResult handles the result status of the first path and confirms it with a pay-state query
 * before opening the success screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.AppointmentSuccessActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.callback.PayStateCallback;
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
import com.zalrolix.vip.user.wxpay.WxPayHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Acts as its own click listener for the pay area, and passes itself as the callback to the pay
 * manager, the pay dialog and the request sender, so their results come back to the methods below.
 */
public class VipRoomDetailFragment extends BaseFragment2 implements View.OnClickListener, PayCallback {
    @BindView(R.id.order_detail_name)
    TextView orderDetailName;
    @BindView(R.id.order_detail_state)
    TextView order_detail_state;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rel_buy_info)
    LinearLayout relBuyInfo;
    @BindView(R.id.tv_x_time)
    TextView tvXTime;
    @BindView(R.id.lin_cancel)
    LinearLayout linCancel;
    @BindView(R.id.lin_layout_pay)
    LinearLayout linLayoutPay;
    @BindView(R.id.liear_platform_bottom)
    LinearLayout liearPlatformBottom;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.order_detail_img)
    ImageView orderDetailImg;
    @BindView(R.id.tv_service_airport)
    TextView tv_service_airport;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.liear_platform_pay)
    LinearLayout liear_platform_pay;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.tv_airportName)
    TextView tv_airportName;
    @BindView(R.id.tv_viproom)
    TextView tv_viproom;

    @BindView(R.id.layout_yuye)
    LinearLayout layout_yuye;
    @BindView(R.id.tv_flight_number)
    TextView tv_flight_number;
    @BindView(R.id.tv_flight_date)
    TextView tv_flight_date;


    /**
     * Filled only in onCreate. It stays null when no arguments were given, and bindOrderData then
     * leaves every view as the layout defines it.
     */
    MyOrderBean.DataEntity orderEntity;
    private View rootView;
    String userToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_detail_viproom, container, false);
        // Read from shared preferences, with an empty string as the default when no token is
        // stored.
        userToken = SpUtil.getString(AppConstants.USER_TOKEN, "", getActivity());
        // Binding has to come before the three init calls, because they read the annotated view
        // fields, which are still null until ButterKnife fills them.
        ButterKnife.bind(this, rootView);

        // The order data is bound from here, inside initHeaderImage. onCreate has already run by
        // this point, so orderEntity is set if arguments were passed.
        initHeaderImage();
        bindClickListeners();
        initPayModules();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传值数据
        Bundle bd = getArguments();
        if (bd != null) {
            // The cast assumes the caller stored a MyOrderBean.DataEntity under ORDER_DATA.
            orderEntity = (MyOrderBean.DataEntity) bd.getSerializable(AppConstants.ORDER_DATA);

        }

    }

    private void initHeaderImage() {
        orderDetailImg.setBackgroundResource(R.mipmap.viproom_white);
        bindOrderData();


    }

    private void initPayModules() {
        // The API object is kept in wxApi and later handed to wxPayHelper.pay for WeChat payments.
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        payManager = PayManager.getInstance();
        wxPayHelper = WxPayHelper.getInstance();
        // Passes the activity twice plus this fragment as the callback target for the pay manager.
        payManager.init(getActivity(), getActivity(), this);
    }

    private void bindClickListeners() {
        linCancel.setOnClickListener(this);
        linLayoutPay.setOnClickListener(this);
    }

    /**
     * 绑定订单数据
     */
    public void bindOrderData() {
        if (orderEntity != null) {
            tvContact.setText(orderEntity.getUser_name());
            tvPhone.setText(orderEntity.getUser_phone());
            // A create time of 0 leaves the time view blank. Otherwise the value is divided by
            // 1000 before formatting, so a stored 1500000000000 is formatted as 1500000000.
            if (orderEntity.getCreate_time() != 0) {
                tvXTime.setText(DateUtil.formatDate(orderEntity.getCreate_time() / 1000));
            }
            orderDetailName.setText("贵宾室：" + orderEntity.getViproom_name());
            // A null airport or lounge name is shown as an empty string rather than being passed
            // to setText directly.
            tv_airportName.setText(orderEntity.getAirport_name() == null ? "" : orderEntity.getAirport_name());
            tv_viproom.setText(orderEntity.getViproom_name() == null ? "" : orderEntity.getViproom_name());
            tvOrderNum.setText(orderEntity.getOrder_id());
            // Shows the price with a yuan sign prefix, so a price of 88.0 is shown as "￥88.0".
            tvPrice.setText("￥" + String.valueOf(orderEntity.getPay_price()));
            tv_service_airport.setText(orderEntity.getAirport_name());
            tvTimes.setText(String.valueOf(orderEntity.getService_nums()));
            // Only state 1 shows the bottom pay bar. States 2 to 7 hide it, and any other value
            // leaves the text and visibility as the layout set them.
            switch (orderEntity.getState()) {
                case 1:
                    order_detail_state.setText("待支付");
                    tv_pay.setText("立即支付");
                    liear_platform_pay.setEnabled(true);
                    liearPlatformBottom.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    order_detail_state.setText("待应答");
                    liearPlatformBottom.setVisibility(View.GONE);
                    break;
                case 3:
                    order_detail_state.setText("待处理");
                    liearPlatformBottom.setVisibility(View.GONE);
                    break;
                case 4:
                    order_detail_state.setText("已完成");
                    liearPlatformBottom.setVisibility(View.GONE);
                    break;
                case 5:
                    order_detail_state.setText("已取消");
                    liearPlatformBottom.setVisibility(View.GONE);
                    break;
                case 6:
                    order_detail_state.setText("已完成支付已删除");
                    liearPlatformBottom.setVisibility(View.GONE);
                    break;
                case 7:
                    order_detail_state.setText("未完成支付删除");
                    liearPlatformBottom.setVisibility(View.GONE);
                    break;
            }
            String pay_type_res = PayTypeUtil.getPayTypeName(orderEntity.getPay_type());
            // An empty pay type name means no pay type is recorded, so the whole pay-type row is
            // hidden instead of showing a blank label.
            if(pay_type_res.equals("")){
                liear_platform_pay.setVisibility(View.GONE);
            }else{
                liear_platform_pay.setVisibility(View.VISIBLE);
                tv_pay_type.setText(pay_type_res);
            }
            // Flight details are shown only when reserve_code is 1. A flight date of 0 leaves the
            // date view unset, and other dates are divided by 1000 in the same way as the create
            // time.
            if (orderEntity.getReserve_code() == 1) {//是否为预约
                layout_yuye.setVisibility(View.VISIBLE);
                if (orderEntity.getFlight_date() != 0) {
                    tv_flight_date.setText(DateUtil.formatDate(orderEntity.getFlight_date() / 1000));
                }
                tv_flight_number.setText(orderEntity.getFlight_num());
            } else {
                layout_yuye.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public void onRequestResult(String result, boolean isSuccess, RequestType type) {
        if (isSuccess) {
            BaseResponse base = JsonUtil.fromJson(result, BaseResponse.class, 65537);
            Log.e("支付订单信息 ==", result);
            if (base.getCode() == 0) {
                switch (type) {
                    // PAY_VIPROOM_ORDER_DETAIL is the only request type handled, and it matches
                    // the type tag that onPayClick attaches.
                    case PAY_VIPROOM_ORDER_DETAIL:
                        // payType still holds the value sent in onPayClick, so the response is
                        // parsed as the bean for the same pay type.
                        if (payType == 2) {//支付宝支付
                            AliPayOrderBean data = JsonUtil.fromJson(result, AliPayOrderBean.class, 65537);
                            if (data != null && data.getData() != null) {
                                String order_String = data.getData().getOrder_string();
                                Log.i("order_== ", String.valueOf(order_String));
                                // A price of zero or less skips the payment SDK and opens the
                                // success screen directly. The return keeps payManager.pay from
                                // running with that order string.
                                if (orderEntity.getPay_price() <= 0) {
                                    Intent intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                                    intent.putExtra("nowPage", 5);
                                    startActivity(intent);
                                    getActivity().finish();
                                    return;
                                }
                                payManager.pay(order_String);
                            }
                        } else if (payType == 1) {//微信支付
                            WxPayOrderBean data = JsonUtil.fromJson(result, WxPayOrderBean.class, 65537);
                            if (data != null) {
                                // Before WeChat payment starts, stores a two-item list on the
                                // application instance: the order id, then the string "2".
                                List<String> payOrderInfo = new ArrayList<>();
                                payOrderInfo.add(orderEntity.getOrder_id());
                                payOrderInfo.add(String.valueOf(2));
                                VApplication.getInstance().setPayOrderInfo(payOrderInfo);
                                if (data.getData() != null) {
                                    wxPayHelper.pay(getActivity(), wxApi, data);
                                }
                            }

                        }
                        break;

                }
            } else {

                ToastUtil.show(getActivity(), base.getMessage());
            }

        }
    }


    @Override
    public void onPayResult(String osResultStatus) {
        // Status "9000" shows a toast and then queries the pay state for this order with the value
        // 1. The success screen opens only if that query returns code 0. Status "8000" only shows
        // a toast, and every other status shows the failure dialog.
        if (TextUtils.equals(osResultStatus, "9000")) {
            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

            queryPayState(orderEntity.getOrder_id(), 1, new PayStateCallback() {
                @Override
                public void onPayStateResult(String json) {
                    Log.e("支付状态 ==", json);
                    PayStateBean data = JsonUtil.fromJson(json, PayStateBean.class, 65537);
                    if (data.getCode() == 0) {
                        Intent intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                        intent.putExtra(AppConstants.EXTRA_PAY_MESSAGE, "支付成功");
                        intent.putExtra("nowPage", 5);
                        startActivity(intent);
                        getActivity().finish();
                    }

                }
            });

        } else if (TextUtils.equals(osResultStatus, "8000")) {
            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            showPayFailDialog(getActivity());
        }
    }


    @Override
    public void onPayClick() {
        // The dialog is closed before the network check, so it disappears even when the request is
        // never sent.
        if (payDialog != null) {
            payDialog.dismiss();
        }

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(getActivity(), "没有网络！");
        } else {
            // The request body is a JSON object of order id, pay type and price, encoded as UTF-8.
            // The response comes back to onRequestResult tagged as PAY_VIPROOM_ORDER_DETAIL.
            Map<String, Object> map = new HashMap<>();
            map.put(AppConstants.ORDER_ID, orderEntity.getOrder_id());// 订单号
            map.put(AppConstants.PAY_TYPE, payType);// 支付方式 1 代表微信支付 2 代表支付宝支付
            map.put(AppConstants.PAY_PRICE, orderEntity.getPay_price());// 订单金额
            Log.i("ORDER_ID", orderEntity.getOrder_id());
            Log.i("payType", String.valueOf(payType));
            Log.i("PAY_PRICE", orderEntity.getPay_price() + "");
            StringEntity entity = null;
            try {
                entity = new StringEntity(JsonUtil.toJson(map), "utf-8");
                CommonSend.getInstance(getActivity()).send(entity, ApiEndpoint.API_PayServiceOrder, null, null, this, RequestType.PAY_VIPROOM_ORDER_DETAIL);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                getActivity().finish();
                break;
            case R.id.lin_layout_pay://支付
                // For states 2 and 3 the tap never opens the pay dialog. It goes to the success
                // screen with nowPage 5 and a tip message, then closes this activity.
                if (orderEntity.getState() == 2 ||orderEntity.getState() == 3){ //后台使用了卡服务或者优惠券
                    Intent intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                    intent.putExtra("nowPage", 5);
                    intent.putExtra(AppConstants.EXTRA_TIP_MESSAGE, "后台使用了卡服务或者优惠券");
                    startActivity(intent);
                    getActivity().finish();
                }else{
                    // Passes this fragment so the dialog can call back into onPayClick once the
                    // user confirms.
                    showPayDialog(orderEntity.getPay_price(), getActivity(), this);
                }

                break;

        }
    }

}
