/*
 * Drives a booking screen for an airport battery-car service: the user picks a province, then an
 * airport offering the service, enters flight info and a start and end time, and moves on to a
 * payment screen. Picking a province posts a request for that province's airports, and picking an
 * airport posts a request for its detail. handleResponse then fills airportList or detailBean from
 * the replies, chosen by RequestType. One popup list serves both pickers, and selectType tells
 * onItemClick which kind of row was tapped.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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
import com.zalrolix.vip.user.view.refreshlayout.DelayedRunner;
import com.zalrolix.vip.user.webservice.response.AirPortDetailBean;
import com.zalrolix.vip.user.webservice.response.AirportBean;
import com.zalrolix.vip.user.webservice.response.AirportKV;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click, list-item and refresh-layout delegate for its own views, so every listener
 * bound in bindListeners routes back to onClick or onItemClick here.
 */
public class ElectromobileActivity extends LoadingStateActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Set first from the launching intent and replaced each time an airport row is chosen; sent as
     * the airportId key of the detail request and forwarded to the payment screen.
     */
    private String airportId;
    /**
     * Province id taken from the chosen province row and sent under the province key when
     * requesting airports.
     */
    private String provinceId;
    /**
     * Detail of the chosen airport; set to null when a new airport is chosen and filled again only
     * by a successful detail reply, so the buy button refuses to continue while it is null.
     */
    private AirPortDetailBean detailBean;
    private TextView feeText;
    private View backView;
    private Button buyButton;
    private TextView timeText;
    private EditText flightInfoEdit;

    private RelativeLayout airInfoLayout;
    private RelativeLayout provinceLayout;
    public TextView provinceText;
    public TextView airText;
    public TextView startTimeText;
    public TextView endTimeText;
    int pageIndex = 1;
    /**
     * Hold the times last picked in the date dialogs; the buy step reads the shown text views
     * rather than these fields.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Airports offered in the airport popup; cleared on each province choice and refilled only
     * with entries whose battery car status is 1.
     */
    public List<AirportKV> airportList = new ArrayList<AirportKV>();

    /**
     * Created anew on every showPopup call and dismissed by onItemClick after a pick.
     */
    private PopupWindow popupWindow;


    private TextView serviceDesText;

    protected BGARefreshLayout refreshLayout;


    /**
     * 显示弹出框  分两种弹出框
     * 第一种  机场列表
     * 第二种  省份列表
     */
    @SuppressWarnings("deprecation")
    private void showPopup(View v) {
        // The same list layout serves airport and province choices; the anchor view decides which
        // adapter is set below.
        View view = LayoutInflater.from(this).inflate(R.layout.list_select_type_popupwindow_common, null);

        // Builds a fresh popup each time, as wide as the tapped row and dropped 10 pixels below
        // it.
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(v.getWidth());
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // close the popup; the transparent background keeps the list's own look.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        Drawable dr = getResources().getDrawable(R.color.transparent);
        popupWindow.setBackgroundDrawable(dr);
        popupWindow.showAsDropDown(v, 0, 10);
        popupWindow.update();
        // listView is found only here, so onItemClick can match taps against it only after a popup
        // has been shown.
        listView = (ListView) view.findViewById(R.id.lv_select_type);

        // selectType records which list is showing, 0 for airports and 1 for provinces, and
        // onItemClick casts the tapped row by this value.
        if (v == airInfoLayout) {
            selectType = 0;
            listView.setAdapter(airportAdapter);
            airportAdapter.setAirports(airportList);
            airportAdapter.notifyDataSetChanged();
        } else if (v == provinceLayout) {
            selectType = 1;
            listView.setAdapter(provinceAdapter);
            provinceAdapter.setData(provinceList);
        }
        listView.setOnItemClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The airport id is read before building views, and initViews must find the views before
        // bindListeners attaches handlers to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electromobile);
        Intent intent = getIntent();
        airportId = intent.getStringExtra(AppConstants.EXTRA_AIRPORT_ID);
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Finds every view this screen uses and creates both popup adapters; this has to run before
     * bindListeners and before any popup opens.
     */
    private void initViews() {

        context = this;
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.air_electromobile);
        ((TextView) findViewById(R.id.tv_title_info)).setText(R.string.air_electromobile);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        findViewById(R.id.image_right).setVisibility(View.GONE);

        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);

        backView = findViewById(R.id.btn_back);
        backView.setVisibility(View.VISIBLE);
        /**
         * 网络提示语区域
         */
        topButton = (Button) findViewById(R.id.try_again);
        contentView = findViewById(R.id.netWork_tip);
        emptyView = findViewById(R.id.progressbar_normal);
        topView = findViewById(R.id.content);

        provinceText = (TextView) findViewById(R.id.tv_provice);
        buyButton = (Button) findViewById(R.id.btn_buy);
        airText = (TextView) findViewById(R.id.tv_air);
        feeText = (TextView) findViewById(R.id.tv_price);
        flightInfoEdit = (EditText) findViewById(R.id.edit_flight_info);

        setInputTypeNoCaps(this, flightInfoEdit);

        timeText = (TextView) findViewById(R.id.tv_time);
        serviceDesText = (TextView) findViewById(R.id.tv_service_des);
        airInfoLayout = (RelativeLayout) findViewById(R.id.rel_airInfo);

        provinceLayout = (RelativeLayout) findViewById(R.id.rel_provice);

        airportAdapter = new AirportSpinnerAdapter(this);
        provinceAdapter = new ProvinceAdapter(this);

        serviceDesText.setText(R.string.des_elec);
    }

    /**
     * Routes the back, retry, buy, province, airport and both time rows to onClick.
     */
    private void bindListeners() {
        backView.setOnClickListener(this);
        topButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        airInfoLayout.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        findViewById(R.id.rel_start_time).setOnClickListener(this);
        findViewById(R.id.rel_end_time).setOnClickListener(this);
        StatusBarUtil.adjustTitleBar(findViewById(R.id.title_layout), this, 10);
        flightInfoEdit.addTextChangedListener(new FlightInfoWatcher(flightInfoEdit, this));
    }


    /**
     * Asks the server for one airport's detail by airportId; the ELECRO_AIRPORT_DETAIL_INFO tag
     * makes handleResponse parse the reply into detailBean.
     */
    private void requestAirportDetail() {
        CommonSend send = CommonSend.getInstance(this);
        String[] keys = {"airportId"};
        String[] values = {airportId};
        send.send(null, ApiEndpoint.API_Get_AirportDInfo, keys, values, this, RequestType.ELECRO_AIRPORT_DETAIL_INFO);


    }

    /**
     * 请求机场地址
     */
    private void requestAirportList() {
        // Posts provinceId under the key province; the AIRPORT_ELECTROMOBILE tag makes
        // handleResponse rebuild airportList from the reply.
        CommonSend send = CommonSend.getInstance(this);
        String[] keys = {"province"};
        String[] values = {provinceId};
        send.send(null, ApiEndpoint.API_Get_AirportBaseList, keys, values, this, RequestType.AIRPORT_ELECTROMOBILE);

    }

    /**
     * Fills the fee and service hours from detailBean, which must be non-null; handleResponse
     * calls this only after a non-null parse.
     */
    private void showDetailInfo() {
        // A fee of 30 shows as ￥30.
        feeText.setText("￥" + detailBean.getData().getBattery_car_fee());
        // These locals shadow the startTime and endTime fields, so the booked times are left
        // untouched.
        String startTime = "";
        if (detailBean.getData().getBattery_car_stime() != null && !detailBean.getData().getBattery_car_stime().equals("")) {
            startTime = detailBean.getData().getBattery_car_stime();
        }
        String endTime = "";
        if (detailBean.getData().getBattery_car_etime() != null && !detailBean.getData().getBattery_car_etime().equals("")) {
            endTime = detailBean.getData().getBattery_car_etime();
        }
        timeText.setText(startTime + "-" + endTime);
        // With a start of 08:00 and an empty end, the row reads 08:00-; when both are null or
        // empty, the row is cleared rather than showing a lone dash.
        if ((detailBean.getData().getBattery_car_stime() == null || detailBean.getData().getBattery_car_stime().equals(""))
                && (detailBean.getData().getBattery_car_etime() == null || detailBean.getData().getBattery_car_etime().equals(""))) {
            timeText.setText("");
        }
        serviceDesText.setText(R.string.des_elec);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Closes the load-more indicator after 1000 ms; no further data is loaded here.
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                ElectromobileActivity.this.refreshLayout.endLoadingMore();
            }
        }, 1000);
        return false;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_buy: {
                // An empty stored login state sends the user to LoginActivity, tagged with this
                // screen as the source, and stops the purchase.
                String str = SpUtil.getString(AppConstants.LOGIN_STATE_KEY, "", this);
                if (str.equals("")) {
                    Intent in = new Intent(this, LoginActivity.class);
                    in.putExtra(AppConstants.EXTRA_SOURCE_ACTIVITY, AppConstants.SOURCE_ELECTROMOBILE);
                    startActivity(in);
                    return;
                }
                String flightInfo = flightInfoEdit.getText().toString();
                String airportName = airText.getText().toString();
                String startTime = startTimeText.getText().toString();
                String endTime = endTimeText.getText().toString();
                // Checks run in the order airport, flight info, start time, end time, and the
                // first missing item's toast ends the click; detailBean must also be loaded
                // because its fee goes to the payment screen.
                if (airText.getText().toString().equals("") || detailBean == null) {
                    ToastUtil.show(this, "请选择机场");
                    return;
                }
                if (flightInfo.equals("")) {
                    ToastUtil.show(this, "请输入航班信息");
                    return;
                }
                if (startTime.equals("")) {
                    ToastUtil.show(this, "请预约时间");
                    return;
                }
                if (endTime.equals("")) {
                    ToastUtil.show(this, "请预约时间");
                    return;
                }
                // Passes the shown airport name, flight info and times, the current airportId, and
                // the fee as a string.
                Intent intent = new Intent(this, ElectromobilePayActivity.class);
                intent.putExtra(AppConstants.EXTRA_AIR_NAME, airportName);
                intent.putExtra(AppConstants.EXTRA_FLIGHT_NUMBER, flightInfo);
                intent.putExtra(AppConstants.EXTRA_START_TIME, startTime);
                intent.putExtra(AppConstants.EXTRA_END_TIME, endTime);
                intent.putExtra(AppConstants.EXTRA_AIRPORT_ID, airportId);
                intent.putExtra(AppConstants.EXTRA_PRICE, String.valueOf(detailBean.getData().getBattery_car_fee()));
                startActivity(intent);
                break;
            }
            case R.id.rel_provice:
                showPopup(v);
                break;
            case R.id.rel_airInfo:
                // The airport list fills only after a province is chosen and its reply arrives, so
                // both a chosen province and a non-empty airportList are required; an empty list
                // means no airport came back with status 1.
                if (provinceText.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择省份");
                    return;
                }

                if (airportList.isEmpty()) {
                    ToastUtil.show(this, "暂无场站支持该服务");
                    return;
                }
                showPopup(v);
                break;
            case R.id.rel_start_time:
                // The dialog callback copies the inherited aptTimeText into the field and onto the
                // matching text view; start and end are picked independently and not compared
                // here.
                showDateDialog(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected() {
                        startTime = aptTimeText;
                        startTimeText.setText(startTime);
                    }
                });
                break;
            case R.id.rel_end_time:
                showDateDialog(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected() {
                        endTime = aptTimeText;
                        endTimeText.setText(endTime);
                    }

                });
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Only taps on the popup list are handled; selectType says whether the row is an AirportKV
        // or a province entry.
        if (parent == listView) {
            switch (selectType) {
                case 0:
                    AirportKV info = (AirportKV) parent.getItemAtPosition(position);
                    airText.setText(info.getAirportName());
                    // Choosing an airport clears detailBean before requesting the new detail, so
                    // buy stays blocked until that reply arrives.
                    airportId = info.getAirportId();
                    detailBean = null;
                    requestAirportDetail();
                    break;
                case 1:
                    CommProviceBean.DataEntity item = (CommProviceBean.DataEntity) parent.getItemAtPosition(position);
                    provinceText.setText(item.getName());
                    provinceId = item.getCid();
                    // A new province cancels the earlier airport choice, so the list and airport
                    // text are cleared before the new list is requested.
                    airportList.clear();
                    airText.setText("");
                    requestAirportList();
                    break;

                default:
                    break;
            }
            // Closes the popup after either kind of pick.
            popupWindow.dismiss();
        }
    }

    /**
     * Handles replies from both requests: on success it stores any returned access token, then
     * dispatches on type for code 0, shows the fixed message for 5401, or toasts the server
     * message otherwise; failed requests are ignored here.
     */
    public void handleResponse(String response, boolean success, RequestType type) {
        if (success) {

            // The base fields are parsed first so the token and code can be read whatever the
            // request type.
            BaseResponse br = JsonUtil.parse(response, BaseResponse.class, 65537);

            if (br.getAccessToken() != null) {
                SpUtil.putString(AppConstants.ACCESS_TOKEN_KEY, br.getAccessToken(), this);
            }
            Log.e("机场详细信息 ==", String.valueOf(br.getCode()));
            if (br.getCode() == 0) {
                switch (type) {
                    case ELECRO_AIRPORT_DETAIL_INFO:
                        detailBean = JsonUtil.parse(response, AirPortDetailBean.class, 65537);
                        if (detailBean != null) {
                            showDetailInfo();
                        }
                        break;

                    case AIRPORT_ELECTROMOBILE:
                        AirportBean airportBean = JsonUtil.parse(response, AirportBean.class, 65537);
                        if (airportBean != null) {
                            if (airportBean.getData() != null) {
                                // The list is rebuilt from scratch and keeps only entries whose
                                // battery car status is 1; for example, statuses 1, 0, 1 leave two
                                // airports.
                                airportList.clear();
                                for (int i = 0; i < airportBean.getData().size(); i++) {
                                    if (airportBean.getData().get(i).getBattery_car_status() == 1) {
                                        airportList.add(airportBean.getData().get(i));
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if(br.getCode() == 5401) {
				 ToastUtil.show(this,R.string.code_5401);
			} else {
                ToastUtil.show(this, br.getMessage());
            }
        }
    }


}
