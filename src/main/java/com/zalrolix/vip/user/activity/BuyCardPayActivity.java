/*
 * Shows a VIP card order passed in through the launching Intent and pays for it through Alipay or
 * WeChat Pay. onCreate reads the order and buyer details from extras, sets up the payment objects,
 * fills the summary views and wires the back and pay buttons. Tapping pay opens the pay dialog,
 * whose onPayClick callback posts the order to the server, and onRequestResult turns the reply
 * into an Alipay or WeChat payment call. An Alipay success triggers a server pay-state query; a
 * confirmed state, an already-paid order or a zero price each open AppointmentSuccessActivity with
 * pay source 6 stored in preferences.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.wxpay.WxPayHelper;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.NetworkUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.AliPayOrderBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CreateOrderBean;
import com.zalrolix.vip.user.webservice.response.PayStateBean;
import com.zalrolix.vip.user.webservice.response.VipCardCategoryBean;
import com.zalrolix.vip.user.webservice.response.WxPayOrderBean;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * wxApi, payManager, wxPayHelper, payType, payDialog and context are not declared here and come
 * from the superclass; this activity is handed to payManager.init and showPayDialog as the
 * listener for their results.
 */
public class BuyCardPayActivity extends DatePickerActivity implements View.OnClickListener, PayCallback {

    private View imageLeft;
    private VipCardCategoryBean.DataEntity cardCategory;
    String cardNumber, buyName, buyPhone, sendAddress, invoiceAddress, buyId;
    /**
     * Read from Intent extras with default 0: the invoice block shows only when hasInvoice is
     * exactly 1, the card address row hides only when hasCardAddress is 0, invoiceType 0 means
     * personal and invoiceMailType 0 means email.
     */
    int invoiceType, hasInvoice, invoiceMailType, hasCardAddress;
    String invoiceContent, invoiceHead, invoiceCompany;
    private TextView tvSendAddress;
    private TextView mValidityView;
    private TextView mTimeDate;
    private TextView mCardNumView;
    private TextView tvBuyName;
    private TextView tvBuyPhone;
    private TextView tvInvoiceType;
    private TextView tvInvoiceContent;
    private TextView tvInvoiceHead;
    private RelativeLayout relCompany;
    private TextView tvInvoiceCompany;
    private TextView tvInvoiceMailType;
    private TextView tvAddress;
    private TextView mTvId;
    private TextView tvPrice;
    /**
     * Required Intent extra; onCreate dereferences it at once, and onClick reads its state to skip
     * payment for an order already paid.
     */
    private CreateOrderBean orderBean;
    private String orderId;


    /**
     * Rounded to two decimals in onCreate and reused for the price labels, the pay dialog, the pay
     * request body and the zero-price shortcut.
     */
    double payPrice;
    /**
     * US symbols force '.' as the decimal separator, so Double.parseDouble can read the formatted
     * text back on a device whose locale uses a comma.
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Must run before any pay reply arrives; onCreate calls it before bindListeners, so the pay
     * button cannot be tapped before payManager and wxApi exist.
     */
    private void initPayApis() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        payManager = PayManager.getInstance();
        wxPayHelper = WxPayHelper.getInstance();
        payManager.init(this, this, this);
    }

    /**
     * Needs the extras and cardCategory that onCreate reads first; a missing card category extra
     * makes getQuotation_mode throw.
     */
    private void initViews() {
        context = this;
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.order_pay);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_p)).setText(R.string.to_pay);
        tvSendAddress = (TextView) findViewById(R.id.tv_send_address);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        mCardNumView = (TextView) findViewById(R.id.vipcard_num);
        mTimeDate = (TextView) findViewById(R.id.tv_time_date);
        mTvId = (TextView) findViewById(R.id.tv_id);
        tvBuyName = (TextView) findViewById(R.id.tv_buy_name);
        tvBuyPhone = (TextView) findViewById(R.id.tv_buycard_phone);
        tvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvInvoiceContent = (TextView) findViewById(R.id.tv_invoice_content);
        tvInvoiceHead = (TextView) findViewById(R.id.tv_invoice_head);
        relCompany = (RelativeLayout) findViewById(R.id.rel_na);
        tvInvoiceCompany = (TextView) findViewById(R.id.tv_na);
        mValidityView = (TextView) findViewById(R.id.tv_validity);
        tvInvoiceMailType = (TextView) findViewById(R.id.tv_ad);
        imageLeft = findViewById(R.id.image_left);
        mCardNumView.setText(cardNumber);
        // Quotation mode 0 shows the total use count with a 次 suffix, 1 blanks the validity text,
        // 2 only sets the title, and any other value leaves both views as the layout had them.
        if (cardCategory.getQuotation_mode() == 0) {
            mTimeDate.setText("使用次数（次卡）");
            mValidityView.setText(cardCategory.getTotal_consume_num() + "次");
        } else if (cardCategory.getQuotation_mode() == 1) {
            mTimeDate.setText("年卡");
            mValidityView.setText("");
        } else if (cardCategory.getQuotation_mode() == 2) {
            mTimeDate.setText("预约卡");
        }
        tvBuyName.setText(buyName);
        tvBuyPhone.setText(buyPhone);
        // Overwritten with invoiceAddress below whenever an invoice is requested.
        tvAddress.setText(sendAddress);
        // String.valueOf keeps no trailing zero, so a price of 10.0 shows as ￥10.0 and 12.5 as
        // ￥12.5.
        tvPrice.setText("￥" + String.valueOf(payPrice));
        mTvId.setText(buyId);

        if (hasInvoice == 1) {
            findViewById(R.id.linear_invoice_info).setVisibility(View.VISIBLE);
            tvInvoiceContent.setText(invoiceContent);
            tvInvoiceHead.setText(invoiceHead);
            // Any invoiceType other than 0 is treated as a company invoice and shows the company
            // row.
            if (invoiceType == 0) {
                relCompany.setVisibility(View.GONE);
                tvInvoiceType.setText("个人");
            } else {
                relCompany.setVisibility(View.VISIBLE);
                tvInvoiceCompany.setText(invoiceCompany);
                tvInvoiceType.setText("公司");
            }

            if (invoiceMailType == 0) {
                tvInvoiceMailType.setText("Email");
            } else {
                tvInvoiceMailType.setText("寄票地址");
            }
            tvAddress.setText(invoiceAddress);
        } else {
            findViewById(R.id.linear_invoice_info).setVisibility(View.GONE);
        }


        // Any non-zero value shows the row and repeats sendAddress in it.
        if (hasCardAddress == 0) {
            findViewById(R.id.rel_card_address).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rel_card_address).setVisibility(View.VISIBLE);
            tvSendAddress.setText(sendAddress);
        }

        ((TextView) findViewById(R.id.text_pay_price_bottom)).setText("￥" + String.valueOf(payPrice)); // 底部应付金额

    }


    /**
     * Only the back arrow and the pay area get listeners; both route to onClick.
     */
    private void bindListeners() {
        imageLeft.setOnClickListener(this);
        LinearLayout payLayout = (LinearLayout) findViewById(R.id.lin_layout_pay);
        payLayout.setOnClickListener(this);
    }

    /**
     * Sends the order id and order type "1" as parallel key and value arrays; the reply comes back
     * to onRequestResult tagged GetVCOrderPayState_VPCARD.
     */
    private void queryPayState() {
        CommonSend commonSend = CommonSend.getInstance(this);
        String[] keys = new String[]{AppConstants.KEY_ORDER_ID, AppConstants.KEY_ORDER_TYPE};
        String[] values = new String[]{orderId, String.valueOf(1)};
        commonSend.send(null, ApiEndpoint.API_GetVCOrderPayState, keys, values, this, RequestType.GetVCOrderPayState_VPCARD);
    }

    /**
     * Replies with isSuccess false are ignored. Every successful reply is first parsed as
     * BaseResponse so a refreshed access token is saved even when the code is non-zero; a non-zero
     * code only shows the server message.
     */
    public void onRequestResult(String result, boolean isSuccess, RequestType requestType) {
        if (isSuccess) {
            BaseResponse response = (BaseResponse) JsonUtil.fromJson(result, BaseResponse.class, 65537);
            if(response.getAccessToken() != null) {
                SpUtil.putString(AppConstants.KEY_ACCESS_TOKEN, response.getAccessToken(), this);
            }

            if (response.getCode() == 0) {
                switch (requestType) {
                    case PAY_VIP_CARD:
                        // payType 2 takes the Alipay order string and payType 1 the WeChat order
                        // bean; any other payType does nothing with the reply.
                        if (payType == 2) {
                            AliPayOrderBean aliPayOrderBean = (AliPayOrderBean) JsonUtil.fromJson(result, AliPayOrderBean.class, 65537);
                            if (aliPayOrderBean != null && aliPayOrderBean.getData() != null) {
                                aliPayOrderBean.getData().getApp_schmem();
                                String orderString = aliPayOrderBean.getData().getOrder_string();
                                Log.i("order_== ", orderString);
                                // A price of 0 or less skips the payment SDK and goes straight to
                                // the success screen.
                                if (payPrice <= 0) {
                                    Intent payIntent = new Intent(this, AppointmentSuccessActivity.class);
                                    SpUtil.putInt(AppConstants.KEY_PAY_SOURCE, 6, this);
                                    payIntent.putExtra(AppConstants.EXTRA_MESSAGE, "您购买的VIP卡支付成功");
                                    payIntent.putExtra("TITLE", "购买成功");
                                    startActivity(payIntent);
                                    finish();
                                } else {
                                    payManager.pay(orderString);
                                }
                            }
                        } else if (payType == 1) {
                            WxPayOrderBean wxPayOrderBean = (WxPayOrderBean) JsonUtil.fromJson(result, WxPayOrderBean.class, 65537);
                            if (wxPayOrderBean != null) {
                                // Pay source 6 is stored before the WeChat payment starts, while
                                // on the Alipay path it is stored only when the success screen
                                // opens.
                                SpUtil.putInt(AppConstants.KEY_PAY_SOURCE, 6, this);
                                if (wxPayOrderBean.getData() != null) {
                                    wxPayHelper.pay(this, wxApi, wxPayOrderBean);
                                }
                            }
                        }
                        break;
                    case GetVCOrderPayState_VPCARD:
                        PayStateBean bean = (PayStateBean) JsonUtil.fromJson(result, PayStateBean.class, 65537);
                        // Only code 0 opens the success screen; any other code leaves the user on
                        // this page with no message.
                        if (bean.getCode() == 0) {
                            Intent orderIntent = new Intent(this, AppointmentSuccessActivity.class);
                            SpUtil.putInt(AppConstants.KEY_PAY_SOURCE, 6, this);
                            orderIntent.putExtra(AppConstants.EXTRA_MESSAGE, "您购买的VIP卡支付成功");
                            orderIntent.putExtra("TITLE", "购买成功");
                            startActivity(orderIntent);
                            finish();
                        }
                        break;
                }

            } else {
                ToastUtil.show(this, response.getMessage());
            }

        }
    }

    @Override
    public void onPayResult(String resultStatus) {
        // "9000" counts as success and is confirmed with the server, "8000" only shows a pending
        // toast, and every other status, null included, shows the failure dialog.
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            queryPayState();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            showPayFailDialog(this);
        }
    }

    @Override
    public void onPayClick() {
        // The dialog is dismissed before the network check, so it closes even when no request is
        // sent.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(this, "没有网络！");
        } else {
            // JSON body of order id, pay type and price; the PAY_VIP_CARD tag routes the reply to
            // the matching case in onRequestResult.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(AppConstants.KEY_ORDER_ID, orderId);
            params.put(AppConstants.KEY_PAY_TYPE, payType);
            params.put(AppConstants.KEY_PAY_PRICE, payPrice);
            Log.i("ORDER_ID", orderId);
            Log.i("payType", payType + "");
            Log.i("PAY_PRICE", payPrice + "");
            try {
                StringEntity stringEntity = new StringEntity(JsonUtil.toJson(params), "utf-8");
                CommonSend.getInstance(this).send(stringEntity,
                        ApiEndpoint.API_PayVipCardOrder, null, null, this, RequestType.PAY_VIP_CARD);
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
            case R.id.lin_layout_pay:
                // State 1 skips the pay dialog and goes straight to the success screen.
                if (orderBean.getData().getState() == 1) {
                    Intent orderIntent = new Intent(this, AppointmentSuccessActivity.class);
                    SpUtil.putInt(AppConstants.KEY_PAY_SOURCE, 6, this);
                    orderIntent.putExtra(AppConstants.EXTRA_MESSAGE, "您购买的VIP卡支付成功");
                    orderIntent.putExtra("TITLE", "购买成功");
                    startActivity(orderIntent);
                    finish();
                    return;
                }
                // The pay type the user picks in this dialog comes back through onPayClick.
                showPayDialog(payPrice, this, this);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buycard_pay);
        cardNumber = getIntent().getStringExtra(AppConstants.EXTRA_CARD_NUMBER);
        buyName = getIntent().getStringExtra(AppConstants.EXTRA_BUY_NAME);
        buyPhone = getIntent().getStringExtra(AppConstants.EXTRA_BUY_PHONE);
        sendAddress = getIntent().getStringExtra(AppConstants.EXTRA_SEND_ADDRESS);
        invoiceType = getIntent().getIntExtra(AppConstants.EXTRA_INVOICE_TYPE, 0);
        invoiceContent = getIntent().getStringExtra(AppConstants.EXTRA_INVOICE_CONTENT);
        invoiceHead = getIntent().getStringExtra(AppConstants.EXTRA_INVOICE_HEAD);
        invoiceCompany = getIntent().getStringExtra(AppConstants.EXTRA_INVOICE_COMPANY);
        invoiceAddress = getIntent().getStringExtra(AppConstants.EXTRA_INVOICE_ADDRESS);
        buyId = getIntent().getStringExtra(AppConstants.EXTRA_BUY_ID);
        hasInvoice = getIntent().getIntExtra(AppConstants.EXTRA_HAS_INVOICE, 0);
        invoiceMailType = getIntent().getIntExtra(AppConstants.EXTRA_INVOICE_MAIL_TYPE, 0);
        hasCardAddress = getIntent().getIntExtra(AppConstants.EXTRA_HAS_CARD_ADDRESS, 0);

        orderBean = (CreateOrderBean) getIntent().getSerializableExtra(AppConstants.EXTRA_ORDER);
        orderId = orderBean.getData().getOrder_id();
        // Rounds through text, e.g. a pay price of 9.999 formats to "10.00" and parses to 10.0.
        payPrice = Double.parseDouble(priceFormat.format(orderBean.getData().getPay_price())); //应付金额

        cardCategory = (VipCardCategoryBean.DataEntity) getIntent().getSerializableExtra(AppConstants.EXTRA_CARD_CATEGORY);
        // initPayApis, initViews and bindListeners run only after every extra has been read, since
        // all three use those fields.
        initPayApis();
        initViews();
        bindListeners();
        StatusBarUtil.setStatusBar(this);
    }

}
