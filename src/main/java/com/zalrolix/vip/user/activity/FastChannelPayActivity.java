/*
 * Runs a two-step booking-and-payment screen for a fast-channel service. The flow is: enter a head
 * count and contact details, create the order on the server, then pay with WeChat Pay or Alipay
 * and confirm the payment state. The `step` field selects which half of the layout is visible. It
 * moves from 0 to 1 when order creation succeeds and back to 0 on the back button. Every request
 * passes this activity and a `RequestType` to `CommonSend`, and the replies are dispatched by type
 * in `handleResponse`. SDK payment results come back through `onPayResult`.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.NetworkUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.AliPayOrderBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CreateOrderBean;
import com.zalrolix.vip.user.webservice.response.PayStateBean;
import com.zalrolix.vip.user.webservice.response.WxPayOrderBean;
import com.zalrolix.vip.user.wxpay.WxPayHelper;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Fields such as wxApi, payManager, wxPayHelper, payType, payDialog and context are used here but
 * not declared in this class, so they come from the superclass chain.
 */
public class FastChannelPayActivity extends DatePickerActivity implements View.OnClickListener, PayCallback {

    private TextView bottomPayPriceText;

    private LinearLayout payLayout;

    private Button submitButton;

    TextView titleText;

    private TextView totalPriceText;

    private RelativeLayout payLayout1;

    private TextView jiaNameText;

    private TextView serviceNameText;

    private TextView orderNumberText;

    private TextView carNumberText;

    private TextView phoneText;

    private TextView contactText;

    private View leftImage;

    private TextView serviceAirText;

    private TextView flightNumberText;

    private RelativeLayout decreaseLayout;

    private RelativeLayout addLayout;

    private TextView numText;

    private EditText nameEdit;

    private EditText phoneEdit;

    private RelativeLayout payLayout2;

    private LinearLayout submitLayout;

    private LinearLayout payButtonLayout;

    /**
     * Price of one service unit, parsed from the launching intent's PRICE extra in onCreate.
     * getStringExtra returns null when the extra is absent, and parseDouble then throws, so the
     * extra is required.
     */
    double unitPrice;

    /**
     * Price shown and sent to the server. It is recomputed as personCount times unitPrice and
     * rounded through priceFormat. After order creation it is replaced by the server's pay_price.
     */
    double totalPrice;

    /**
     * Starts at 1 to match the "1" that initViews writes into numText. It can be decremented to 0,
     * but submitting with 0 is refused.
     */
    int personCount = 1;

    private String productId;

    private String serviceAir;

    
    private String flightNumber;

    /**
     * Value returned by DateUtil.toSeconds for the SERVICE_TIME extra. createOrder multiplies it
     * by 1000, so 1,700,000,000 is sent as 1,700,000,000,000.
     */
    private long serviceTime;

    private String customerName;

    private String customerPhone;

    /**
     * Current screen step: 0 shows the contact form and submit button, 1 shows the created order
     * and pay button. Other values leave the visibility unchanged.
     */
    private int step;

    /**
     * Server order id, set only when order creation succeeds. It is null before then, and both the
     * pay request and the pay-state query use it.
     */
    private String orderId;

    /**
     * Holds the create-order reply. The pay layout's click handler dereferences it, which works
     * because that layout only becomes reachable after step 1 is set in the same success path.
     */
    CreateOrderBean orderBean;
    
   

    /**
     * Locale.US fixes the decimal separator to '.', so the formatted text can go back through
     * Double.parseDouble on any device locale. The pattern keeps exactly two decimals.
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Must run after initViews, because every view used here is null until findViewById has
     * assigned it.
     */
    private void initListeners() {
        leftImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        decreaseLayout.setOnClickListener(this);
    }

    /**
     * 描述：调取支付的API
     */
    private void initPayApis() {
        // 注册微信支付
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 支付宝的支付实例
        payManager = PayManager.getInstance();

        // 微信支付的实例
        wxPayHelper = WxPayHelper.getInstance();

        // 注册支付成功的回调
        payManager.init(this, this, this);

    }

    /**
     * Also hides the right-hand image, the rel_value1 row and the service-time row, which this
     * screen does not use. It relies on onCreate having already read flightNumber, serviceAir and
     * unitPrice.
     */
    private void initViews() {
        titleText = (TextView) this.findViewById(R.id.bar_title);
        titleText.setText(R.string.submit_order);
        this.findViewById(R.id.image_right).setVisibility(View.GONE);
        leftImage = this.findViewById(R.id.image_left);
        this.findViewById(R.id.rel_value1).setVisibility(View.GONE);
        this.findViewById(R.id.liear_service_time).setVisibility(View.GONE);
        totalPriceText = (TextView) this.findViewById(R.id.tv_total_price);
        serviceAirText = (TextView) this.findViewById(R.id.tv_service_air);
        flightNumberText = (TextView) this.findViewById(R.id.tv_flight_number);
        leftImage.setVisibility(View.VISIBLE);
        payLayout = (LinearLayout) this.findViewById(R.id.lin_layout_pay);
        submitLayout = (LinearLayout) this.findViewById(R.id.linear_btn_submit);
        payButtonLayout = (LinearLayout) this.findViewById(R.id.linear_btn_pay);
        payLayout1 = (RelativeLayout) this.findViewById(R.id.pay_layout1);
        payLayout2 = (RelativeLayout) this.findViewById(R.id.pay_layout2);
        submitButton = (Button) this.findViewById(R.id.btn_submit);
        jiaNameText = (TextView) this.findViewById(R.id.tv_jia_name);
        serviceNameText = (TextView) this.findViewById(R.id.text_s_name);
        orderNumberText = (TextView) this.findViewById(R.id.tv_order_number);
        numText = (TextView) this.findViewById(R.id.tv_num);
        bottomPayPriceText = (TextView) this.findViewById(R.id.text_pay_price_bottom);
        numText.setText("1");
        decreaseLayout = (RelativeLayout) this.findViewById(R.id.rel_jian);
        addLayout = (RelativeLayout) this.findViewById(R.id.rel_add);
        nameEdit = (EditText) this.findViewById(R.id.edit_name);
        phoneEdit = (EditText) this.findViewById(R.id.edit_phone);
        phoneText = (TextView) this.findViewById(R.id.tv_phone);
        contactText = (TextView) this.findViewById(R.id.tv_contact);
        carNumberText = (TextView) this.findViewById(R.id.tv_che_num);
        flightNumberText.setText(flightNumber);
        serviceAirText.setText(serviceAir);
        // Not rounded here because personCount is 1, so the product equals unitPrice.
        // String.valueOf drops trailing zeros, so 88.0 displays as "￥88.0".
        totalPrice = personCount * unitPrice;
        totalPriceText.setText("￥" + String.valueOf(totalPrice));
        jiaNameText.setText("服务人次");
        serviceNameText.setText("服务人次：");
        String mName = SpUtil.getString(AppConstants.KEY_USER_NAME, "", this);
        String mPhone = SpUtil.getString(AppConstants.KEY_PHONE, "", this);
        // Saved contact details prefill the form. When nothing is saved, only a hint is shown, so
        // the field stays empty and submit validation will still catch it.
        if (mName.equals("")) {
            nameEdit.setHint("请输入联系人");
        } else {
            nameEdit.setText(mName);
        }
        if (mPhone.equals("")) {
            phoneEdit.setHint("请输入联系方式");
        } else {
            phoneEdit.setText(mPhone);
        }
    }

    /**
     * Swaps both the content panel and the bottom button bar together, so the submit and pay
     * buttons are never visible at once.
     */
    private void updateStepVisibility() {
        if (step == 0) {
            payLayout1.setVisibility(View.VISIBLE);
            payLayout2.setVisibility(View.GONE);
            submitLayout.setVisibility(View.VISIBLE);
            payButtonLayout.setVisibility(View.GONE);
        } else if (step == 1) {
            payLayout1.setVisibility(View.GONE);
            payLayout2.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.GONE);
            payButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void queryPayState(){
        CommonSend commonSend = CommonSend.getInstance(FastChannelPayActivity.this);
        String keys[] = {AppConstants.ORDER_ID, AppConstants.QUERY_TYPE};
        // Sent as key/value parameters with no request body. The order id and query type 2 are
        // passed as strings.
        String values[] = {orderId, String.valueOf(2)};
        commonSend.send(null, ApiEndpoint.API_GetVCOrderPayState, keys, values, FastChannelPayActivity.this, RequestType.GetVCOrderPayState_FAST);
    }

    
    
    /**
     * Builds a JSON body from the form state and the intent extras and posts it. The reply arrives
     * in handleResponse as ORDER_CREATE_CHANNEL.
     */
    private void createOrder() {
        Map<String, Object> mMap = new HashMap<String, Object>();
        String userAuth = SpUtil.getString(AppConstants.KEY_USER_AUTH, "", this);
        mMap.put(AppConstants.USER_AUTH, userAuth);
        mMap.put(AppConstants.CONTACT_NAME, customerName);
        mMap.put(AppConstants.CONTACT_PHONE, customerPhone);
        // Sends the locally computed total. The amount actually charged later is the server's
        // pay_price from the reply.
        mMap.put(AppConstants.PRICE, totalPrice);
        mMap.put(AppConstants.SERVICE_COUNT, personCount);
        mMap.put(AppConstants.PRODUCT_ID, productId);
        mMap.put(AppConstants.SERVICE_AIRPORT, serviceAir);
        mMap.put(AppConstants.FLIGHT_NUMBER, flightNumber);
        // 传递的服务时间是毫秒 为此要乘以1000
        mMap.put(AppConstants.SERVICE_TIME, serviceTime * 1000);
        mMap.put(AppConstants.ORDER_TYPE, 2); // 2:快速通道

        try {
            // If encoding fails, the stack trace is printed and no request is sent, so the screen
            // stays at step 0 without any message to the user.
            StringEntity mStringEntity = new StringEntity(JsonUtil.toJson(mMap), "utf-8");
            CommonSend.getInstance(this).send(mStringEntity, ApiEndpoint.API_CreateOrder, null, null, this, RequestType.ORDER_CREATE_CHANNEL);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Handles replies for all three request types sent by this activity. When result is false,
     * nothing happens at all, including no toast.
     */
    public void handleResponse(String obj, boolean result, RequestType type) {
        if (result) {
            BaseResponse baseResponse = (BaseResponse) JsonUtil.fromJson(obj, BaseResponse.class, 65537);
            // A refreshed access token is stored whenever the reply carries one, even when the
            // code below signals an error.
            String newToken = baseResponse.getAccessToken();
            if (newToken != null) {
                SpUtil.putString(AppConstants.KEY_ACCESS_TOKEN, newToken, this);
            }
            Log.e("创建订单信息 ==", obj);
            if (baseResponse.getCode() == 0) {
                switch (type) {
                    case ORDER_CREATE_CHANNEL:
                        // On success, the visible panel flips to step 1 and the order summary is
                        // filled from the values the user just submitted.
                        orderBean = (CreateOrderBean) JsonUtil.fromJson(obj, CreateOrderBean.class, 65537);
                        step++;
                        updateStepVisibility();
                        contactText.setText(customerName);
                        carNumberText.setText("" + personCount);
                        phoneText.setText(customerPhone);
                        orderId = orderBean.getData().getOrder_id();
                        orderNumberText.setText(orderId);
                        // The server price is rounded to two decimals before parsing. For example,
                        // 59.999 formats as "60.00" and is stored as 60.0.
                        String price = priceFormat.format(orderBean.getData().getPay_price());
                        totalPrice = Double.parseDouble(price);
                        bottomPayPriceText.setText("￥" + String.valueOf(totalPrice));
                        break;
                    case PAY_FAST_CHANNEL:
                        // 支付宝付款的回调
                        if (payType == 2) {
                            AliPayOrderBean alipayOrderBean = (AliPayOrderBean) JsonUtil.fromJson(obj, AliPayOrderBean.class, 65537);
                            if (alipayOrderBean != null && alipayOrderBean.getData() != null) {
                                String redirectUrl = alipayOrderBean.getData().getApp_schmem();
                                String order_info = alipayOrderBean.getData().getOrder_string();
                                Log.i("order_== ", order_info);
                                // A zero or negative server price skips Alipay and goes straight
                                // to the success screen. The break inside this block leaves the
                                // switch, so pay is never called.
                                if (totalPrice <= 0) {
                                    Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                                    intent.putExtra(AppConstants.SUCCESS_MESSAGE, "您的快速通道服务预约成功");
                                    SpUtil.putInt(AppConstants.ORDER_TYPE, 2, this);
                                    startActivity(intent);
                                    finish();
                                    break;
                                }
                                // Launches Alipay with the server-signed order string. The outcome
                                // is reported back through onPayResult, which payManager.init
                                // registered.
                                payManager.pay(order_info);
                            }
                        } else if (payType == 1) {
                            // 微信支付的回调
                            WxPayOrderBean wxOrderBean = (WxPayOrderBean) JsonUtil.fromJson(obj, WxPayOrderBean.class, 65537);
                            if (wxOrderBean != null) {
                                // Order type 2 is saved before the WeChat SDK is launched. Unlike
                                // the Alipay branch, this path does not check for a zero price.
                                SpUtil.putInt(AppConstants.ORDER_TYPE, 2, FastChannelPayActivity.this);
                                if (wxOrderBean.getData() != null) {
                                    // 调用微信支付
                                    wxPayHelper.pay(FastChannelPayActivity.this, wxApi, wxOrderBean);
                                }
                            }

                        }
                        break;
                    case GetVCOrderPayState_FAST:
                        Log.e("支付状态 ==", obj);
                        PayStateBean payStateBean = (PayStateBean) JsonUtil.fromJson(obj, PayStateBean.class, 65537);
                        // Only a zero code opens the success screen and closes this activity. Any
                        // other code leaves the user on the pay step with no message.
                        if (payStateBean.getCode() == 0) {
                            Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                            intent.putExtra(AppConstants.SUCCESS_MESSAGE, "您的快速通道服务预约成功");
                            SpUtil.putInt(AppConstants.ORDER_TYPE, 2, this);
                            startActivity(intent);
                            finish();
                        }
                    default:
                        break;
                }
            } else {
                ToastUtil.show(this, baseResponse.getMessage());
            }
        }
    }

    @Override
    public void onPayResult(String status) {
        // "9000" is treated as paid, but the server is still asked for the pay state before the
        // success screen is shown.
        if (TextUtils.equals(status, "9000")) {
            Toast.makeText(FastChannelPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            queryPayState();
        } else {
            // 判断是否代表支付结果确认中
            if (TextUtils.equals(status, "8000")) {
                // "8000" only shows a toast and does not query the server, so the user stays on
                // the pay step.
                Toast.makeText(FastChannelPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

            } else {
                showPayFailDialog(this);
            }
        }

    }

    @Override
    public void onPayClick() {

        // The dialog is closed before the network check, so it disappears even when no request is
        // sent.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, "没有网络！");
        } else {
            // Pay request body: order id, the chosen payType (1 is treated as WeChat and 2 as
            // Alipay in handleResponse), and the server-adjusted totalPrice.
            Map<String, Object> mMap = new HashMap<String, Object>();
            mMap.put(AppConstants.ORDER_ID, orderId);
            mMap.put(AppConstants.PAY_TYPE, payType);
            mMap.put(AppConstants.PAY_PRICE, totalPrice);
            Log.i("ORDER_ID", orderId);
            Log.i("payType", "" + payType);
            Log.i("PAY_PRICE", "" + totalPrice);
            try {
                StringEntity mStringEntity = new StringEntity(JsonUtil.toJson(mMap), "utf-8");
                CommonSend.getInstance(this).send(mStringEntity, ApiEndpoint.API_PayServiceOrder, null, null, this, RequestType.PAY_FAST_CHANNEL);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                // The title is reset because opening the pay dialog changes it to the confirm-pay
                // text.
                titleText.setText(R.string.submit_order);
                if (step == 0) {
                    finish();
                } else if (step == 1) {
                    // Going back to step 0 keeps orderId and orderBean. Submitting again creates a
                    // new order on the server.
                    step--;
                    updateStepVisibility();
                }
                break;
            case R.id.btn_submit:
                // This guard is needed because the decrement button can lower the count to 0.
                if (personCount <= 0) {
                    ToastUtil.show(this, "服务人次不能为0");
                    return;
                }
                customerName = nameEdit.getText().toString();
                customerPhone = phoneEdit.getText().toString();
                if (customerName.equals("")) {
                    ToastUtil.show(this, "请输入姓名");
                    return;
                }
                if (customerPhone.equals("")) {
                    ToastUtil.show(this, "请输入手机号");
                    return;
                }
                createOrder();
                break;
            case R.id.rel_jian:
                // Stops at 0, so the count never goes negative.
                if (personCount > 0) {
                    personCount = personCount - 1;
                    // Rounding removes binary error. For example, 3 × 99.9 is 299.70000000000005,
                    // which formats as "299.70" and displays as "￥299.7".
                    totalPrice = Double.parseDouble(priceFormat.format(personCount * unitPrice));
                    numText.setText("" + personCount);
                    totalPriceText.setText("￥" + String.valueOf(totalPrice));
                }
                break;
            case R.id.rel_add:
                personCount = personCount + 1;
                numText.setText("" + personCount);
                totalPrice = Double.parseDouble(priceFormat.format(personCount * unitPrice));
                totalPriceText.setText("￥" + String.valueOf(totalPrice));
                break;
            case R.id.lin_layout_pay:
                // States 2 and 3 go directly to the success screen without a payment dialog. The
                // tip passed along says a card gift or coupon was applied.
                if(orderBean.getData().getState() == 2 || orderBean.getData() .getState() == 3 ){
                    Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                    intent.putExtra(AppConstants.SUCCESS_TIP, "后台使用了开卡赠送服务或者优惠券");
                    intent.putExtra(AppConstants.SUCCESS_MESSAGE, "您的快速通道服务预约成功");
                    SpUtil.putInt(AppConstants.ORDER_TYPE, 2, this);
                    startActivity(intent);
                    finish();
                }else{
					// Only this path shows the payment dialog. The dialog's confirm action comes
					// back through onPayClick.
					titleText.setText(R.string.conform_pay);
					showPayDialog(totalPrice, this, this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_pay);
        context = this;
        initPayApis();
        Intent mIntent = getIntent();
        productId = mIntent.getStringExtra(AppConstants.EXTRA_PRODUCT_ID);
        serviceAir = mIntent.getStringExtra(AppConstants.SERVICE_AIRPORT);
        flightNumber = mIntent.getStringExtra(AppConstants.FLIGHT_NUMBER);
        // The extras must be read before initViews, which displays the flight number and airport
        // and computes the first totalPrice from unitPrice.
        unitPrice = Double.parseDouble(mIntent.getStringExtra(AppConstants.PRICE));
        // Converted once here. createOrder later multiplies this value by 1000 when building the
        // request.
        serviceTime = DateUtil.toSeconds(mIntent.getStringExtra(AppConstants.SERVICE_TIME));

        initViews();
        // Listeners are attached last, so no click can reach a handler before the views and fields
        // are initialised.
        initListeners();
        StatusBarUtil.setStatusBar(this);
    }
}
