/*
 * Shows one VIP lounge's details and lets the user go on to pay, reserve or buy a card. onCreate
 * reads room id, name, price, origin page and reserve mode from the intent. initViews then finds
 * the views and sets the price labels and bottom bar from card, login and customer state;
 * initListeners wires the clicks, and requestDetail fetches the details. handleResponse saves any
 * new access token and passes a successful detail reply to showDetail. showDetail fills the
 * banner, description and address and keeps the bean that the pay click needs. The refresh
 * callbacks only close their indicator after one second.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.BannerAdapter;
import com.zalrolix.vip.user.adapter.ServiceGridAdapter;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.CustomeGridView;
import com.zalrolix.vip.user.view.refreshlayout.BGARefreshLayout;
import com.zalrolix.vip.user.view.refreshlayout.DelayedRunner;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.ViproomDetailBean;

public class VipRoomDetailActivity extends LoadingStateActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    protected BGARefreshLayout refreshLayout;
    /**
     * Stays null until the detail reply arrives; while it is null, the pay click does nothing for
     * a logged-in user.
     */
    ViproomDetailBean detailBean;
    private CustomeGridView serviceGrid;
    private ServiceGridAdapter serviceAdapter;
    private View backButton;
    private RelativeLayout payLayout;
    private LinearLayout buyVipButton;
    private TextView roomPriceText;
    private WebView descriptionWeb;
    private TextView addressText;
    private TextView bottomTagText, titleInfoText;
    private TextView bottomPriceText;
    private LinearLayout bottomBar;
    private ScrollView scrollView;
    private String roomId, roomName;
    /**
     * Parsed from the PRICE string extra and shown as "￥" plus String.valueOf, so a price of 88
     * appears as "￥88.0".
     */
    private double price;
    private String fromPage;
    private BannerAdapter bannerAdapter;
    /**
     * Read from the RESERVE_MODE extra, defaulting to 0. A value of 1 switches the labels to the
     * reservation wording and is passed on to the pay screen.
     */
    int reserveMode;


    /**
     * Ignores a null bean. Otherwise the bean must carry data, because its pictures, remark and
     * address are read without checks.
     */
    private void showDetail(ViproomDetailBean info) {
        if (info != null) {
            detailBean = info;
            bannerAdapter.setData(info.getData().getPictures(), false);
            descriptionWeb.setBackgroundColor(ContextCompat.getColor(appContext, R.color.white));
            // Prepends a style block for font size, line height and paragraph colour to the remark
            // HTML, which is loaded with no base URL.
            descriptionWeb.loadDataWithBaseURL(null, "<style>* {font-size:15px;line-height:20px;}p {color:#666666;}</style>" + info.getData().getRemark1(), "text/html", "utf-8", null);
            addressText.setText(info.getData().getAddress());


        }
    }

    /**
     * Must run after onCreate has read roomName, price and reserveMode, because it uses them to
     * set the title and the price labels.
     */
    private void initViews() {
        appContext = this;

        ((TextView) findViewById(R.id.bar_title)).setText("");
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        backButton = findViewById(R.id.btn_back);
        topButton = (Button) findViewById(R.id.try_again);
        errorView = findViewById(R.id.netWork_tip);
        topView = findViewById(R.id.progressbar_normal);
        contentView = findViewById(R.id.content);
        roomPriceText = (TextView) findViewById(R.id.tv_price);
        addressText = (TextView) findViewById(R.id.vip_address);
        titleInfoText=(TextView) findViewById(R.id.tv_title_info);

        bottomTagText = (TextView) findViewById(R.id.tv_bottom_tag);
        bottomBar = (LinearLayout) findViewById(R.id.liear_platform_bottom);
        findViewById(R.id.liear_service1).setVisibility(View.GONE);
        findViewById(R.id.liear_price).setVisibility(View.GONE);

        payLayout = (RelativeLayout) findViewById(R.id.rel_layout_pay);
        buyVipButton = (LinearLayout) findViewById(R.id.lin_buy_vip);
        scrollView = (ScrollView) findViewById(R.id.main_scrollview);
        bannerAdapter = new BannerAdapter(findViewById(R.id.content), this);

        descriptionWeb = (WebView) findViewById(R.id.detail);
        bottomPriceText = (TextView) findViewById(R.id.tv_bottom_price);

        serviceGrid = (CustomeGridView) findViewById(R.id.grid_service);

        serviceAdapter = new ServiceGridAdapter(this);
        serviceGrid.setAdapter(serviceAdapter);
        // Posted so the scroll to the top runs after layout, once the scroll view knows its
        // content height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        titleInfoText.setText(roomName);

        StatusBarUtil.adjustTitleBar(findViewById(R.id.title_layout), this, 10);
        String currentCustomer_type = SpUtil.getString(AppConstants.CUSTOMER_TYPE, "", this);
        String customer_id = SpUtil.getString(AppConstants.CUSTOMER_ID, "", this);
        // With a current card of type 2 in reserve mode, the price shows ￥0 and the bottom bar is
        // shown for reserving. Any other current card shows the full price with the bar hidden.
        if (VApplication.getInstance().getCurrentCard() != null) {

            if (VApplication.getInstance().getCurrentCard().getCardType() == 2) {
                if (reserveMode == 1) {
                    bottomBar.setVisibility(View.VISIBLE);
                    bottomTagText.setText("预约");
                    roomPriceText.setText("￥0");
                    bottomPriceText.setText("");
                } else {

                    roomPriceText.setText("￥" + String.valueOf(price));
                    bottomPriceText.setText("￥" + String.valueOf(price));
                    bottomBar.setVisibility(View.GONE);
                    bottomTagText.setText("付款金额");
                }
            } else {
                roomPriceText.setText("￥" + String.valueOf(price));
                bottomPriceText.setText("￥" + String.valueOf(price));
                bottomBar.setVisibility(View.GONE);
                bottomTagText.setText("付款金额");
            }


        } else if (!customer_id.equals("")) {//登录情况下
            // Logged in with no current card: customer type "1" shows the bar at ￥0 only in
            // reserve mode with at least one VIP card, and hides it otherwise. Other customer
            // types always show the bar with the full price.
            if (currentCustomer_type.equals("1")) {
                if (reserveMode == 1) {

                    if (VApplication.getInstance().getVipCards() != null && VApplication.getInstance().getVipCards().size() > 0) {
                        bottomBar.setVisibility(View.VISIBLE);
                        bottomTagText.setText("预约");
                        roomPriceText.setText("￥0");
                        bottomPriceText.setText("");

                    } else {
                        bottomBar.setVisibility(View.GONE);
                        bottomTagText.setText("预约");
                        roomPriceText.setText("￥" + String.valueOf(price));
                        bottomPriceText.setText("￥" + String.valueOf(price));


                    }
                } else {
                    bottomBar.setVisibility(View.GONE);
                    roomPriceText.setText("￥" + String.valueOf(price));
                    bottomPriceText.setText("￥" + String.valueOf(price));
                    bottomTagText.setText("付款金额");

                }

            } else {
                if (reserveMode == 1) {
                    bottomTagText.setText("预约");

                } else {
                    bottomTagText.setText("付款金额");

                }

                bottomBar.setVisibility(View.VISIBLE);
                roomPriceText.setText("￥" + String.valueOf(price));
                bottomPriceText.setText("￥" + String.valueOf(price));
            }


        } else {//未登录

            // Not logged in: the bar is always shown with the full price, and its tag depends on
            // the reserve mode.
            if (reserveMode == 1) {
                bottomTagText.setText("预约");

            } else {
                bottomTagText.setText("付款金额");

            }

            bottomBar.setVisibility(View.VISIBLE);
            roomPriceText.setText("￥" + String.valueOf(price));
            bottomPriceText.setText("￥" + String.valueOf(price));

        }

    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        buyVipButton.setOnClickListener(this);
    }

    /**
     * Sends the room id under vipRoomId; the reply returns through handleResponse tagged
     * VIPROOM_DETAIL.
     */
    private void requestDetail() {
        CommonSend.getInstance(this).send(null, ApiEndpoint.API_getVipRoomDInfo, new String[]{"vipRoomId"}, new String[]{roomId}, this, RequestType.VIPROOM_DETAIL);
    }

    /**
     * No data is reloaded; the refresh indicator is simply ended after 1000 ms.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.endRefreshing();
            }
        }, 1000L);
    }

    /**
     * Any access token in a successful reply is saved before the code check, so it is kept even
     * when the code is not 0. Only VIPROOM_DETAIL replies are parsed.
     */
    public void handleResponse(String responseString, boolean isSuccess, RequestType requestType) {
        if (isSuccess) {
            BaseResponse mResponse = JsonUtil.fromJson(responseString, BaseResponse.class, 65537);

            if (mResponse.getAccessToken() != null) {
                SpUtil.putString(AppConstants.ACCESS_TOKEN, mResponse.getAccessToken(), this);
            }
            if (mResponse.getCode() == 0) {
                switch (requestType) {
                    case VIPROOM_DETAIL:
                        ViproomDetailBean vip = JsonUtil.fromJson(responseString, ViproomDetailBean.class, 65537);
                        if (vip != null) {
                            showDetail(vip);

                        }
                        break;
                }
            } else {
                ToastUtil.show(this, mResponse.getMessage());
            }

        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.endLoadingMore();
            }
        }, 1000L);
        return false;
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused by whichever branch starts a new screen.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.rel_layout_pay:

                // A blank stored customer id means no login, so the user is sent to the login
                // screen, tagged with this screen's name, instead of paying.
                if (SpUtil.getString(AppConstants.CUSTOMER_ID, "", this).equals("")) {//未登录
                    intent.setClass(this, LoginActivity.class);
                    intent.putExtra(AppConstants.LOGIN_FROM, "VipRoomDetailActivity");
                    startActivity(intent);

                } else if (detailBean != null) {
                    intent.setClass(this, VipRoomPayActivity.class);
                    // The single-consume money string must parse as a double, or this click throws
                    // NumberFormatException.
                    intent.putExtra(AppConstants.SINGLE_CONSUME_MONEY, Double.parseDouble(detailBean.getData().getSingleconsumeMoney()));
                    intent.putExtra(AppConstants.FROM_PAGE, fromPage);
                    intent.putExtra(AppConstants.AIRPORT_NAME, detailBean.getData().getAirportName());
                    intent.putExtra(AppConstants.VIPROOM_NAME, detailBean.getData().getViproomName());
                    intent.putExtra(AppConstants.AIRPORT_ID, detailBean.getData().getAirportId());
                    intent.putExtra(AppConstants.VIPROOM_ID, detailBean.getData().getViproomId());
                    intent.putExtra(AppConstants.RESERVE_MODE, reserveMode);


                    startActivity(intent);
                }
                break;
            case R.id.lin_buy_vip:

                // Buying a card also needs a login; the login screen is told that it came from the
                // buy-card flow.
                if (SpUtil.getString(AppConstants.CUSTOMER_ID, "", this).equals("")) {//未登录
                    intent.setClass(this, LoginActivity.class);
                    intent.putExtra(AppConstants.LOGIN_FROM, AppConstants.FROM_BUY_CARD);
                    startActivity(intent);

                } else {

                    startActivity(new Intent(this, BuyCardActivity.class));
                }
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_room_detail);
        roomId = getIntent().getStringExtra(AppConstants.VIPROOM_ID);
        fromPage = getIntent().getStringExtra(AppConstants.FROM_PAGE);
        roomName = getIntent().getStringExtra(AppConstants.VIPROOM_NAME);
        reserveMode = getIntent().getIntExtra(AppConstants.RESERVE_MODE, 0);


        // The PRICE extra must be a numeric string; a missing or malformed value makes parseDouble
        // throw before any view is set up.
        price = Double.parseDouble(getIntent().getStringExtra(AppConstants.PRICE));
        initViews();
        initListeners();
        // Details are requested last, after the views and listeners exist, because the reply
        // writes into those views.
        requestDetail();

    }

    @Override
    public void onDestroy() {
        bannerAdapter.release();
        super.onDestroy();
    }
}
