/*
 * Lets the user pick a province and then an airport in it, shows that airport's boarding fee and
 * service hours, and collects flight info and a flight date before opening the payment screen.
 * Tapping the province or airport row opens a drop-down list in a popup. Picking a province
 * requests its airport list, and picking an airport requests that airport's detail. Both replies
 * come back through handleResponse, which stores a returned access token and then fills either the
 * airport list or the airport detail. The buy button starts payment only for a logged-in user, and
 * only once the airport detail, flight info and date are all present.
 */
package com.zalrolix.vip.user.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.AirportSpinnerAdapter;
import com.zalrolix.vip.user.adapter.ProvinceAdapter;
import com.zalrolix.vip.user.callback.FlightInfoWatcher;
import com.zalrolix.vip.user.callback.OnDateSelectedListener;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.refreshlayout.BGARefreshLayout;
import com.zalrolix.vip.user.webservice.response.AirPortDetailBean;
import com.zalrolix.vip.user.webservice.response.AirportBean;
import com.zalrolix.vip.user.webservice.response.AirportKV;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as the click listener, list item listener and refresh-layout delegate, so
 * every row, button and popup list reports back here.
 */
public class BoardingCheckActivity extends LoadingStateActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    private TextView feeText;
    private TextView timeText;
    private TextView serviceDesText;
    private WebView detailWeb;
    private Button buyButton;
    private RelativeLayout airInfoLayout, provinceLayout;
    public TextView provinceText, airText;
    /**
     * Reset to null whenever a new airport is picked and set again only when that airport's detail
     * reply arrives, so the buy check fails in between.
     */
    private AirPortDetailBean airportDetail;
    /**
     * Starts as the launching intent's extra and is replaced by each airport pick; it keys the
     * detail request and is passed on to payment.
     */
    private String airportId;
    private String provinceCid;
    /**
     * Set only by the date dialog callback; passed to payment as the flight date.
     */
    private String startTime;
    private TextView startTimeText;
    private View backView;
    private EditText flightInfoEdit;
    /**
     * Rebuilt on every showPopup call; onItemClick dismisses whichever popup was opened last.
     */
    private PopupWindow popupWindow;

    private final String logTag = "BoardingCheckActivity";

    /**
     * Holds only the airports from the last list reply whose boarding status is 1; while it is
     * empty the airport row refuses to open.
     */
    public List<AirportKV> airports = new ArrayList<>();
    int pageIndex = 1;
    protected BGARefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boarding);
        // Read before the views are set up, so an airport id passed by the caller is kept even
        // though nothing here requests its detail.
        airportId = getIntent().getStringExtra(AppConstants.EXTRA_AIRPORT_ID);
        // Views must be found before bindListeners attaches listeners to them.
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the popup list is handled; selectType, set when the popup opened, tells whether its
        // items are airports (0) or provinces (1).
        if (parent == listView) {
            switch (selectType) {
                case 0:
                    AirportKV data = (AirportKV) parent.getItemAtPosition(position);
                    airText.setText(data.getAirportName());
                    airportId = data.getAirportId();
                    // Cleared so a purchase cannot go ahead with the previous airport's fee before
                    // the new detail arrives.
                    airportDetail = null;
                    requestAirportDetail();
                    break;
                case 1:
                    CommProviceBean.DataEntity datax = (CommProviceBean.DataEntity) parent.getItemAtPosition(position);
                    provinceText.setText(datax.getName());
                    provinceCid = datax.getCid();
                    // A new province drops the old airports and airport name, so the airport row
                    // stays blocked until the new list reply refills airports.
                    airports.clear();
                    airText.setText("");
                    requestAirportList();
                    break;
            }
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_airInfo:
                // The airport row opens only after a province is chosen and its filtered airport
                // list is non-empty; otherwise a toast explains why.
                if (provinceText.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择省份");
                } else if (airports.isEmpty()) {
                    ToastUtil.show(this, "暂无场站支持该服务");
                } else {
                    showPopup(v);
                }
                break;
            case R.id.rel_provice:
                showPopup(v);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_buy:
                // An empty stored login key means nobody is logged in, so the user is sent to
                // login with a buy-source marker instead of continuing.
                if (SpUtil.getString(AppConstants.LOGIN_KEY, "", this).equals("")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra(AppConstants.LOGIN_SOURCE, AppConstants.SOURCE_BUY);
                    startActivity(intent);
                } else {
                    String flightinfo = flightInfoEdit.getText().toString();
                    String train = airText.getText().toString();
                    // Checks run in order: airport (name and loaded detail), flight info, then
                    // date. The first missing item shows a toast and stops.
                    if (airText.getText().toString().equals("") || airportDetail == null) {
                        ToastUtil.show(this, "请选择机场");
                    } else if (flightinfo.equals("")) {
                        ToastUtil.show(this, "请输入航班信息");
                    } else if (startTimeText.getText().toString().equals("")) {
                        ToastUtil.show(this, "请选择航班日期");
                    } else {
                        Intent intent = new Intent(BoardingCheckActivity.this, BoardingOrderPayActivity.class);
                        intent.putExtra(AppConstants.EXTRA_AIRPORT_NAME, train);
                        intent.putExtra(AppConstants.EXTRA_FLIGHT_INFO, flightinfo);
                        intent.putExtra(AppConstants.EXTRA_AIRPORT_ID, airportId);
                        // The fee comes from the loaded detail, which is why a null airportDetail
                        // must block the purchase above.
                        intent.putExtra(AppConstants.EXTRA_FEE, String.valueOf(airportDetail.getData().getPt_boardp_fee()));
                        intent.putExtra(AppConstants.EXTRA_FLIGHT_DATE, startTime);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rel_start_time:
                showDateDialog(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected() {
                        // The dialog's aptDateText value becomes startTime and is shown in the
                        // start time row.
                        startTime = aptDateText;
                        startTimeText.setText(startTime);
                    }
                });
                break;
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Nothing is fetched. Loading-more state is ended 1000 ms later on the refreshLayout
        // field, not on the parameter.
        com.zalrolix.vip.user.view.refreshlayout.DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                BoardingCheckActivity.this.refreshLayout.endLoadingMore();
            }
        }, 1000);
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    /**
     * 点击弹出选择框的方法
     *
     */
    private void showPopup(View v) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.list_select_type_popupwindow_common, null);
        // A fresh popup is built on each call and sized to the width of the tapped row.
        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(v.getWidth());
        popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches pass through to the popup as usual.
                return false;
            }
        });
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources()
                .getDrawable(R.color.transparent));
        // Shown just below the anchor row, 10 pixels down.
        popupWindow.showAsDropDown(v, 0, 10);
        popupWindow.update();
        listView = (ListView) contentView.findViewById(R.id.lv_select_type);
        // The anchor row decides which adapter and data the list shows and what selectType later
        // tells onItemClick.
        if (v == airInfoLayout) {
            selectType = 0;
            listView.setAdapter(airportAdapter);
            airportAdapter.setAirports(airports);
            airportAdapter.notifyDataSetChanged();
        } else if (v == provinceLayout) {
            selectType = 1;
            listView.setAdapter(provinceAdapter);
            provinceAdapter.setData(provinceList);
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing started in onResume.
        MobclickAgent.onPageEnd("BoardingCheckActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BoardingCheckActivity");
        MobclickAgent.onResume(this);
    }

    private void initViews() {
        // Assigns the inherited context, topButton, errorView, topView and contentView fields
        // along with this screen's own views.
        context = this;
        TextView barTitle = (TextView) findViewById(R.id.bar_title);
        barTitle.setText(R.string.substitute_boarding);
        TextView centerText = (TextView) findViewById(R.id.tv_title_info);
        centerText.setText(R.string.substitute_boarding);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        backView = findViewById(R.id.btn_back);
        backView.setVisibility(View.VISIBLE);
        topButton = (Button) findViewById(R.id.try_again);
        errorView = findViewById(R.id.netWork_tip);
        topView = findViewById(R.id.progressbar_normal);
        contentView = findViewById(R.id.content);
        feeText = (TextView) findViewById(R.id.tv_price);
        timeText = (TextView) findViewById(R.id.tv_time);
        serviceDesText = (TextView) findViewById(R.id.tv_service_des);
        provinceText = (TextView) findViewById(R.id.tv_provice);
        airText = (TextView) findViewById(R.id.tv_air);
        detailWeb = (WebView) findViewById(R.id.detail);
        buyButton = (Button) findViewById(R.id.btn_buy);
        flightInfoEdit = (EditText) findViewById(R.id.edit_flight_info);
        setInputTypeNoCaps(this, flightInfoEdit);
        airInfoLayout = (RelativeLayout) findViewById(R.id.rel_airInfo);
        provinceLayout = (RelativeLayout) findViewById(R.id.rel_provice);
        airportAdapter = new AirportSpinnerAdapter(this);
        provinceAdapter = new ProvinceAdapter(this);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        // The end-time flag and row are hidden because only one flight date is collected.
        TextView endFlagText = (TextView) findViewById(R.id.tv_dao);
        endFlagText.setVisibility(View.GONE);
        RelativeLayout endLayout = (RelativeLayout) findViewById(R.id.rel_end_time);
        endLayout.setVisibility(View.GONE);
        StatusBarUtil.adjustTitleBar(findViewById(R.id.title_layout), this, 10);
        serviceDesText.setText(R.string.des_board);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        topButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        airInfoLayout.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);

        RelativeLayout startLayout = (RelativeLayout) findViewById(R.id.rel_start_time);
        startLayout.setOnClickListener(this);
        // The watcher receives both the edit field and this activity.
        flightInfoEdit.addTextChangedListener(new FlightInfoWatcher(flightInfoEdit, this));
    }

    private void requestAirportDetail() {
        CommonSend commonSend = CommonSend.getInstance(this);

        // Keys and values are parallel arrays; the same index pairs a parameter name with its
        // value.
        String[] keys = {"airportId"};
        String[] values = {airportId};
        // The RequestType tag is what handleResponse switches on to tell this reply from the
        // airport list reply.
        commonSend.send(null, ApiEndpoint.API_Get_AirportDInfo, keys, values, this, RequestType.AIRPORT_DETAIL_INFO);
    }

    private void requestAirportList() {

        CommonSend commonSend = CommonSend.getInstance(this);
        String[] keys = {"province"};
        String[] values = {provinceCid};
        commonSend.send(null, ApiEndpoint.API_Get_AirportBaseList, keys, values, this, RequestType.AIRPORT_BOARDING);


    }

    /**
     * A reply with success false is ignored silently. A successful one is parsed once as
     * BaseResponse for token and code, then again as the bean for its request type.
     */
    public void handleResponse(String result, boolean success, RequestType requestType) {
        if (success) {
            BaseResponse baseResponse = (BaseResponse) JsonUtil.fromJson(result, BaseResponse.class, 65537);
            // A new access token is saved whenever the reply carries one, even when the code is
            // non-zero.
            if (baseResponse.getAccessToken() != null) {
                SpUtil.putString(AppConstants.ACCESS_TOKEN, baseResponse.getAccessToken(), this);
            }
            // The raw response carries the access token, so only the request type is logged.
            Log.e("机场详细信息 ==", String.valueOf(requestType));

            // Code 0 means success; any other code shows a message instead of updating data.
            if (baseResponse.getCode() == 0) {

                switch (requestType) {

                    case AIRPORT_DETAIL_INFO:
                        airportDetail = (AirPortDetailBean) JsonUtil.fromJson(result, AirPortDetailBean.class, 65537);
                        if (airportDetail != null) {
                            showAirportDetail();
                        }
                        break;

                    case AIRPORT_BOARDING:
                        AirportBean transportTypeInfoBean = (AirportBean) JsonUtil.fromJson(result, AirportBean.class, 65537);
                        if (transportTypeInfoBean != null && transportTypeInfoBean.getData() != null) {
                            airports.clear();
                            for (int i = 0; i < transportTypeInfoBean.getData().size(); i++) {
                                // Keeps only airports with boarding status 1; for example,
                                // statuses 1, 0, 1 leave two airports in the list.
                                if (transportTypeInfoBean.getData().get(i).getPt_bordp_status() == 1) {
                                    airports.add(transportTypeInfoBean.getData().get(i));
                                }
                            }

                        }
                        break;

                }
            } else {
                // Code 5401 shows a fixed string resource; every other non-zero code shows the
                // server's message.
                if (baseResponse.getCode() == 5401) {
                    ToastUtil.show(this, R.string.code_5401);
                } else {
                    ToastUtil.show(this, baseResponse.getMessage());
                }
            }
        }
    }

    private void showAirportDetail() {
        // The fee is shown as a yen sign followed by the raw fee value.
        feeText.setText("￥" + airportDetail.getData().getPt_boardp_fee());

        // A null or empty start or end time is treated as empty, so start "08:00" with a null end
        // shows "08:00-".
        String startime = "";
        if (airportDetail.getData().getPt_bordp_stime() != null && !airportDetail.getData().getPt_bordp_stime().equals("")) {
            startime = airportDetail.getData().getPt_bordp_stime();
        }
        String endtime = "";
        if (airportDetail.getData().getPt_bordp_etime() != null && !airportDetail.getData().getPt_bordp_etime().equals("")) {
            endtime = airportDetail.getData().getPt_bordp_etime();
        }
        timeText.setText(startime + "-" + endtime);
        // When both times are missing the text is cleared, so a lone "-" is never shown.
        if ((airportDetail.getData().getPt_bordp_stime() == null || airportDetail.getData().getPt_bordp_stime().equals("")) &&
                (airportDetail.getData().getPt_bordp_etime() == null || airportDetail.getData().getPt_bordp_etime().equals(""))) {
            timeText.setText("");
        }
    }


}
