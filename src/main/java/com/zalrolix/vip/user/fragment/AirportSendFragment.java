/*
 * Books an airport drop-off, where the user is taken to the airport for a flight. It follows the
 * same steps as the pickup screen: a province, then an airport from that province, a time, a
 * flight and a boarding address. onCreateView finds the views, attaches listeners and calls
 * loadProvinces. Picking a province clears the airport choice and calls loadAirports with the new
 * id, and onResponse keeps the usable airports. submitOrder checks the fields and posts the order
 * with service type 2. A code-0 reply stores travel status 4 and opens the success screen.
 */
package com.zalrolix.vip.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.AirportSpinnerAdapter;
import com.zalrolix.vip.user.adapter.ProvinceAdapter;
import com.zalrolix.vip.user.activity.AppointmentSuccessActivity;
import com.zalrolix.vip.user.callback.FlightInfoWatcher;
import com.zalrolix.vip.user.callback.OnDateSelectedListener;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.AirportBean;
import com.zalrolix.vip.user.webservice.response.AirportKV;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 机场送机
 */
public class AirportSendFragment extends BaseFragment2 implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private View rootView;
    private TextView airportView;
    private TextView pickTimeView;
    private RelativeLayout airInfoLayout;
    private RelativeLayout proviceLayout;
    private EditText flightInfoEdit; //航班信息

    private int selectedPosition = 0;
    /**
     * showPopup replaces this with each call; onItemClick handles taps only when they come from
     * the list currently held here.
     */
    public ListView optionList;
    /**
     * Filled by onResponse with the airports of the chosen province whose status is 1. The airport
     * popup shows it, and onItemClick indexes it by row position.
     */
    public List<AirportKV> airports = new ArrayList<>();
    private String airportName;
    private String pickTime;
    private String airportId;
    private TextView proviceView;
    private EditText sendAddressEdit; //上机地点

    /**
     * An empty string means no province is picked yet, and onClick then refuses to open the
     * airport list.
     */
    private String provinceId = "";
    private String flightNumber;
    private String sendAddress;
    private PopupWindow popupWindow;
    private ProvinceAdapter proviceAdapter;
    private AirportSpinnerAdapter airportAdapter;
    /**
     * 初始化控件
     */
    private void initViews() {
        airportView = (TextView) rootView.findViewById(R.id.tv_air_pick);
        proviceView = (TextView) rootView.findViewById(R.id.tv_provice_pick);
        pickTimeView = (TextView) rootView.findViewById(R.id.tv_pick_time);
        flightInfoEdit = (EditText) rootView.findViewById(R.id.edit_pick_flight_info);
        setupUI(getActivity(), flightInfoEdit);
        airInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rel_airInfo_pick);
        proviceLayout = (RelativeLayout) rootView.findViewById(R.id.rel_provice_pick);
        sendAddressEdit = (EditText) rootView.findViewById(R.id.edit_send_address);
        airportAdapter = new AirportSpinnerAdapter(getActivity());
        proviceAdapter = new ProvinceAdapter(getActivity());
    }

    /**
     * 添加事件监听
     */
    private void initListeners() {
        rootView.findViewById(R.id.rel_airInfo_pick).setOnClickListener(this);
        rootView.findViewById(R.id.rel_provice_pick).setOnClickListener(this);
        rootView.findViewById(R.id.rel_pick_time).setOnClickListener(this);
        flightInfoEdit.addTextChangedListener(new FlightInfoWatcher(flightInfoEdit, getActivity()));
    }

    /**
     * 显示选择列表弹窗
     * @param v
     */
    private void showPopup(View v) {
        // Each call inflates a new layout, PopupWindow and ListView, so optionList and popupWindow
        // always refer to the latest popup.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_select_type_popupwindow_common, null);
        popupWindow = new PopupWindow(view);

        // The width matches the tapped row, and the list drops 10 pixels below it.
        popupWindow.setWidth(v.getWidth());
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The interceptor returns false, so touches reach the popup's usual handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Focusable and outside-touchable with a background set lets a tap outside close the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.showAsDropDown(v, 0, 10);
        popupWindow.update();
        optionList = (ListView) view.findViewById(R.id.lv_select_type);
        // selectType is 0 for the airport list and 1 for the province list; onItemClick uses it to
        // decide how to read the tapped row.
        if (v == airInfoLayout) {
            selectType = 0;
            optionList.setAdapter(airportAdapter);
            airportAdapter.setAirports(airports);
        } else if (v == proviceLayout) {
            selectType = 1;
            optionList.setAdapter(proviceAdapter);
            proviceAdapter.setData(provinces);
        }
        optionList.setOnItemClickListener(this);
    }

    /**
     * 订单提交
     */
    public void submitOrder() {
        // Checks run flight, time, address, province, airport, and only the first empty field is
        // reported. The request goes out only when all five are filled.
        if (flightInfoEdit.getText().toString().equals("")) {
            ToastUtil.show(getActivity(),"请填写航班信息");
        } else if (pickTimeView.getText().toString().equals("")) {
            ToastUtil.show(getActivity(),"请选择时间");
        } else if (sendAddressEdit.getText().toString().equals("")) {
            ToastUtil.show(getActivity(),"请填写上机地点");
        }else if (proviceView.getText().toString().equals("")){
            ToastUtil.show(getActivity(),"请选择省份");
        } else if (airportView.getText().toString().equals("")) {
            ToastUtil.show(getActivity(),"请选择机场");
        } else {
            //发起网络请求
            airportName = airportView.getText().toString();
            flightNumber = flightInfoEdit.getText().toString();
            sendAddress = sendAddressEdit.getText().toString();
            Log.i("机场-送机", airportName);
            Log.i("航班信息-送机", flightNumber);
            Log.i("用车时间-送机", pickTime);
            Log.i("下机地点-送机", sendAddress);
            StringEntity entity = null;
            Map<String, Object> params = new HashMap<>();
            String user_id = SpUtil.getString(AppConstants.USER_ID, "", getActivity());
            String user_name = SpUtil.getString(AppConstants.USER_NAME, "", getActivity());
            String user_phone = SpUtil.getString(AppConstants.USER_PHONE, "", getActivity());
            params.put(AppConstants.PARAM_USER_ID, user_id);
            params.put(AppConstants.PARAM_USER_NAME, user_name);
            params.put(AppConstants.PARAM_USER_PHONE, user_phone);
            params.put(AppConstants.PARAM_AIRPORT_ID, airportId);
            params.put(AppConstants.PARAM_AIRPORT_NAME, airportName);
            params.put(AppConstants.PARAM_FLIGHT_NUM, flightInfoEdit.getText().toString());
            // Service type 2 marks a drop-off; the pickup screen sends 1 to the same endpoint.
            params.put(AppConstants.PARAM_SERVICE_TYPE, 2);
            params.put(AppConstants.PARAM_ADDRESS, sendAddress);
            params.put(AppConstants.PARAM_COUNT, 1);
            // pickTime is written alongside pickTimeView in the time callback. The 1000L factor
            // converts seconds to milliseconds as a long, so 1,800,000,000 s is sent as
            // 1,800,000,000,000 ms with no int overflow.
            params.put(AppConstants.PARAM_USE_TIME, DateUtil.toSeconds(pickTime) * 1000L);

            Log.e(" airport_name==", airportName);
            Log.e(" airportId==", airportId);
            Log.e(" flight_num==", flightInfoEdit.getText().toString());
            Log.e(" user_id==", user_id);
            Log.e(" user_name==", user_name);
            Log.e(" user_phone==", user_phone);
            params.put(AppConstants.TRAVEL_STATUS, 4);
            try {
                // The body is the parameter map as UTF-8 JSON, and the reply comes back to
                // onResponse as ORDER_CREATE_SEND. UTF-8 is always available in Java, so the catch
                // should not run.
                entity = new StringEntity(JsonUtil.toJson(params), "utf-8");
                CommonSend.getInstance(getActivity()).send(entity, ApiEndpoint.API_CreateOrder, null, null,
                        this, RequestType.ORDER_CREATE_SEND);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pick_send_layout, container, false);
        // initViews runs before initListeners because the listeners attach to the views it looks
        // up.
        initViews();
        initListeners();
        loadProvinces();
        return rootView;
    }

    public void onResponse(String rsp, boolean success, RequestType requestType) {
        // Failed requests do nothing here. A successful body is read as BaseResponse for its code.
        // Code 0 is handled per request type; any other code toasts the server's message.
        if (success) {
            BaseResponse response = JsonUtil.fromJson(rsp, BaseResponse.class, 65537);
            Log.e("接送机 ==", rsp);
            if (response.getCode() == 0) {
                switch (requestType) {
                    case ORDER_CREATE_SEND:
                        Log.i("接送机订单 ==", rsp);
                        //跳转到预约成功界面
                        Intent intent = new Intent(getActivity(), AppointmentSuccessActivity.class);
                        intent.putExtra(AppConstants.EXTRA_SUCCESS_TEXT, getString(R.string.yuyue_send_success));
                        // 保存出行状态
                        SpUtil.putInt(AppConstants.TRAVEL_STATUS, 4, getActivity());
                        // Travel status 4 is saved before the success activity starts, the same
                        // value the order carried.
                        startActivity(intent);
                        break;
                    case AIRPORT_SENDUP:
                        // The same body is parsed again as AirportBean to read the airport
                        // entries.
                        AirportBean bean = JsonUtil.fromJson(rsp, AirportBean.class, 65537);
                        // 首先清空列表
                        if (bean != null && bean.getData() != null) {
                            // The province change already emptied the list, so a missing payload
                            // leaves it empty, and the airport row then reports that no station
                            // offers the service.
                            airports.clear();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // Entries are kept only when this status is 1. Four airports with
                                // statuses 1, 1, 0 and 0 give a list of two.
                                if (bean.getData().get(i).getVip_pickup_status()==1){
                                    airports.add(bean.getData().get(i));
                                }
                            }
                        }
                        break;
                }
            }else {
                ToastUtil.show(getActivity(), response.getMessage());
            }
        }
    }

    /**
     * 发起网络请求，根据选择的省份加载机场列表
     * @param provinceId
     */
    public void loadAirports(String provinceId) {
        // The parameter, not the field, is sent as the "province" value; onItemClick passes the id
        // it has just stored. The reply is tagged AIRPORT_SENDUP.
        CommonSend.getInstance(getActivity()).send(null, ApiEndpoint.API_Get_AirportBaseList,
                new String[]{"province"}, new String[]{provinceId}, this, RequestType.AIRPORT_SENDUP);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_pick_time:
                showTimePicker(getActivity(), getActivity(), new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected() {
                        // The picker's selectedTime is copied only when a choice is reported, and
                        // the field and label change together.
                        pickTime = selectedTime;
                        pickTimeView.setText(pickTime);
                    }
                });
                break;
            case R.id.rel_airInfo_pick:
                if(provinceId.equals("")){
                    ToastUtil.show(getActivity(),"请选择省份");
                }else {
                    // The list is also empty while the airport request has not yet returned, so
                    // the toast shows then too.
                    if (airports.isEmpty()) {
                        ToastUtil.show(getActivity(), "暂无场站支持该服务");
                    }else {
                        showPopup(view);
                    }
                }
                break;
            case R.id.rel_provice_pick:
                showPopup(view);
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView == optionList) {
            switch (selectType) {
                case 0:
                    // The position indexes airports directly because that list backs the airport
                    // adapter.
                    AirportKV kv = airports.get(position);
                    airportView.setText(kv.getAirportName());
                    airportId = kv.getAirportId();
                    break;
                case 1:
                    CommProviceBean.DataEntity provinceBean = (CommProviceBean.DataEntity) adapterView.getItemAtPosition(position);
                    proviceView.setText(provinceBean.getName());
                    provinceId = provinceBean.getCid();
                    // The old airports and label are dropped before the new request. airportId
                    // stays stale until a new airport is picked, but the blank label blocks
                    // submitOrder.
                    airports.clear();
                    airportView.setText("");
                    loadAirports(provinceId);
                    break;
            }
            // Either kind of pick closes the popup that produced it.
            popupWindow.dismiss();
        }
    }
}
