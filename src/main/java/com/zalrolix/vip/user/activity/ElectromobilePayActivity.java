/*
 * Runs a two-step screen that books a vehicle service for an airport terminal and then pays for
 * it. The trip details and the unit price come in through the launching Intent. The user sets the
 * ride count, enters a contact and submits, which sends an order-creation request. Every server
 * reply comes back through onRequestResult, which switches on RequestType. A created order moves
 * step from 0 to 1 and shows the payment summary. A pay reply hands the order to PayManager when
 * payType is 2 or to WxPayHelper when payType is 1. A pay-state reply opens the success screen.
 * The fields step, count, totalPrice, orderId and createOrderBean are shared by these callbacks,
 * so the pay section works only after an order has been created.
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
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.wxpay.WxPayHelper;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.entity.StringEntity;

//订购电瓶车-支付界面
public class ElectromobilePayActivity extends DatePickerActivity implements View.OnClickListener, PayCallback {
    TextView titleView;
    private View leftImage; //返回键
    private RelativeLayout payLayout1;
    private RelativeLayout payLayout2;
    private Button submitButton;   //提交订单
    private LinearLayout payLayout;  //支付布局
    private LinearLayout submitLayout;
    private LinearLayout payBtnLayout;
    /**
     * Screen state: 0 shows the order-entry layouts and the submit button, and 1 shows the payment
     * summary and the pay button. It is changed only by order creation (up) and the back button
     * (down).
     */
    private int step;
    private TextView bottomPriceView;
    private String serviceStartTime;   //服务开始时间
    private String serviceEndTime;    //服务结束时间
    private String airportId;    //航站楼id
    private String airportName;    //航站楼名称
    private String flightNumber;  //航班号
    /**
     * Locale.US forces a dot as the decimal separator, so Double.parseDouble can read back the
     * formatted text. In a locale that uses a comma, "12,50" would fail to parse. The pattern
     * rounds to two decimals.
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Price of one ride, parsed in onCreate from the TOTAL_MONEY extra.
     */
    double unitPrice;
    private TextView numView;   //用车辆次
    /**
     * Number of rides. It starts at 1, the minus button can lower it to 0, and the plus button has
     * no upper limit.
     */
    int count = 1;
    private RelativeLayout minusLayout;  //减号
    private RelativeLayout addLayout;   //加号
    private TextView totalPriceView;
    private TextView singlePriceView;  //单价
    private TextView serviceTimeView;    //服务时间
    private TextView flightNumberView;    //航班号
    private TextView airportView;    //航站楼名称
    private TextView serviceNameView;    //服务名称
    private EditText nameEdit;    //联系人
    private EditText phoneEdit;   //手机号
    private String userName;
    private String userPhone;
    private TextView carNameView;    //车辆名称
    private TextView carNumView;   //车辆数量
    private TextView orderNumberView;    //订单号
    private TextView contactView;
    private TextView phoneView;

    private void initListeners() {
        leftImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        minusLayout.setOnClickListener(this);
    }

    /**
     * Order amount. It starts as count times unitPrice, and after order creation it is replaced by
     * the server's pay_price. That amount is what gets sent and shown for payment.
     */
    double totalPrice;     //总价
    private void initPayApis() {
        // Creates the WeChat API object and registers the same app id with it, which has to happen
        // before wxPayHelper.pay can use wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        payManager = PayManager.getInstance();
        wxPayHelper = WxPayHelper.getInstance();
        // Passes this activity to PayManager three times. It is the context and the PayCallback
        // that receives onPayResult and onPayClick.
        payManager.init(this, this, this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.bar_title);
        titleView.setText(R.string.submit_order);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        leftImage = findViewById(R.id.image_left);
        leftImage.setVisibility(View.VISIBLE);
        findViewById(R.id.rel_value1).setVisibility(View.VISIBLE);
        payLayout = (LinearLayout) findViewById(R.id.lin_layout_pay);
        submitLayout = (LinearLayout) findViewById(R.id.linear_btn_submit);
        payBtnLayout = (LinearLayout) findViewById(R.id.linear_btn_pay);
        payLayout1 = (RelativeLayout) findViewById(R.id.pay_layout1);
        payLayout2 = (RelativeLayout) findViewById(R.id.pay_layout2);
        submitButton = (Button) findViewById(R.id.btn_submit);

        //用车辆次
        numView = (TextView) findViewById(R.id.tv_num);
        bottomPriceView = (TextView) findViewById(R.id.text_pay_price_bottom);
        flightNumberView = (TextView) findViewById(R.id.tv_flight_number);
        airportView = (TextView) findViewById(R.id.tv_service_air);
        singlePriceView = (TextView) findViewById(R.id.tv_single_price);
        serviceNameView = (TextView) findViewById(R.id.text_s_name);  //服务车次
        // The count label starts at "1" to match the initial value of count.
        numView.setText("1");   //用车辆次
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        minusLayout = (RelativeLayout) findViewById(R.id.rel_jian);
        addLayout = (RelativeLayout) findViewById(R.id.rel_add);

        serviceTimeView = (TextView) findViewById(R.id.tv_service_time);
        orderNumberView = (TextView) findViewById(R.id.tv_order_number);

        nameEdit = (EditText) findViewById(R.id.edit_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);

        phoneView=(TextView)findViewById(R.id.tv_phone);
        contactView=(TextView)findViewById(R.id.tv_contact);
        carNumView=(TextView)findViewById(R.id.tv_che_num);
        carNameView=(TextView)findViewById(R.id.tv_jia_name);
        // This runs when count is still 1, so totalPrice equals unitPrice and both labels show the
        // same amount. The value is not passed through priceFormat here, so unitPrice 25.5 shows
        // as "￥25.5".
        totalPrice = count * unitPrice;
        singlePriceView.setText("￥"+String.valueOf(totalPrice));
        totalPriceView.setText("￥"+String.valueOf(totalPrice));
        // serviceStartTime and serviceEndTime must already be read from the Intent, which is why
        // onCreate calls initViews after reading the extras.
        serviceTimeView.setText(serviceStartTime +"至"+ serviceEndTime);
        flightNumberView.setText(flightNumber);
        airportView.setText(airportName);
        carNameView.setText("服务车次");
        serviceNameView.setText("服务车次：");

        // Pre-fills the contact fields from saved preferences. An empty stored value means nothing
        // was saved, so a hint is shown instead.
        String savedName = SpUtil.getString(AppConstants.SP_CONTACT_NAME, "", this);
        String savedPhone = SpUtil.getString(AppConstants.SP_CONTACT_PHONE, "", this);

        if (savedName.equals("")) {
            nameEdit.setHint("请输入联系人");
        } else {
            nameEdit.setText(savedName);
        }

        if (savedPhone.equals("")) {
            phoneEdit.setHint("请输入联系方式");
        } else {
            phoneEdit.setText(savedPhone);
        }
    }

    /**
     * Any step value other than 0 or 1 leaves the visibility unchanged.
     */
    private void updateStepVisibility() {
        if (step == 0) {
            payLayout1.setVisibility(View.VISIBLE);
            payLayout2.setVisibility(View.GONE);
            submitLayout.setVisibility(View.VISIBLE);
            payBtnLayout.setVisibility(View.GONE);
        } else if (step == 1) {
            payLayout1.setVisibility(View.GONE);
            payLayout2.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.GONE);
            payBtnLayout.setVisibility(View.VISIBLE);
        }
    }
    CreateOrderBean createOrderBean;
    private String orderId;    //订单id
    /**
     * Asks the server whether orderId has been paid. The values go as key/value parameters rather
     * than a JSON body, with order type fixed at 2. The reply arrives as
     * GetVCOrderPayState_ELECTRO.
     */
    private void queryPayState(){
        CommonSend commonSend = CommonSend.getInstance(this);
        String[] keys = {AppConstants.ORDER_ID,AppConstants.ORDER_TYPE};
        String[] values = {orderId,String.valueOf(2)};
        commonSend.send(null, ApiEndpoint.API_GetVCOrderPayState,keys,values, this, RequestType.GetVCOrderPayState_ELECTRO);
    }
    /**
     * Builds the JSON order body from the contact fields read in onClick, the current count and
     * totalPrice, and the trip data from the Intent. It then posts the body with type
     * ORDER_CREATE_ELECTROMOBILE.
     */
    private void createOrder() {
        Map<String, Object> map = new HashMap<String, Object>();
        String user_id = SpUtil.getString(AppConstants.SP_USER_ID, "", this);
        map.put(AppConstants.USER_ID, user_id);
        map.put(AppConstants.USER_NAME, userName);   //真实姓名
        map.put(AppConstants.USER_PHONE, userPhone);  //用户手机号
        map.put(AppConstants.TOTAL_MONEY,totalPrice);   //订单总金额
        map.put(AppConstants.BUY_NUM,count);   //购买数量
        map.put(AppConstants.AIRPORT_ID, airportId);  //航站楼id
        map.put(AppConstants.AIRPORT_NAME, airportName);   //航站楼名称
        map.put(AppConstants.FLIGHT_NUM, flightNumber);   //航班号
        Log.e(" user_id==", user_id);
        Log.e(" user_name==", userName);
        Log.e(" user_phone==", userPhone);
        Log.e(" total_money==", totalPrice+"");
        Log.e(" buy_num==", count+"");
        Log.e(" airport_name==", airportName);
        Log.e(" flight_num==", flightNumber);
        // The service type is fixed at 3. The same value is saved to preferences on every success
        // path below.
        map.put(AppConstants.SERVICE_TYPE, 3);   //服务类型
        // DateUtil.toSeconds turns the time string into seconds, and multiplying by 1000L gives
        // milliseconds in long arithmetic.
        map.put(AppConstants.START_TIME, DateUtil.toSeconds(serviceStartTime) * 1000L);  //开始时间
        map.put(AppConstants.END_TIME, DateUtil.toSeconds(serviceEndTime) * 1000L);   //结束时间

        try {
            StringEntity stringEntity = new StringEntity(JsonUtil.toJson(map), "utf-8");
            CommonSend sender = CommonSend.getInstance(this);
            sender.send(stringEntity, ApiEndpoint.API_CreateOrder, null, null, this, RequestType.ORDER_CREATE_ELECTROMOBILE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求返回结果
     */
    public void onRequestResult(String data, boolean successful, RequestType type) {
        // A transport failure (successful false) is ignored without any message. Only a decoded
        // reply with code 0 reaches the switch. Any other code shows the server's message in a
        // toast.
        if (successful) {
            Log.e("创建订单信息 ==", data);
            BaseResponse base = (BaseResponse) JsonUtil.fromJson(data, BaseResponse.class, 65537);
            if (base.getCode() == 0) {
                switch (type) {
                    case ORDER_CREATE_ELECTROMOBILE:
                        //订单的详细信息
                         createOrderBean = (CreateOrderBean) JsonUtil.fromJson(data, CreateOrderBean.class, 65537);
                        // Moves to the payment view. The back button can undo this step without
                        // discarding the created order.
                        step++;
                        updateStepVisibility();
                        contactView.setText(userName);//联系人
                        carNumView.setText(count+"辆");//车辆
                        phoneView.setText(userPhone);
                        // orderId is needed later by onPayClick and queryPayState.
                        orderId=createOrderBean.getData().getOrder_id();//订单id
                        orderNumberView.setText(orderId);
                        // The server's pay_price replaces the local total, rounded to two decimals
                        // and parsed back to a double. For example, pay_price 99.999 formats to
                        // "100.00" and is stored as 100.0.
                        totalPrice=Double.parseDouble(priceFormat.format(createOrderBean.getData().getPay_price()));
                        bottomPriceView.setText("￥"+String.valueOf(totalPrice));  //支付的底部价格
                        break;
                    case PAY_ELECTROMOBILE:
                        //支付宝支付
                        if (payType == 2) {
                            AliPayOrderBean orderBean = (AliPayOrderBean) JsonUtil.fromJson(data, AliPayOrderBean.class, 65537);
                            if (orderBean != null && orderBean.getData() != null) {
                                orderBean.getData().getApp_schmem();
                                String orderString = orderBean.getData().getOrder_string();
                                Log.i("order_== ",orderString);
                                // A total of zero or less means nothing is left to charge, so the
                                // booking is finished without starting the payment SDK.
                                if (totalPrice <= 0) {  //预订成功
                                    Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                                    SpUtil.putInt(AppConstants.SERVICE_TYPE, 3, this);  //保存服务类型
                                    intent.putExtra(AppConstants.SUCCESS_MESSAGE,"您的电瓶车服务预约成功");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Starts the external payment with the server's order string.
                                    // The outcome comes back through onPayResult.
                                    payManager.pay(orderString);
                                }
                            }
                            //微信支付
                        } else if (payType == 1) {
                            WxPayOrderBean orderBean = (WxPayOrderBean) JsonUtil.fromJson(data, WxPayOrderBean.class, 65537);
                            if (orderBean != null) {
                                // The service type is saved before the WeChat payment starts,
                                // because the result of that payment is not handled in this class.
                                SpUtil.putInt(AppConstants.SERVICE_TYPE, 3, this);  //保存服务类型
                                if (orderBean.getData() != null) {
                                    wxPayHelper.pay(this, wxApi, orderBean);   //订单微信支付
                                }
                            }
                        }
                        break;
                    case GetVCOrderPayState_ELECTRO:
                        Log.e("支付状态 ==", data);
                        PayStateBean payStateBean=(PayStateBean) JsonUtil.fromJson(data, PayStateBean.class, 65537);
                        // Only code 0 counts as paid. Any other code leaves the user on the
                        // payment view with no message.
                        if(payStateBean.getCode()==0) {   //状态为0时，用户支付成功
                            Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                            intent.putExtra(AppConstants.SUCCESS_MESSAGE, "您的电瓶车服务预约成功");
                            SpUtil.putInt(AppConstants.SERVICE_TYPE, 3, this);  //保存服务类型
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
            } else {
                ToastUtil.show(this, base.getMessage());
            }
        }
    }



    /**
     * 支付宝请求返回结果
     *
     * @param resultStatus 支付宝返回的状态码
     */
    @Override
    public void onPayResult(String resultStatus) {
        // Only 9000 triggers a server-side check through queryPayState, and the success screen
        // opens only after that check replies. A result of 8000 shows a "confirming" toast and
        // queries nothing. Any other code shows the failure dialog.
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            // 判断支付的状态是否成功
            queryPayState();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            showPayFailDialog(ElectromobilePayActivity.this);
        }
    }

    @Override
    public void onPayClick() {
        // Called when a payment method is confirmed. The dialog is closed first, so it does not
        // stay open while the request runs or when the network check fails.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(this, "没有网络！");
        } else {
            Map<String, Object> map = new HashMap<String, Object>();

            // The request sends orderId and totalPrice as set by the order-creation reply,
            // together with the current payType.
            map.put(AppConstants.ORDER_ID, orderId);
            map.put(AppConstants.PAY_TYPE, payType);
            map.put(AppConstants.PAY_PRICE, totalPrice);  //总的金额

            Log.i("ORDER_ID",orderId);
            Log.i("payType",payType+"");
            Log.i("PAY_PRICE",totalPrice+"");

            try {
                StringEntity stringEntity = new StringEntity(JsonUtil.toJson(map), "utf-8");
                CommonSend sender = CommonSend.getInstance(this);
                // The reply is handled under PAY_ELECTROMOBILE in onRequestResult.
                sender.send(stringEntity, ApiEndpoint.API_PayServiceOrder, null, null, this, RequestType.PAY_ELECTROMOBILE);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                // The back button resets the title because the pay view sets it to the confirm-pay
                // text. At step 0 it closes the screen, and at step 1 it returns to the entry
                // form.
                titleView.setText(R.string.submit_order);
                if (step == 0) {
                    finish();
                } else if (step == 1) {
                    step--;
                    updateStepVisibility();
                }
                break;
            case R.id.btn_submit:
                // A count of 0 is reachable through the minus button and is rejected here before
                // the contact fields are checked.
                if(count <=0){
                    ToastUtil.show(this, "服务车次不能为0");
                }else {
                    // The contact values are stored in fields because createOrder and the creation
                    // reply both read them.
                    userName = nameEdit.getText().toString();
                    userPhone = phoneEdit.getText().toString();
                    if(userName.equals("")){
                        ToastUtil.show(this,"请输入姓名");
                    }else if(userPhone.equals("")){
                        ToastUtil.show(this,"请输入手机号");
                    }else {
                        createOrder();
                    }
                }
                break;
            case R.id.rel_jian:
                if (count > 0) {
                    count--;
                    // Each change recomputes the total through priceFormat so floating-point error
                    // is rounded away. For example, count 3 with unitPrice 25.5 gives 76.5, which
                    // formats to "76.50" and shows as "￥76.5".
                    totalPrice = Double.parseDouble(priceFormat.format(count * unitPrice));
                    numView.setText(""+count);
                    totalPriceView.setText("￥"+String.valueOf(totalPrice));
                    // From this point the unit-price label shows unitPrice itself rather than the
                    // initial total.
                    singlePriceView.setText("￥"+String.valueOf(unitPrice));
                }
                break;
            case R.id.rel_add:
                count++;
                numView.setText(""+count);
                totalPrice = Double.parseDouble(priceFormat.format(count * unitPrice));
                totalPriceView.setText("￥"+String.valueOf(totalPrice));
                singlePriceView.setText("￥"+String.valueOf(unitPrice));
                break;
            case R.id.lin_layout_pay:
                // This needs createOrderBean, which is only set after a successful creation reply.
                // The pay layout is visible only at step 1, after that reply.
                if (createOrderBean.getData().getState()==2 || createOrderBean.getData().getState()==3) {  //表示用户使用了开卡赠送服务，预约成功
                    Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                    intent.putExtra(AppConstants.SUCCESS_DETAIL,"后台使用了开卡赠送服务或者优惠券");
                    intent.putExtra(AppConstants.SUCCESS_MESSAGE,"您的电瓶车服务预约成功");
                    SpUtil.putInt(AppConstants.SERVICE_TYPE, 3, this);  //保存服务类型
                    startActivity(intent);
                    finish();
                }else {
                    titleView.setText(R.string.conform_pay);
                    // showPayDialog receives the server-adjusted total. Confirming in the dialog
                    // leads to onPayClick.
                    showPayDialog(totalPrice, this, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electromobile_pay);
        // The shared context field is set before the payment APIs are initialized.
        context = this;
        initPayApis();
        Intent intent = getIntent();
        airportId = intent.getStringExtra(AppConstants.EXTRA_AIRPORT_ID);
        airportName = intent.getStringExtra(AppConstants.AIRPORT_NAME);   //服务机场名称
        flightNumber = intent.getStringExtra(AppConstants.FLIGHT_NUM);   //航班号
        serviceEndTime=intent.getStringExtra(AppConstants.END_TIME); //服务结束时间
        serviceStartTime=intent.getStringExtra(AppConstants.START_TIME); //服务开始时间
        // Double.parseDouble throws if this extra is missing or not numeric, so the launching
        // screen must supply the unit price as a number string.
        unitPrice=Double.parseDouble(intent.getStringExtra(AppConstants.TOTAL_MONEY)); //单价
        // Views are set up after all extras are read, because initViews displays them and computes
        // the initial total. Listeners are attached only after the views exist.
        initViews();
        initListeners();
        StatusBarUtil.setStatusBar(this);
    }
}
