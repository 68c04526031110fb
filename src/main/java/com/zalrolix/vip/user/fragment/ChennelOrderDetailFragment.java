/*
 * Shows one order passed in through the fragment arguments and lets the user pay for it. onCreate
 * reads the order, and onCreateView builds the views and fills them from that order. The pay row
 * either opens the success screen directly or opens a pay dialog. Confirming the dialog posts a
 * payment request, and onOrderResult hands the reply to PayManager for payType 2 or to WxPayHelper
 * for payType 1. onPayResult then reacts to the returned code, and the order field is the state
 * that rendering, the request and result handling all read.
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

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.AppointmentSuccessActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.callback.PayStateCallback;
import com.zalrolix.vip.user.wxpay.WxPayHelper;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.ApiEndpoint;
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
 * Acts as its own click listener and as the PayCallback given to payManager.init and
 * showPayDialog, so payment events come back to this class.
 */
public class ChennelOrderDetailFragment extends BaseFragment2 implements View.OnClickListener, PayCallback {

    /**
     * Created and registered in initPay, then passed to orderPayHelper.pay when payType is 1.
     */
    public com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
    private View rootView;
    private TextView tvContact;
    private TextView tvPhone;
    private TextView tvXTime;
    private TextView tvServiceAirport;
    private TextView tvFlight;
    private TextView tvOrderDetailName;
    private TextView tvOrderDetailState;
    private TextView tvOrderNum;
    private TextView tvPrice;
    private TextView tvClTime;
    private TextView tvCl;
    private TextView tvClPhone;
    private LinearLayout linCancel;
    private LinearLayout linLayoutPay;
    /**
     * The order being shown, read from the arguments in onCreate; when it is null, refreshView
     * fills nothing.
     */
    private MyOrderBean.DataEntity order;
    /**
     * Read in onCreateView through SpUtil, with an empty string as the default.
     */
    String token;
    /**
     * These four views are injected by ButterKnife.bind in onCreateView and stay null until then,
     * yet refreshView writes to them.
     */
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.liear_platform_pay)
    LinearLayout liear_platform_pay;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.liear_platform_bottom)
    LinearLayout liear_platform_bottom;

    /**
     * Assigned in initPay; its pay method receives the order string from the server reply when
     * payType is 2.
     */
    public PayManager payManager = null;

    /**
     * Assigned in initPay; it starts payment for payType 1 with wxApi and the parsed
     * WxPayOrderBean.
     */
    public WxPayHelper orderPayHelper = null;

    /**
     * The WeChat API and PayManager are built from getActivity(), so this needs an attached
     * activity; payManager.init receives this fragment as its third argument.
     */
    private void initPay() {
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        payManager = PayManager.getInstance();
        orderPayHelper = WxPayHelper.getInstance();
        payManager.init(getActivity(), getActivity(), this);
    }

    private void initViews() {
        tvContact = (TextView) rootView.findViewById(R.id.tv_contact);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvXTime = (TextView) rootView.findViewById(R.id.tv_x_time);
        tvFlight = (TextView) rootView.findViewById(R.id.tv_flight);
        tvServiceAirport = (TextView) rootView.findViewById(R.id.tv_service_airport);
        tvOrderDetailName = (TextView) rootView.findViewById(R.id.order_detail_name);
        tvClTime = (TextView) rootView.findViewById(R.id.tv_cl_time);
        tvCl = (TextView) rootView.findViewById(R.id.tv_cl);
        tvOrderDetailState = (TextView) rootView.findViewById(R.id.order_detail_state);
        tvOrderNum = (TextView) rootView.findViewById(R.id.tv_order_num);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        linCancel = (LinearLayout) rootView.findViewById(R.id.lin_cancel);
        linLayoutPay = (LinearLayout) rootView.findViewById(R.id.lin_layout_pay);
        tvClPhone = (TextView) rootView.findViewById(R.id.tv_cl_phone);
        // refreshView also writes to the ButterKnife fields, which is why onCreateView binds
        // before calling initViews.
        refreshView();
    }

    private void bindListeners() {
        linCancel.setOnClickListener(this);
        linLayoutPay.setOnClickListener(this);
    }

    /**
     * 刷新页面
     */
    public void refreshView() {
        /*刷新顶部*/
        ImageView orderImg = (ImageView) rootView.findViewById(R.id.order_detail_img);
        // The header icon is set whether or not an order is present.
        orderImg.setBackgroundResource(R.mipmap.kstong_icon_white);
        if (order != null) {
            tvContact.setText(order.getUser_name());
            tvPhone.setText(order.getUser_phone());//获取手机号
            // A zero creation time counts as unset and leaves the view's text alone; otherwise the
            // value is integer-divided by 1000 before formatting, e.g. 1234567 becomes 1234.
            if (order.getCreate_time() != 0) {
                tvXTime.setText(DateUtil.formatTime(order.getCreate_time() / 1000l));
            }
            tvServiceAirport.setText(order.getAirport_name()); //机场名称
            tvFlight.setText(order.getFlight_num());//航班号
            tvOrderDetailName.setText("快速通道 人次：" + order.getService_nums());
            tvOrderNum.setText(order.getOrder_id());
            tvPrice.setText("￥" + String.valueOf(order.getPay_price()));
            // A null handler name or phone leaves the existing text in place instead of clearing
            // it.
            if (order.getHandler_name() != null) {
                tvCl.setText(order.getHandler_name());//处理人
            }
            if (order.getHandler_phone() != null) {
                tvClPhone.setText(order.getHandler_phone());
            }

            // State codes 1 to 7 map to labels, and only state 1 enables the pay row; states 2 to
            // 7 all hide the bottom bar. Values outside 1 to 7 match no case and leave these views
            // as laid out.
            switch (order.getState()) {
                case 1:
                    tvOrderDetailState.setText("待支付");
                    tv_pay.setText("立即支付");
                    liear_platform_pay.setEnabled(true);
                    break;
                case 2:
                    tvOrderDetailState.setText("待应答");
                    tv_pay.setText("待应答");
                    liear_platform_pay.setEnabled(false);
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;
                case 3:
                    tvOrderDetailState.setText("待处理");
                    liear_platform_pay.setEnabled(false);
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;
                case 4:
                    tvOrderDetailState.setText("已完成");
                    tv_pay.setText("已完成");
                    //处理完成时间
                    if (order.getHand_finish_time() != 0) {
                        tvClTime.setText(DateUtil.formatTime(order.getHand_finish_time() / 1000l));
                    }
                    liear_platform_pay.setEnabled(false);
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;
                case 5:
                    tvOrderDetailState.setText("已取消");
                    liear_platform_pay.setVisibility(View.GONE);
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;
                case 6:
                    tvOrderDetailState.setText("已完成支付已删除");
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;
                case 7:
                    tvOrderDetailState.setText("未完成支付删除");
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;
            }
            // This runs after the switch, so its visibility choice overrides it; e.g. state 5
            // hides the pay row, but a non-empty pay type name shows it again. An empty name hides
            // the row.
            String myPayType = PayTypeUtil.getPayTypeName(order.getPay_type());
            if (myPayType.equals("")) {
                liear_platform_pay.setVisibility(View.GONE);
            } else {
                liear_platform_pay.setVisibility(View.VISIBLE);
                tv_pay_type.setText(myPayType);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {   //用于创建Fragment所包含的视图层次结构，并将其从XML布局文件中提取出来
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_order_detail_channel, container, false);
        token = SpUtil.getString(AppConstants.KEY_TOKEN, "", getActivity());
        // Binding comes before initViews because refreshView writes to the injected fields.
        ButterKnife.bind(this, rootView);
        initViews();
        bindListeners();
        initPay();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, order stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            order = (MyOrderBean.DataEntity) bundle.getSerializable(AppConstants.KEY_ORDER);
        }
    }

    @Override
    public void onOrderResult(String response, boolean isSuccess, RequestType requestType) {
        // A failed request is silently ignored. On success the reply is first parsed as
        // BaseResponse only to check its code: 0 goes on, and any other code shows the server
        // message.
        if (isSuccess) {
            Log.e("创建订单信息 ==", response);
            BaseResponse resultBean = JsonUtil.fromJson(response, BaseResponse.class, 65537);
            Log.e("支付订单信息 ==", response);
            if (resultBean.getCode() == 0) {
                switch (requestType) {
                    // Only this request type is handled, and it is the one onPayClick sends.
                    case PAY_FAST_CHANNEL_DETAIL:
                        // For payType 2 the same reply is parsed again as AliPayOrderBean, and its
                        // order string goes to payManager.pay.
                        if (payType == 2) {
                            AliPayOrderBean aliPayOrderBean = JsonUtil.fromJson(response, AliPayOrderBean.class, 65537);
                            if (aliPayOrderBean != null && aliPayOrderBean.getData() != null) {
                                String order_str = aliPayOrderBean.getData().getOrder_string();
                                Log.i("order_== ", String.valueOf(order_str));
                                // A price of zero or less skips paying and opens the success
                                // screen with a title; the return keeps payManager.pay from
                                // running. The check uses the local order price and runs only
                                // after the server has answered.
                                if (order.getPay_price() <= 0) {
                                    Intent intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                                    intent.putExtra(AppConstants.EXTRA_SUCCESS_TITLE, "预约服务成功");
                                    intent.putExtra("nowPage", 5);
                                    startActivity(intent);
                                    getActivity().finish();
                                    return;
                                }
                                payManager.pay(order_str);
                            }
                        } else if (payType == 1) {
                            // For payType 1, the order id and the string "2" are stored in
                            // VApplication before WxPayHelper is called, and payment starts only
                            // when data is non-null. Any other payType does nothing.
                            WxPayOrderBean wxPayOrderBean = JsonUtil.fromJson(response, WxPayOrderBean.class, 65537);

                            if (wxPayOrderBean != null) {
                                List<String> list = new ArrayList<>();
                                list.add(order.getOrder_id());
                                list.add(String.valueOf(2));
                                VApplication.getInstance().setPayOrderInfo(list);

                                if (wxPayOrderBean.getData() != null) {
                                    orderPayHelper.pay(getActivity(), wxApi, wxPayOrderBean);
                                }
                            }
                        }
                        break;
                }
            } else {
                ToastUtil.show(getActivity(), resultBean.getMessage());
            }
        }

    }

    @Override
    public void onPayResult(String hint) {
        // "9000" is shown as success, then the payment state is queried for this order with 2.
        // Only a code of 0 opens the success screen and finishes the activity.
        if (TextUtils.equals(hint, "9000")) {
            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

            queryPayState(order.getOrder_id(), 2, new PayStateCallback() {
                @Override
                public void onPayStateResult(String response) {
                    Log.e("支付状态 ==", response);
                    PayStateBean resultBean = (PayStateBean) JsonUtil.fromJson(response, PayStateBean.class, 65537);
                    if (resultBean.getCode() == 0) {
                        // The qualified this is needed inside the anonymous callback to reach the
                        // fragment.
                        Intent intent = new Intent(ChennelOrderDetailFragment.this.getActivity(), AppointmentSuccessActivity.class);
                        intent.putExtra("nowPage", 5);
                        ChennelOrderDetailFragment.this.startActivity(intent);
                        ChennelOrderDetailFragment.this.getActivity().finish();
                    }
                }
            });
        } else if (TextUtils.equals(hint, "8000")) {
            // This code only shows a pending toast, with no follow-up query.
            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            // Any other code, null included, goes to showPayFailed.
            showPayFailed(getActivity());
        }
    }

    @Override
    public void onPayClick() {
        // The dialog is closed first, so it does not stay open on any of the paths below.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        // Without a network, a toast is shown and no request is sent.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(AppConstants.ORDER_ID, order.getOrder_id());
            params.put(AppConstants.PAY_TYPE, payType);
            params.put(AppConstants.PAY_PRICE, order.getPay_price());
            Log.i("ORDER_ID", order.getOrder_id());
            Log.i("payType", payType + "");
            Log.i("PAY_PRICE", "" + order.getPay_price());
            try {
                // The body is UTF-8 JSON with the order id, payType and price; this fragment is
                // passed as the listener together with PAY_FAST_CHANNEL_DETAIL, the type that
                // onOrderResult branches on.
                StringEntity entity = new StringEntity(JsonUtil.toJson(params), "utf-8");
                CommonSend.getInstance(getActivity()).send(entity, ApiEndpoint.API_PayServiceOrder, null, null, this, RequestType.PAY_FAST_CHANNEL_DETAIL);
            } catch (UnsupportedEncodingException e) {
                // On an encoding failure the trace is only printed; no request is sent and the
                // user sees nothing.
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(getActivity(), "没有网络！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                getActivity().finish();
                break;
            case R.id.lin_layout_pay:
                // States 2 and 3 skip payment and open the success screen with a tip, then finish
                // the activity.
                if (order.getState() == 2 || order.getState() == 3) {
                    Intent intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                    intent.putExtra("nowPage", 5);
                    intent.putExtra(AppConstants.EXTRA_TIP, "后台使用了卡服务或者优惠券");
                    startActivity(intent);
                    getActivity().finish();
                    return;
                }
                // All other states open the pay dialog with the price; payType is read later in
                // onPayClick.
                showPayDialog(order.getPay_price(), getActivity(), this);
                break;

        }
    }
}
