/*
 * Runs a VIP lounge booking screen: it builds an order from the intent extras, stored preferences
 * and the user's inputs, then takes that order through create, pay and confirm requests to the
 * server. onCreate reads the extras, initViews picks a layout from the current card type, the
 * stored break flag and airportFlag, and bindListeners wires the clicks. Tapping the pay row calls
 * submitOrder. The create reply reaches handleResponse, which either opens the success screen or
 * shows the pay dialog, whose onPayClick asks the server for a payment order. That reply launches
 * Alipay or WeChat Pay, and a successful Alipay result comes back to onPayResult, which calls
 * queryPayState. orderId and payPrice are set by the create reply and are reused by every later
 * request, so no pay or state request makes sense before an order exists.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.callback.FlightInfoWatcher;
import com.zalrolix.vip.user.callback.OnDateSelectedListener;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.wxpay.WxPayHelper;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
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

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * VIP贵宾室预约界面
 */

public class VipRoomPayActivity extends DatePickerActivity implements View.OnClickListener, PayCallback {

    /**
     * Created and registered with one app id in initPayApis, and handed to WxPayHelper.pay for
     * each WeChat payment.
     */
    private IWXAPI wxApi;

    TextView titleView;
    private View backView;
    private LinearLayout payLayout;//立刻支付

    private TextView bottomPriceView;// 下方提交的价格
    private TextView priceView;
    private TextView payNumView;//购买份数
    private RelativeLayout minusView;
    private RelativeLayout plusView;

    private SimpleDraweeView roomImageView;


    private TextView vipRoomNameView;
    private TextView contentView;
    private TextView topPriceView;
    private TextView timeNameView;

    /**
     * The stored image host prefix joined with the path from the intent. It is built in onCreate
     * before initViews loads it into roomImageView.
     */
    String imageUrl;
    private String vipRoomName;
    private String roomContent;
    private String roomDesc;
    String vipRoomId;
    /**
     * Per-person price from the intent, or 0 when the extra is absent. Wherever totalPrice is
     * assigned, it is buyNum times this value.
     */
    double unitPrice;
    /**
     * Amount to pay as returned by the create-order reply, rounded to two decimals through
     * priceFormat. It is sent again in onPayClick and tested against zero before Alipay is
     * launched.
     */
    private double payPrice;
    String startTime;
    /**
     * Set from the create-order reply and needed by both onPayClick and queryPayState.
     */
    private String orderId;

    private PayManager aliPayHelper = null;
    private WxPayHelper wxPayHelper = null;


    /**
     * Number of people served. It starts at 1; the minus button stops at 0 and the plus button has
     * no upper limit.
     */
    int buyNum = 1;
    double totalPrice;

    /**
     * Read from the intent with a default of 0. Only the value 1 shows the flight block and adds
     * flight fields to the order.
     */
    int airportFlag;


    /**
     * Two-decimal pattern with US symbols, so the output always uses a dot and Double.parseDouble
     * can read it back. For example 12.5 becomes "12.50" and then 12.5; a locale comma such as
     * "12,50" would make parseDouble throw.
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));


    /**
     * Injected by ButterKnife.bind. It is set visible only in the last branch of initViews and is
     * hidden whenever the flight block is shown.
     */
    @BindView(R.id.rel_no_airport)
    RelativeLayout rel_no_airport;

    @BindView(R.id.liear_has_airport)
    LinearLayout liear_has_airport;

    /**
     * Flight text. When airportFlag is 1, submitOrder refuses to send while it is empty.
     */
    @BindView(R.id.edit_flight_info)
    EditText edit_flight_info;

    @BindView(R.id.rel_start_time)
    RelativeLayout rel_start_time;

    /**
     * Shows the picked date. submitOrder checks that it is not empty as its proof that startTime
     * was chosen.
     */
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_p)
    TextView tv_p;//去支付




    /**
     * The ButterKnife binding and the extras must both be in place before initViews and
     * bindListeners run, because those methods read the bound views, imageUrl, vipRoomName,
     * roomContent and airportFlag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viproom_pay);
        ButterKnife.bind(this);
        initPayApis();
        Intent intent = getIntent();

        unitPrice = intent.getDoubleExtra(AppConstants.EXTRA_PRICE, 0);
        imageUrl = SpUtil.getString(AppConstants.IMAGE_HOST, "", this) + intent.getStringExtra(AppConstants.EXTRA_IMAGE);
        roomContent = intent.getStringExtra(AppConstants.EXTRA_CONTENT);
        roomDesc = intent.getStringExtra(AppConstants.EXTRA_DESC);
        vipRoomName = intent.getStringExtra(AppConstants.VIPROOM_NAME);
        vipRoomId = intent.getStringExtra(AppConstants.VIPROOM_ID);
        airportFlag = getIntent().getIntExtra(AppConstants.AIRPORT_FLAG, 0);//0，无机场接送

        initViews();
        bindListeners();
    }

    private void initPayApis() {
        // The same id is used to create the API and to register the app.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        aliPayHelper = PayManager.getInstance();
        wxPayHelper = WxPayHelper.getInstance();
        // Gives this activity to the PayManager. Because the activity implements PayCallback,
        // Alipay results come back through onPayResult.
        aliPayHelper.init(this, this, this);
    }


    private void bindListeners() {
        backView.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        rel_start_time.setOnClickListener(this);


        setInputTypeNoCaps(this, edit_flight_info);
        FlightInfoWatcher flightInfoWatcher = new FlightInfoWatcher(edit_flight_info, this);
        edit_flight_info.addTextChangedListener(flightInfoWatcher);
    }

    /**
     * Recomputes totalPrice and shows it through String.valueOf rather than priceFormat. For
     * example 2 × 99.5 shows as ￥199.0. It also replaces the zero prices that the free-booking
     * branches of initViews set.
     */
    private void refreshPriceViews() {
        totalPrice = buyNum * unitPrice;
        payNumView.setText("" + buyNum);
        priceView.setText("￥" + String.valueOf(totalPrice));
        bottomPriceView.setText("￥" + String.valueOf(totalPrice));
    }

    /**
     * Chooses one of several displays. Free booking shows all prices as zero and the button reads
     * "book". Paid airport booking shows the unit price and the total. Without airport service it
     * shows the unit price and a "pay" button.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.bar_title);
        titleView.setText(R.string.submit_order);

        backView = findViewById(R.id.image_left);
        backView.setVisibility(View.VISIBLE);

        payLayout = (LinearLayout) findViewById(R.id.lin_layout_pay);
        bottomPriceView = (TextView) findViewById(R.id.text_pay_price_bottom);
        priceView = (TextView) findViewById(R.id.tv_price);
        payNumView = (TextView) findViewById(R.id.tv_pay_num);
        minusView = (RelativeLayout) findViewById(R.id.rel_pay_jian);
        plusView = (RelativeLayout) findViewById(R.id.rel_pay_add);

        roomImageView = (SimpleDraweeView) findViewById(R.id.image_viproom);
        roomImageView.setImageURI(imageUrl);
        payNumView.setText("1");
        vipRoomNameView = (TextView) findViewById(R.id.vrooom_name);
        contentView = (TextView) findViewById(R.id.tv_content);
        topPriceView = (TextView) findViewById(R.id.tv_top_price);
        vipRoomNameView.setText(vipRoomName);
        contentView.setText(roomContent);
        timeNameView = (TextView) findViewById(R.id.tv_time_name);
        timeNameView.setText("服务人次");
        findViewById(R.id.tv_dao).setVisibility(View.GONE);
        findViewById(R.id.rel_end_time).setVisibility(View.GONE);
        findViewById(R.id.liear_provice).setVisibility(View.GONE);
        // A stored value of "1" selects the second branch below and the matching branch in
        // submitOrder.
        String break_flag = SpUtil.getString(AppConstants.BREAK_FLAG, "", this);
        String num = SpUtil.getString(AppConstants.NUM, "", this);


        // Card type 2 with airport service gives a zero-price booking. totalPrice is not assigned
        // here, so it stays 0.0 until plus or minus is pressed.
        if (VApplication.getInstance().getCurrentCard() != null && VApplication.getInstance().getCurrentCard().getCardType() == 2 && airportFlag == 1) {
            rel_no_airport.setVisibility(View.GONE);
            liear_has_airport.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_dao).setVisibility(View.GONE);
            findViewById(R.id.rel_end_time).setVisibility(View.GONE);
            findViewById(R.id.liear_provice).setVisibility(View.GONE);
            bottomPriceView.setText("\uffe5" + String.valueOf(0));
            topPriceView.setText("\uffe5" + String.valueOf(0));
            priceView.setText("\uffe5" + String.valueOf(0));
            tv_p.setText("去预约");

        } else if (break_flag.equals("1")) {
            if (airportFlag == 1) {
                rel_no_airport.setVisibility(View.GONE);
                liear_has_airport.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_dao).setVisibility(View.GONE);
                findViewById(R.id.rel_end_time).setVisibility(View.GONE);
                findViewById(R.id.liear_provice).setVisibility(View.GONE);
                bottomPriceView.setText("\uffe5" + String.valueOf(0));
                topPriceView.setText("\uffe5" + String.valueOf(0));
                priceView.setText("\uffe5" + String.valueOf(0));
                tv_p.setText("去预约");
            }
        } else {
            if (airportFlag == 1) {
                rel_no_airport.setVisibility(View.GONE);
                liear_has_airport.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_dao).setVisibility(View.GONE);
                findViewById(R.id.rel_end_time).setVisibility(View.GONE);
                findViewById(R.id.liear_provice).setVisibility(View.GONE);
                // Paid airport booking. For example, 1 × 88.0 shows ￥88.0 at both the top and the
                // bottom.
                topPriceView.setText("￥" + String.valueOf(unitPrice));
                tv_p.setText("去预约");
                totalPrice = buyNum * unitPrice;
                bottomPriceView.setText("￥" + String.valueOf(totalPrice));
            } else {
                rel_no_airport.setVisibility(View.VISIBLE);
                liear_has_airport.setVisibility(View.GONE);
                topPriceView.setText("￥" + String.valueOf(unitPrice));
                tv_p.setText("去支付");
                totalPrice = buyNum * unitPrice;
                bottomPriceView.setText("￥" + String.valueOf(totalPrice));
            }
        }
        StatusBarUtil.setStatusBar(this);
    }

    /**
     * One handler serves all three request types sent from this screen. Failed requests return
     * here without any message.
     */
    public void handleResponse(String responseString, boolean isOk, RequestType type) {
        if (!isOk) {
            return;
        }
        BaseResponse bR = (BaseResponse) JsonUtil.fromJson(responseString, BaseResponse.class, 65537);
        // Any access token in the reply is saved when present, before the result code is checked.
        if (bR.getAccessToken() != null) {
            SpUtil.putString(AppConstants.ACCESS_TOKEN, bR.getAccessToken(), this);
        }
        Log.e("创建订单信息 ==", responseString);

        // A nonzero code shows the server message and skips all other handling.
        if (bR.getCode() == 0) {
            switch (type) {
                case ORDER_CREATE_VIPROOM://创建订单
                    CreateOrderBean createOrderBean = (CreateOrderBean) JsonUtil.fromJson(responseString, CreateOrderBean.class, 65537);
                    // Rounds to two decimals by formatting and parsing back. For example 59.999
                    // becomes "60.00", which parses to 60.0.
                    payPrice = Double.parseDouble(priceFormat.format(createOrderBean.getData().getPay_price()));
                    orderId = createOrderBean.getData().getOrder_id();
                    // States 2 and 3 need no payment, so the success screen opens straight away
                    // and the pay dialog is never shown.
                    if (createOrderBean.getData().getState() == 2 || createOrderBean.getData().getState() == 3) {
                        Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                        // Order type 5 is stored on every success path; submitOrder sends the same
                        // value.
                        SpUtil.putInt(AppConstants.ORDER_TYPE, 5, this);
                        if (createOrderBean.getData().getPay_type() == 7) {
                            intent.putExtra(AppConstants.EXTRA_TIP, "预约码会通过短信发送给您");
                        } else {
                            intent.putExtra(AppConstants.EXTRA_TIP, "后台使用了开卡赠送服务或者优惠券");
                        }
                        intent.putExtra(AppConstants.EXTRA_TITLE, "您的VIP贵宾室服务预约成功");
                        startActivity(intent);
                        finish();
                    } else
                        showPayDialog(payPrice, this, this);

                    break;

                case GetVCOrderPayState_VProom://查询是否支付成功
                    Log.e("支付状态 ==", responseString);
                    PayStateBean payStateBean = (PayStateBean) JsonUtil.fromJson(responseString, PayStateBean.class, 65537);
                    if (payStateBean.getCode() == 0) {
                        Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                        intent.putExtra(AppConstants.EXTRA_TITLE, "您的VIP贵宾室服务预约成功");
                        SpUtil.putInt(AppConstants.ORDER_TYPE, 5, this);
                        startActivity(intent);
                        // Closing this screen after success keeps the back button from returning
                        // to an order that is already paid.
                        finish();
                    }

                    break;

                case PAY_VIPROOM://准备支付
                    // The inherited payType chooses how to read the reply: 2 as an Alipay order
                    // string, 1 as a WeChat order. Any other value does nothing.
                    if (payType == 2) {
                        AliPayOrderBean aliPayOrderBean = (AliPayOrderBean) JsonUtil.fromJson(responseString, AliPayOrderBean.class, 65537);
                        if (aliPayOrderBean == null || aliPayOrderBean.getData() == null) {
                            return;
                        }
                        String orderStr = aliPayOrderBean.getData().getOrder_string();
                        Log.i("order_== ", orderStr);

                        // A zero or negative amount launches no payment app and treats the booking
                        // as done.
                        if (payPrice <= 0) {
                            Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                            intent.putExtra(AppConstants.EXTRA_TITLE, "您的VIP贵宾室服务预约成功");
                            SpUtil.putInt(AppConstants.ORDER_TYPE, 5, this);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        // The result comes back later through onPayResult.
                        aliPayHelper.pay(orderStr);
                    } else if (payType == 1) {
                        WxPayOrderBean wxPayOrderBean = (WxPayOrderBean) JsonUtil.fromJson(responseString, WxPayOrderBean.class, 65537);
                        if (wxPayOrderBean == null) {
                            return;
                        }
                        // Saved before handing off to WeChat. Nothing in this class queries the
                        // pay state after a WeChat payment.
                        SpUtil.putInt(AppConstants.ORDER_TYPE, 5, this);
                        if (wxPayOrderBean == null || wxPayOrderBean.getData() == null) {
                            return;
                        }
                        wxPayHelper.pay(this, wxApi, wxPayOrderBean);
                    }
                    break;


            }
        } else {
            ToastUtil.show(this, bR.getMessage());
        }
    }

    /**
     * Only "9000" leads to the state query. "8000" shows a pending toast and sends no query, and
     * any other result opens the failure dialog.
     */
    @Override
    public void onPayResult(String result) {
        if (TextUtils.equals(result, "9000")) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            queryPayState();
        } else if (TextUtils.equals(result, "8000")) {
            Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            showPayFailDialog(this);
        }
    }

    /**
     * Sends orderId and query type 2 as form parameters. The reply is handled under
     * GetVCOrderPayState_VProom in handleResponse.
     */
    private void queryPayState() {

        CommonSend.getInstance(this).send(
                null,
                ApiEndpoint.API_GetVCOrderPayState, new String[]{AppConstants.ORDER_ID, AppConstants.QUERY_TYPE},
                new String[]{orderId, String.valueOf(2)},
                VipRoomPayActivity.this, RequestType.GetVCOrderPayState_VProom);
    }

    /**
     * The dialog is dismissed first, so it closes even when there is no network. The body is JSON
     * holding orderId, the inherited payType and payPrice, and the reply comes back as
     * PAY_VIPROOM.
     */
    @Override
    public void onPayClick() {
        if (payDialog != null) payDialog.dismiss();

        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(this, "没有网络！");
            return;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put(AppConstants.ORDER_ID, orderId);
            map.put(AppConstants.PAY_TYPE, payType);
            map.put(AppConstants.PAY_PRICE, payPrice);
            Log.i("ORDER_ID", orderId);
            Log.i("payType", payType + "");
            Log.i("PAY_PRICE", payPrice + "");

            try {
                StringEntity entity = new StringEntity(JsonUtil.toJson(map), "utf-8");
                CommonSend.getInstance(this).send(entity, ApiEndpoint.API_PayVipCardOrder, null, null, this, RequestType.PAY_VIPROOM);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.rel_pay_jian:
                // The floor is 0, not 1. submitOrder rejects a count of 0 only on some of its
                // non-airport paths.
                if (buyNum > 0) {
                    buyNum--;
                    refreshPriceViews();
                }
                break;
            case R.id.rel_pay_add:
                buyNum++;
                refreshPriceViews();
                break;


            case R.id.rel_start_time:
                // Once a date is picked, the inherited aptDateText is copied into startTime, which
                // submitOrder converts to a timestamp.
                showDateDialog(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected() {
                        startTime = aptDateText;
                        tv_start_time.setText(startTime);
                    }
                });

                break;
            case R.id.lin_layout_pay:
                submitOrder();
                break;
        }
    }


    /**
     * Builds the create-order JSON from the stored credentials, the price, the count and the room
     * data. It then adds card and flight fields through the same card type, break flag and
     * airportFlag branches that initViews uses. Any failed check shows a toast and returns before
     * sending, and the reply is handled as ORDER_CREATE_VIPROOM.
     */
    private void submitOrder() {

        String break_flag = SpUtil.getString(AppConstants.BREAK_FLAG, "", this);
        Map<String, Object> map = new HashMap<>();
        String num = SpUtil.getString(AppConstants.NUM, "", this);
        String userId = SpUtil.getString(AppConstants.USER_ID, "", this);
        String token = SpUtil.getString(AppConstants.TOKEN, "", this);
        map.put(AppConstants.PARAM_NUM,num);
        map.put(AppConstants.PARAM_USER_ID, userId);
        map.put(AppConstants.PARAM_TOKEN, token);
        // Holds the last computed total. If plus and minus were never pressed, this is the value
        // from initViews, or 0.0 in the free-booking branches.
        map.put(AppConstants.TOTAL_MONEY, totalPrice);//订单金额
        map.put(AppConstants.BUY_NUM, buyNum);//购买数量
        map.put(AppConstants.ROOM_DESC, roomDesc);
        map.put(AppConstants.ROOM_CONTENT, roomContent);
        map.put(AppConstants.VIPROOM_NAME, vipRoomName);//商品名称
        map.put(AppConstants.VIPROOM_ID, vipRoomId);//商品ID
        if (airportFlag == 1) {
            map.put(AppConstants.NEED_AIRPORT, 1);//需要机场接送
        }else {
            map.put(AppConstants.NEED_AIRPORT, 0);//不需要机场接送
        }



        // Card type 2: with airport service the current card's number is sent.
        if (VApplication.getInstance().getCurrentCard() != null && VApplication.getInstance().getCurrentCard().getCardType() == 2) {


            if (airportFlag == 1) {
                if (edit_flight_info.getText().toString().equals("")){
                    ToastUtil.show(this, "请输入航班信息");
                    return;
                }else if (tv_start_time.getText().toString().equals("")){
                    ToastUtil.show(this, "请选择航班日期");
                    return;
                }else {
                    map.put(AppConstants.CARD_NO, VApplication.getInstance().getCurrentCard().getCardNo());
                    Log.e("CARD_NO ==", VApplication.getInstance().getCurrentCard().getCardNo());
                    map.put(AppConstants.FLIGHT_INFO, edit_flight_info.getText().toString());//航班信息
                    // DateUtil.toSeconds returns seconds, which are multiplied by 1000 to send
                    // milliseconds. For example, 1,000,000 seconds becomes 1,000,000,000.
                    long timeSub = DateUtil.toSeconds(startTime);
                    map.put(AppConstants.FLIGHT_TIME, timeSub * 1000);//航班日期（时间戳）
                    Log.e("flight_info ==", edit_flight_info.getText().toString());
                    Log.e("starTime ==", startTime);

                }

            }else {
                if (buyNum <= 0) {
                    ToastUtil.show(this, "请至少选择一名服务人次");
                return;
                }

            }




        }else if (break_flag.equals("1")) {

            if (airportFlag == 1) {
                if (edit_flight_info.getText().toString().equals("")){
                    ToastUtil.show(this, "请输入航班信息");
                    return;
                }else if (tv_start_time.getText().toString().equals("")){
                    ToastUtil.show(this, "请选择航班日期");
                    return;
                }else {

                    // Exactly one stored VIP card supplies the card number. With zero cards or
                    // several cards, an empty card number is sent.
                    if (VApplication.getInstance().getVipCards() != null && VApplication.getInstance().getVipCards().size() == 1){
                        String re_cardNo = VApplication.getInstance().getVipCards().get(0).getCardNo();
                        map.put(AppConstants.CARD_NO, re_cardNo);
                        Log.e("Re_CARD_NO ==", re_cardNo);

                    } else {
                        map.put(AppConstants.CARD_NO, "");
                    }

                    map.put(AppConstants.FLIGHT_INFO, edit_flight_info.getText().toString());//航班信息
                    long timeSub = DateUtil.toSeconds(startTime);
                    map.put(AppConstants.FLIGHT_TIME, timeSub * 1000);//航班日期（时间戳）
                    Log.e("flight_info ==", edit_flight_info.getText().toString());
                    Log.e("starTime ==", startTime);

                }

            }
        } else {





            if (airportFlag == 1) {
                if (edit_flight_info.getText().toString().equals("")){
                    ToastUtil.show(this, "请输入航班信息");
                    return;
                }else if (tv_start_time.getText().toString().equals("")){
                    ToastUtil.show(this, "请选择航班日期");
                    return;
                }else {


                    // Same rule of exactly one stored card, but when there are zero or several
                    // cards the card field is left out entirely.
                    if (VApplication.getInstance().getVipCards() != null && VApplication.getInstance().getVipCards().size() == 1){
                        String re_cardNo = VApplication.getInstance().getVipCards().get(0).getCardNo();
                        map.put(AppConstants.CARD_NO, re_cardNo);
                        Log.e("Re_CARD_NO ==", re_cardNo);

                    }


                    map.put(AppConstants.FLIGHT_INFO, edit_flight_info.getText().toString());//航班信息
                    long timeSub = DateUtil.toSeconds(startTime);
                    map.put(AppConstants.FLIGHT_TIME, timeSub * 1000);//航班日期（时间戳）
                    Log.e("flight_info ==", edit_flight_info.getText().toString());
                    Log.e("starTime ==", startTime);

                }

            } else {


                if (airportFlag == 1) {
                    if (edit_flight_info.getText().toString().equals("")){
                        ToastUtil.show(this, "请输入航班信息");
                        return;
                    }else if (tv_start_time.getText().toString().equals("")){
                        ToastUtil.show(this, "请选择航班日期");
                        return;
                    }else {

                        map.put(AppConstants.CARD_NO, "");
                        map.put(AppConstants.FLIGHT_INFO, edit_flight_info.getText().toString());//航班信息
                        long timeSub = DateUtil.toSeconds(startTime);
                        map.put(AppConstants.FLIGHT_TIME, timeSub * 1000);//航班日期（时间戳）
                        Log.e("flight_info ==", edit_flight_info.getText().toString());
                        Log.e("starTime ==", startTime);

                    }

                }else {
                    // A paid booking without airport service needs at least one person.
                    if (buyNum <= 0) {
                        ToastUtil.show(this, "请至少选择一名服务人次");
                        return;
                    }
                }

            }


        }


        Log.e("viproomName ==", vipRoomName);
        Log.e("viproom_id ==", vipRoomId);
        Log.i("total_money=", String.valueOf(totalPrice));
        Log.i("buy_num==", String.valueOf(buyNum));
        Log.i("user_id==", String.valueOf(num));



        // Order type 5 is sent with every order built here.
        map.put(AppConstants.ORDER_TYPE, 5);

        try {
            StringEntity entity = new StringEntity(JsonUtil.toJson(map), "utf-8");
            CommonSend.getInstance(this).send(entity, ApiEndpoint.API_CreateOrder, null, null, this, RequestType.ORDER_CREATE_VIPROOM);
        } catch (
                UnsupportedEncodingException e)

        {
            e.printStackTrace();
        }


    }
}
