/*
 * Shows one pickup or drop-off order from the fragment arguments. onCreate reads the order;
 * onCreateView binds views, hides the pay row and bottom bar, fills in the order, registers
 * listeners and sets up the payment helpers. When the pay click path runs, onPayClick posts the
 * order to the pay endpoint tagged PAY_PICK_ORDER_DETAIL. The reply passes an Alipay order string
 * to baseAliPayManager. Pickup type decides which of the airport and the detail address is shown
 * as the start and which as the end.
 */
package com.zalrolix.vip.user.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.callback.PayCallback;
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
import com.zalrolix.vip.user.wxpay.WxPayHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class PickOrderDetailFragment extends BaseFragment2 implements View.OnClickListener, PayCallback {

    private TextView tvContact, tvPhone, tvXTime, tvServiceAirport, tvFlight, orderDetailName, orderDetailState;
    private View rootView;
    private TextView tvOrderNum, tvPrice, tvClTime, tvCl, tvClPhone;
    private LinearLayout linCancel, linLayoutPay;
    private TextView tvPickAddress, tvPickLx, tvDownAddress;
    /**
     * Set only in onCreate from the arguments bundle. fillData checks it for null, but onPayClick
     * and onClick read it directly.
     */
    private MyOrderBean.DataEntity orderData;

    String userId;
    @BindView(R.id.liear_platform_pay)
    LinearLayout liear_platform_pay;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.liear_platform_bottom)
    LinearLayout liear_platform_bottom;
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    /**
     * All views must be assigned before fillData runs at the end. The ButterKnife field
     * liear_platform_bottom is already bound because onCreateView binds before calling this
     * method.
     */
    private void initViews() {
        tvContact = (TextView) rootView.findViewById(R.id.tv_contact);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvXTime = (TextView) rootView.findViewById(R.id.tv_x_time);
        tvFlight = (TextView) rootView.findViewById(R.id.tv_flight);
        tvServiceAirport = (TextView) rootView.findViewById(R.id.tv_service_airport);
        orderDetailName = (TextView) rootView.findViewById(R.id.order_detail_name);

        tvPickAddress = (TextView) rootView.findViewById(R.id.tv_pick_address);
        tvClTime = (TextView) rootView.findViewById(R.id.tv_cl_time);
        tvCl = (TextView) rootView.findViewById(R.id.tv_cl);
        orderDetailState = (TextView) rootView.findViewById(R.id.order_detail_state);
        tvOrderNum = (TextView) rootView.findViewById(R.id.tv_order_num);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        linCancel = (LinearLayout) rootView.findViewById(R.id.lin_cancel);
        linLayoutPay = (LinearLayout) rootView.findViewById(R.id.lin_layout_pay);
        tvClPhone = (TextView) rootView.findViewById(R.id.tv_cl_phone);
        tvPickLx = (TextView) rootView.findViewById(R.id.tv_pick_lx);
        tvDownAddress = (TextView) rootView.findViewById(R.id.tv_down_address);


        // The pay row and bottom bar are hidden here, and fillData never changes their visibility,
        // so they stay hidden whatever the order state.
        linLayoutPay.setVisibility(View.GONE);

        liear_platform_bottom.setVisibility(View.GONE);
        fillData();
    }

    private void setListeners() {
        linCancel.setOnClickListener(this);
        linLayoutPay.setOnClickListener(this);
    }

    /**
     * Writes to baseWxApi, baseAliPayManager and baseWxPayManager, which this class does not
     * declare. onPayResult later pays through baseAliPayManager, so this must run before any pay
     * reply arrives.
     */
    private void initPay() {
        baseWxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        baseWxApi.registerApp("YOUR_WECHAT_APP_ID");

        baseAliPayManager = PayManager.getInstance();//支付便捷类
        baseWxPayManager = WxPayHelper.getInstance();
        baseAliPayManager.init(getActivity(), getActivity(), this);
    }

    //刷新界面
    public void fillData() {

        if (orderData != null) {
            tvContact.setText(orderData.getUser_name());
            tvPhone.setText(orderData.getUser_phone());

            if (orderData.getCreate_time() != 0) {
                // The creation time is divided by 1000 before formatting; for example
                // 1,500,000,000,000 becomes 1,500,000,000. Zero leaves the layout text.
                tvXTime.setText(DateUtil.formatTime(orderData.getCreate_time() / 1000));
            }
            tvServiceAirport.setText(orderData.getAirport_name());
            tvFlight.setText(orderData.getFlight_num());
            orderDetailName.setText("接送机 车次：" + orderData.getService_nums());
            tvOrderNum.setText(orderData.getOrder_id());
            tvPrice.setText("￥" + String.valueOf(orderData.getPay_price()));

            // For pickup type 1 the start is the airport and the end is the detail address. Type 2
            // swaps them. Any other value leaves the type and both address views at their layout
            // text.
            if (orderData.getPickup_type() == 1) {
                tvPickLx.setText("接机");
                tvDownAddress.setText(orderData.getDetail_address());
                tvPickAddress.setText(orderData.getAirport_name());
            } else if (orderData.getPickup_type() == 2) {
                tvPickLx.setText("送机");
                tvDownAddress.setText(orderData.getAirport_name());
                tvPickAddress.setText(orderData.getDetail_address());
            }

            // Only states 1 to 5 get a label. Other values, including 6 and 7, keep whatever the
            // layout shows.
            switch (orderData.getState()) {
                case 1:
                    orderDetailState.setText("待支付");
                    break;
                case 2:
                    orderDetailState.setText("待应答");
                    break;
                case 3:
                    orderDetailState.setText("待处理");
                    break;
                case 4:
                    orderDetailState.setText("已完成");
                    break;
                case 5:
                    orderDetailState.setText("已取消");
                    break;
                default:
                    break;
            }

            // Unlike the electric-cart page, the handler name and phone are written even when
            // null.
            tvCl.setText(orderData.getHandler_name());
            tvClPhone.setText(orderData.getHandler_phone());
            // A zero finish time clears the view, so an unfinished order shows no processing time.
            if (orderData.getHand_finish_time() != 0) {

                tvClTime.setText(DateUtil.formatTime(orderData.getHand_finish_time() / 1000));
            } else {
                //若未完成，则不显示

                tvClTime.setText("");
            }



            // An empty name hides the pay-type row. Calling equals requires a non-null result from
            // getPayTypeName.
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
     * Order matters: orderData comes from onCreate, binding must precede initViews because it
     * touches bound fields, and setListeners needs the views initViews found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_order_detail_pick, container, false);
        userId = SpUtil.getString(AppConstants.USER_ID, "", getActivity());
        ButterKnife.bind(this, rootView);
        initViews();
        setListeners();
        initPay();
        return rootView;
    }

    /**
     * Runs before onCreateView, so fillData sees the order on its first call.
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
     * A failed request does nothing. A non-zero code shows the server message. Only the
     * PAY_PICK_ORDER_DETAIL tag is handled, and only payType 2 with non-null data reaches
     * baseAliPayManager.pay.
     */
    @Override
    public void onPayResult(String jsonString, boolean isSuccess, RequestType requestType) {
        if (isSuccess) {
            BaseResponse baseResponse = JsonUtil.fromJson(jsonString, BaseResponse.class, 65537);
            Log.e("支付订单信息 ==", jsonString);
            if (baseResponse.getCode() == 0) {
                switch (requestType) {

                    case PAY_PICK_ORDER_DETAIL:

                        if (payType == 2) {
                            AliPayOrderBean payOrderBean = JsonUtil.fromJson(jsonString, AliPayOrderBean.class, 65537);
                            if (payOrderBean != null) {
                                if (payOrderBean.getData() != null) {
                                    String order_string = payOrderBean.getData().getOrder_string();
                                    Log.i("order_== ", String.valueOf(order_string));
                                    baseAliPayManager.pay(order_string);
                                }
                            }

                        } else if (payType == 1) {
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

    }

    /**
     * Dismisses the pay dialog, then stops without sending if there is no network. Otherwise it
     * posts order id, payType and price as UTF-8 JSON. An encoding failure is only printed and no
     * request is sent.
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
        mapParams.put(AppConstants.ORDER_ID, orderData.getOrder_id());//订单ID
        mapParams.put(AppConstants.PAY_TYPE, payType);//支付类型
        mapParams.put(AppConstants.PAY_PRICE, orderData.getPay_price());//支付金额

        Log.i("ORDER_ID", orderData.getOrder_id());
        Log.i("payType", String.valueOf(payType));
        Log.i("PAY_PRICE", orderData.getPay_price() + "");

        try {
            StringEntity jsonEntity = new StringEntity(JsonUtil.toJson(mapParams), "utf-8");
            CommonSend.getInstance(getActivity()).send(jsonEntity, ApiEndpoint.API_PayServiceOrder, null, null, this, RequestType.PAY_PICK_ORDER_DETAIL);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * The pay row opens the pay-type dialog for every order state, with no state check here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                getActivity().finish();
                break;

            case R.id.lin_layout_pay:
                //支付
                showPayTypeDialog(orderData.getPay_price(), getActivity(), this);
                break;


        }

    }
}
