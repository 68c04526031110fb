/*
 * Shows one electric-cart service order passed in the fragment arguments and lets the user pay for
 * it while it is unpaid. onCreate reads the serialized order; onCreateView binds the ButterKnife
 * fields, looks up the other views, fills them from the order, registers click listeners and
 * prepares the Alipay and WeChat helpers. Tapping the pay row either opens the success screen
 * directly (states 2 and 3) or opens the pay-type dialog. onPayClick posts the order to the pay
 * endpoint, and the server reply in the three-argument onPayResult hands the returned order data
 * to Alipay or WeChat. The one-argument onPayResult receives the Alipay status and, on the success
 * code, queries the payment state before opening the success screen.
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
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.callback.PayStateCallback;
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
 * 电瓶车订单详情
 */

public class ElectroMobileOrderDetailFragment extends BaseFragment2 implements View.OnClickListener, PayCallback {

    private TextView tvContact, tvPhone, tvXTime, tvServiceAirport, tvFlight, tvDetailSTime, tvDetailETime, orderDetailName, orderDetailState;
    private TextView tvOrderNum, tvPrice, tvCl, tvClPhone;
    private LinearLayout linCancel, linLayoutPay;
    private LinearLayout liearYd;
    /**
     * Created and registered with the app id in initPay, then passed to wxPayManager.pay when the
     * server returns a WeChat order.
     */
    public com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
    private View rootView;

    /**
     * Null until initPay runs at the end of onCreateView, so a pay reply can only be handled after
     * the view has been created.
     */
    public PayManager aliPayManager = null;
    public WxPayHelper wxPayManager = null;

    /**
     * Set only in onCreate from the arguments bundle. If it is absent, fillData leaves the views
     * at their layout defaults, but the click and pay paths read it directly and so expect it to
     * be supplied.
     */
    MyOrderBean.DataEntity orderData;
    String userId;
    @BindView(R.id.liear_platform_pay)
    LinearLayout liear_platform_pay;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.liear_platform_bottom)
    LinearLayout liear_platform_bottom;
    @BindView(R.id.tv_cl_time)
    TextView tv_cl_time;
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    /**
     * Creates the WeChat API handle and registers the app id on it, then takes the shared
     * PayManager and WxPayHelper instances. PayManager.init receives the activity twice and this
     * fragment as the PayCallback that later gets the result.
     */
    private void initPay() {
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        aliPayManager = PayManager.getInstance();
        wxPayManager = WxPayHelper.getInstance();
        aliPayManager.init(getActivity(), getActivity(), this);
    }

    private void initViews() {
        tvContact = (TextView) rootView.findViewById(R.id.tv_contact);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvXTime = (TextView) rootView.findViewById(R.id.tv_x_time);
        tvDetailSTime = (TextView) rootView.findViewById(R.id.tv_detail_sTime);
        tvDetailETime = (TextView) rootView.findViewById(R.id.tv_detail_eTime);
        tvFlight = (TextView) rootView.findViewById(R.id.tv_flight);
        tvServiceAirport = (TextView) rootView.findViewById(R.id.tv_service_airport);
        orderDetailName = (TextView) rootView.findViewById(R.id.order_detail_name);
        liearYd = (LinearLayout) rootView.findViewById(R.id.liear_yd);
        tvCl = (TextView) rootView.findViewById(R.id.tv_cl);

        tvClPhone = (TextView) rootView.findViewById(R.id.tv_cl_phone);
        orderDetailState = (TextView) rootView.findViewById(R.id.order_detail_state);
        tvOrderNum = (TextView) rootView.findViewById(R.id.tv_order_num);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);

        linCancel = (LinearLayout) rootView.findViewById(R.id.lin_cancel);
        linLayoutPay = (LinearLayout) rootView.findViewById(R.id.lin_layout_pay);

        fillData();
    }

    /**
     * Must run after initViews, since both layouts are found there and would still be null before
     * it.
     */
    private void setListeners() {
        linCancel.setOnClickListener(this);
        linLayoutPay.setOnClickListener(this);
    }

    //刷新界面
    public void fillData() {

        // The order icon is set even when orderData is null, so the header image always appears
        // while the text views may keep their layout defaults.
        ImageView orderDeatilImg = (ImageView) rootView.findViewById(R.id.order_detail_img);
        orderDeatilImg.setBackgroundResource(R.mipmap.dpc_icon_white);

        if (orderData != null) {
            tvContact.setText(orderData.getUser_name());
            tvPhone.setText(orderData.getUser_phone());
            if (orderData.getCreate_time() != 0) {
                // Each stored time is divided by 1000 before formatting; for example
                // 1,500,000,000,000 becomes 1,500,000,000. A time of zero counts as unset, and the
                // view keeps its layout text.
                tvXTime.setText(DateUtil.formatTime(orderData.getCreate_time() / 1000));
            }
            if (orderData.getService_etime() != 0) {
                tvDetailETime.setText(DateUtil.formatTime(orderData.getService_etime() / 1000));
            }
            if (orderData.getService_stime() != 0) {
                tvDetailSTime.setText(DateUtil.formatTime(orderData.getService_stime() / 1000));
            }
            tvServiceAirport.setText(orderData.getAirport_name());
            tvFlight.setText(orderData.getFlight_num());
            orderDetailName.setText("电瓶车 车次：" + orderData.getService_nums());
            tvOrderNum.setText(orderData.getOrder_id());
            tvPrice.setText("￥" + String.valueOf(orderData.getPay_price()));
            // A null handler name or phone skips the call, so the layout's placeholder text stays
            // visible.
            if (orderData.getHandler_name() != null) {
                tvCl.setText(orderData.getHandler_name());
            }
            if (orderData.getHandler_phone() != null) {
                tvClPhone.setText(orderData.getHandler_phone());
            }
            // Only state 1 shows the bottom pay bar, sets its button text and enables the pay row.
            // States 2 to 7 hide the bar. A value outside 1 to 7 changes neither the label nor the
            // bar visibility.
            switch (orderData.getState()) {
                case 1:
                    orderDetailState.setText("待支付");
                    tv_pay.setText("立即支付");
                    liear_platform_pay.setEnabled(true);
                    liear_platform_bottom.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    orderDetailState.setText("待应答");
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;
                case 3:
                    orderDetailState.setText("待处理");
                    liear_platform_bottom.setVisibility(View.GONE);

                    // In state 3 tv_cl_time shows the reply time; in state 4 the same view shows
                    // the finish time instead.
                    if (orderData.getReply_time() != 0) {
                        tv_cl_time.setText(DateUtil.formatTime(orderData.getReply_time() / 1000));
                    }

                    break;
                case 4:
                    orderDetailState.setText("已完成");
                    // liearYd is made visible only for completed orders, and no other state hides
                    // it.
                    liearYd.setVisibility(View.VISIBLE);
                    liear_platform_bottom.setVisibility(View.GONE);
                    if (orderData.getHand_finish_time() != 0) {
                        tv_cl_time.setText(DateUtil.formatTime(orderData.getHand_finish_time() / 1000));
                    }

                    break;
                case 5:
                    orderDetailState.setText("已取消");
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;
                case 6:
                    orderDetailState.setText("已完成支付已删除");
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;
                case 7:
                    orderDetailState.setText("未完成支付删除");
                    liear_platform_bottom.setVisibility(View.GONE);
                    break;

            }
            // An empty name means no recorded pay type, so the whole pay-type row is hidden.
            // Calling equals on the result requires getPayTypeName to return a non-null string.
            String pay_type = PayTypeUtil.getPayTypeName(orderData.getPay_type());
            if (pay_type.equals("")) {
                liear_platform_pay.setVisibility(View.GONE);
            } else {
                liear_platform_pay.setVisibility(View.VISIBLE);
                tv_pay_type.setText(pay_type);
            }

        }

    }

    /**
     * Order matters: orderData is already set by onCreate, binding must come before initViews
     * because fillData writes to bound fields, and setListeners needs the views that initViews
     * found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_detail_electromobile, container, false);
        userId = SpUtil.getString(AppConstants.USER_ID, "", getActivity());
        ButterKnife.bind(this, rootView);
        initViews();
        setListeners();
        initPay();
        return rootView;
    }

    /**
     * Runs before onCreateView, so orderData is in place when fillData first reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderData = (MyOrderBean.DataEntity) bundle.getSerializable(AppConstants.ORDER_DATA);
        }
    }

    /**
     * This is the reply to the request sent in onPayClick. A failed request (isSuccess false) does
     * nothing here. The common code field is parsed first, and a non-zero code only shows the
     * server message. Only the PAY_ELECTROMOBILE_DETAIL tag is handled, and payType 2 selects the
     * Alipay bean while 1 selects the WeChat bean.
     */
    @Override
    public void onPayResult(String jsonString, boolean isSuccess, RequestType requestType) {
        if (isSuccess) {
            BaseResponse baseResponse = JsonUtil.fromJson(jsonString, BaseResponse.class, 65537);
            Log.e("支付订单信息 ==", jsonString);
            if (baseResponse.getCode() == 0) {
                switch (requestType) {
                    case PAY_ELECTROMOBILE_DETAIL:

                        if (payType == 2) {
                            AliPayOrderBean payOrderBean = JsonUtil.fromJson(jsonString, AliPayOrderBean.class, 65537);
                            if (payOrderBean != null) {
                                if (payOrderBean.getData() != null) {
                                    String order_string = payOrderBean.getData().getOrder_string();
                                    Log.i("order_== ", String.valueOf(order_string));

                                    // A price of zero or less skips Alipay. The code opens the
                                    // success screen with page 5 and closes this activity, and the
                                    // return stops aliPayManager.pay from running. This check
                                    // exists only on the Alipay path and runs after order_string
                                    // has been read.
                                    if (orderData.getPay_price() <= 0) {
                                        Intent tIntent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                                        tIntent.putExtra(AppConstants.SUCCESS_MESSAGE, "预约服务成功");
                                        tIntent.putExtra("nowPage", 5);
                                        startActivity(tIntent);
                                        getActivity().finish();
                                        return;
                                    }
                                    aliPayManager.pay(order_string);
                                }
                            }

                        } else if (payType == 1) {

                             /*微信支付*/
                            WxPayOrderBean wxPayOrderBean = JsonUtil.fromJson(jsonString, WxPayOrderBean.class, 65537);
                            if (wxPayOrderBean != null) {
                                // The order id and the string "2" are stored on the application
                                // object before WeChat is launched. The list is stored even when
                                // getData() is null and no payment starts.
                                List<String> list = new ArrayList<String>();
                                list.add(orderData.getOrder_id());
                                list.add(String.valueOf(2));
                                VApplication.getInstance().setPayOrderInfo(list);
                                if (wxPayOrderBean.getData() != null) {
                                    wxPayManager.pay(getActivity(), wxApi, wxPayOrderBean);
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

    @Override
    public void onPayResult(String resultStatus) {
        // TextUtils.equals accepts null, so a null status falls through to showPayFailure. Only
        // "9000" leads to the state query, and "8000" only shows a pending toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

            // The success screen opens only after the server's pay-state reply has code 0. Any
            // other code leaves the user on this page with just the earlier toast.
            queryPayState(orderData.getOrder_id(), 2, new PayStateCallback() {
                @Override
                public void onPayStateResult(final String jsonString) {
                    Log.e("支付状态 ==", jsonString);

                    PayStateBean stateBean = (PayStateBean) JsonUtil.fromJson(jsonString, PayStateBean.class, 65537);
                    if (stateBean.getCode() == 0) {
                        Intent tIntent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                        tIntent.putExtra(AppConstants.SUCCESS_MESSAGE, "支付成功");
                        tIntent.putExtra("nowPage", 5);
                        startActivity(tIntent);
                        getActivity().finish();
                    }

                }
            });

        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            showPayFailure(getActivity());
        }
    }

    /**
     * The pay-type dialog is dismissed first, and the network check ends here without sending
     * anything when there is no connection. The JSON body carries the order id, the current
     * payType and the price. The reply returns to the three-argument onPayResult tagged
     * PAY_ELECTROMOBILE_DETAIL. If the encoding is rejected, the exception is only printed and no
     * request is made.
     */
    @Override
    public void onPayClick() {
        if (payDialog != null) {
            payDialog.dismiss();
        }

        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtil.show(getActivity(), "没有网络！");
            return;
        }

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put(AppConstants.ORDER_ID, orderData.getOrder_id());
        mapParams.put(AppConstants.PAY_TYPE, payType);
        mapParams.put(AppConstants.PAY_PRICE, orderData.getPay_price());

        Log.i("ORDER_ID", orderData.getOrder_id());
        Log.i("payType", String.valueOf(payType));
        Log.i("PAY_PRICE", orderData.getPay_price() + "");

        try {
            StringEntity jsonEntity = new StringEntity(JsonUtil.toJson(mapParams), "utf-8");
            CommonSend.getInstance(getActivity()).send(jsonEntity, ApiEndpoint.API_PayServiceOrder, null, null, this, RequestType.PAY_ELECTROMOBILE_DETAIL);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The image_left case closes the activity, but setListeners registers only linCancel and
     * linLayoutPay with this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                getActivity().finish();
                break;
            case R.id.lin_layout_pay:
                //支付
                if (orderData.getState() == 2 || orderData.getState() == 3) {
                    Intent tIntent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                    tIntent.putExtra("nowPage", 5);
                    tIntent.putExtra(AppConstants.SUCCESS_MESSAGE, "预约服务成功");
                    tIntent.putExtra(AppConstants.SUCCESS_NOTE, "后台使用了卡服务或者优惠券");
                    startActivity(tIntent);
                    getActivity().finish();
                } else {
                    showPayTypeDialog(orderData.getPay_price(), getActivity(), this);
                }
                break;
        }

    }
}
