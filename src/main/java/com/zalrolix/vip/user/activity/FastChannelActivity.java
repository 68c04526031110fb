/*
 * Runs the VIP channel booking screen: the user picks a province, then an airport offering the
 * channel, enters a flight code and picks a date, then moves on to the payment screen. Picking a
 * province clears the airport list and requests that province's airports; the response handler
 * keeps only airports whose VIP channel status is 1. Picking an airport clears the loaded detail
 * and requests it again, and the reply fills in the fee and service hours. The state these steps
 * share is airportList, airportDetail, airportId, provinceId and the selectType value that each
 * popup sets before a list item is tapped.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalrolix.vip.user.view.refreshlayout.DelayedRunner;
import com.zalrolix.vip.user.webservice.response.AirPortDetailBean;
import com.zalrolix.vip.user.webservice.response.AirportBean;
import com.zalrolix.vip.user.webservice.response.AirportKV;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:VIP通道（快速通道）
 */
public class FastChannelActivity extends LoadingStateActivity implements View.OnClickListener,
     AdapterView.OnItemClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{

   private TextView timeText,serviceDesText;
   private TextView feeText;
   private View backView;
   private Button buyButton;

   /**
    * Starts as the intent extra (null if the extra is absent) and is replaced on each airport
    * pick; it is the value sent with the detail request and forwarded to the payment screen.
    */
   private  String airportId;
   public TextView proviceText,airText;
   private RelativeLayout airInfoLayout,proviceLayout;
   private WebView detailWebView;
   private EditText flightInfoEdit;
   /**
    * Set only by the date dialog callback and forwarded as the flight date.
    */
   private String startDate;
   private TextView startTimeText;

   protected BGARefreshLayout refreshLayout;
   private PopupWindow popupWindow;
   private String provinceId;
   /**
    * Filled by handleResponse with VIP-enabled airports only and cleared on each new province;
    * while it is empty the airport popup will not open.
    */
   public List<AirportKV> airportList = new ArrayList<AirportKV>();
   /**
    * Null until a detail reply is parsed, and reset to null on every airport pick, so Buy refuses
    * until the new airport's detail has arrived.
    */
   private AirPortDetailBean airportDetail;
   int pageIndex = 1;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_fast_channel);
      airportId = getIntent().getStringExtra(AppConstants.AIRPORT_ID);
      initViews();
      initListeners();
      loadData();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }


   private void initViews() {
      appContext = this;
      TextView title = (TextView) findViewById(R.id.bar_title);
      title.setText(R.string.fast_channel);

      TextView informationTextView = (TextView) findViewById(R.id.tv_title_info);
      informationTextView.setText(R.string.vip_channel);
      refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);

      findViewById(R.id.image_right).setVisibility(View.GONE);
      backView = findViewById(R.id.btn_back);
      backView.setVisibility(View.VISIBLE);

      topButton = (Button) findViewById(R.id.try_again);
      emptyView = findViewById(R.id.netWork_tip);
      contentView = findViewById(R.id.progressbar_normal);
      topView = findViewById(R.id.content);
      proviceText = (TextView) findViewById(R.id.tv_provice);
      airText = (TextView) findViewById(R.id.tv_air);
      detailWebView = (WebView) findViewById(R.id.detail);
      buyButton = (Button) findViewById(R.id.btn_buy);
      airInfoLayout = (RelativeLayout) findViewById(R.id.rel_airInfo);
      proviceLayout = (RelativeLayout) findViewById(R.id.rel_provice);

      feeText = (TextView) findViewById(R.id.tv_price);
      flightInfoEdit = (EditText) findViewById(R.id.edit_flight_info);
      setInputTypeNoCaps(this,flightInfoEdit);
      timeText = (TextView) findViewById(R.id.tv_time);
      serviceDesText = (TextView) findViewById(R.id.tv_service_des);
      airportAdapter = new AirportSpinnerAdapter(this);
      provinceAdapter = new ProvinceAdapter(FastChannelActivity.this);

      startTimeText = (TextView) findViewById(R.id.tv_start_time);
      // Only a start date is collected, so the tv_dao label and the end-time row are hidden.
      TextView textDao = (TextView) findViewById(R.id.tv_dao);
      textDao.setVisibility(View.GONE);
      RelativeLayout endTimeLayout = (RelativeLayout) findViewById(R.id.rel_end_time);
      endTimeLayout.setVisibility(View.GONE);
      final View titleView = findViewById(R.id.title_layout);
      StatusBarUtil.adjustTitleBar(titleView, this,10);
      serviceDesText.setText(R.string.des_fast);
   }

   private void initListeners() {

      backView.setOnClickListener(this);
      topButton.setOnClickListener(this);
      buyButton.setOnClickListener(this);
      airInfoLayout.setOnClickListener(this);
      proviceLayout.setOnClickListener(this);
      RelativeLayout startTimeLayout = (RelativeLayout) findViewById(R.id.rel_start_time);
      startTimeLayout.setOnClickListener(this);
      // Flight input is watched as it is typed; setInputTypeNoCaps was applied to the same field
      // in initViews.
      flightInfoEdit.addTextChangedListener(new FlightInfoWatcher(flightInfoEdit,this));
   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.btn_back:
            finish();
            break;

         // An empty saved login token sends the user to login, tagged with this screen as the
         // source. Otherwise airport, flight code and date are checked in that order, and the
         // first failure shows a toast and returns.
         case R.id.btn_buy:
            String token = SpUtil.getString(AppConstants.LOGIN_TOKEN, "", this);
            if (token.equals("")) {
               Intent intent = new Intent(this, LoginActivity.class);
               intent.putExtra(AppConstants.LOGIN_SOURCE, AppConstants.SOURCE_FAST_CHANNEL);
               startActivity(intent);
            } else {
               String flightCode = flightInfoEdit.getText().toString();
               String airportName = airText.getText().toString();
               // Both checks are needed: the airport label is set at once on a pick, while
               // airportDetail stays null until its reply arrives, and the fee below is read from
               // it.
               if (airText.getText().toString().equals("") || airportDetail == null){
                  ToastUtil.show(FastChannelActivity.this,"请选择机场");
                  return;
               }
               if (flightCode.equals("")){
                  ToastUtil.show(FastChannelActivity.this,"请输入航班信息");
                  return;
               }
               Log.e("airportName ==", airportName );
               Log.e("airportId ==",airportId);
               // Tests the label rather than startDate; the date callback sets both together.
               if (startTimeText.getText().toString().equals("")){
                  ToastUtil.show(FastChannelActivity.this,"请选择航班日期");
                  return;
               }
               Intent intent = new Intent(this, FastChannelPayActivity.class);
               intent.putExtra(AppConstants.AIRPORT_NAME, airportName);
               intent.putExtra(AppConstants.AIRPORT_ID, airportId);
               intent.putExtra(AppConstants.FLIGHT_INFO, flightCode);
               intent.putExtra(AppConstants.FLIGHT_DATE, startDate);
               intent.putExtra(AppConstants.SERVICE_FEE, String.valueOf(airportDetail.getData().getVip_channel_fee()));
               startActivity(intent);
            }
            break;
         // The airport list opens only once a province is chosen and at least one VIP airport came
         // back for it; an empty list also covers a reply that has not arrived yet.
         case R.id.rel_airInfo:
            if (proviceText.getText().toString().equals("")){
               ToastUtil.show(FastChannelActivity.this,"请选择省份");
               return;
            }
            if (airportList.isEmpty()){
               ToastUtil.show(FastChannelActivity.this,"暂无场站支持该服务");
               return;
            }
            showAirportPopup(view);

            break;

         case R.id.rel_provice:
            // The province popup opens without checks and lists provinceList.
            showAirportPopup(view);
            break;

         case R.id.rel_start_time:
            showDateDialog(new OnDateSelectedListener() {
               @Override
               public void onDateSelected() {
                  // aptTimeText holds the date chosen in the dialog when this callback runs.
                  startDate = aptTimeText;
                  startTimeText.setText(startDate);
               }
            });
            break;
      }
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

      // Only taps in the popup list are handled; selectType, set when the popup was built, decides
      // the item's type: 0 for an airport, 1 for a province.
      if (adapterView == listView) {

         switch (selectType) {
            case 0:
               AirportKV bean = (AirportKV) adapterView.getItemAtPosition(position);
               airText.setText(bean.getAirportName());
               airportId = bean.getAirportId();
               // Cleared before the request so a reply for the old airport can't be used with the
               // new name.
               airportDetail = null;
               requestAirportDetail();
               break;
            case 1:
               CommProviceBean.DataEntity  provice = (CommProviceBean.DataEntity) adapterView.getItemAtPosition(position);
               proviceText.setText(provice.getName());
               provinceId = provice.getCid();
               // The old airport label is emptied along with the list. airportDetail is left as it
               // was, but the empty label still makes Buy refuse until a new airport is picked.
               airportList.clear();
               airText.setText("");
               requestAirportList();
               break;
         }
         // Runs for both selection types, so every pick closes the popup.
         popupWindow.dismiss();
      }
   }

   /**
    * Builds a new popup on each call, as wide as the tapped row and dropped 10 px below it. The
    * touch interceptor returns false, so touches keep their default handling. Being focusable and
    * outside-touchable with a background set lets a tap outside dismiss it.
    */
   private void showAirportPopup(View view) {
      LayoutInflater layoutInflater = LayoutInflater.from(this);
      View popupView = layoutInflater.inflate(R.layout.list_select_type_popupwindow_common, null);
      popupWindow = new PopupWindow(popupView);
      popupWindow.setWidth(view.getWidth());
      popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setTouchInterceptor(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {

            return false;
         }
      });
      popupWindow.setFocusable(true);
      popupWindow.setOutsideTouchable(true);
      popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
      popupWindow.showAsDropDown(view, 0, 10);

      popupWindow.update();

      listView = (ListView) popupView.findViewById(R.id.lv_select_type);
      // The adapter is chosen by which row anchored the popup. The airport adapter gets
      // airportList only here, so it shows the list as it stood when the popup opened.
      if (view == airInfoLayout) {
         selectType = 0;
         listView.setAdapter(airportAdapter);
         airportAdapter.setAirports(airportList);
         airportAdapter.notifyDataSetChanged();
      } else if (view == proviceLayout) {
         selectType = 1;
         listView.setAdapter(provinceAdapter);
         provinceAdapter.setData(provinceList);
      }
      listView.setOnItemClickListener(this);
   }

   private void requestAirportDetail() {
      CommonSend httpSend = CommonSend.getInstance(this);
      // Names and values are parallel arrays: index 0 of each forms one request parameter.
      String[] nameFileds = new String[]{"airportId"};
      String[] valuesFields = new String[]{airportId};

      // The RequestType tag is what handleResponse switches on to choose the parser.
      httpSend.send(null, ApiEndpoint.API_Get_AirportDInfo, nameFileds, valuesFields, this, RequestType.AIRPORT_DETAIL_CHANNEL);
   }

   private void requestAirportList() {
      CommonSend httpSend = CommonSend.getInstance(this);
      String[] nameFileds = new String[]{"province"};
      String[] valuesFields = new String[]{provinceId};

      httpSend.send(null, ApiEndpoint.API_Get_AirportBaseList, nameFileds, valuesFields, this, RequestType.AIRPORT_VIP_CHANNEL);
   }

   /**
    * The fee is shown with a currency prefix and the hours as "start-end". An empty start or end
    * leaves that side blank, so stime "08:00" with no etime shows "08:00-". When both are empty
    * the field is cleared, so no lone dash is shown.
    */
   private void showAirportDetail() {
       feeText.setText("￥"+airportDetail.getData().getVip_channel_fee());
       String sStime="";
       String eStime="";
      if(airportDetail.getData().getVip_channel_stime()!=null&&!airportDetail.getData().getVip_channel_stime().equals("")){
         sStime=airportDetail.getData().getVip_channel_stime();
      }
      if(airportDetail.getData().getVip_channel_etime()!=null&&!airportDetail.getData().getVip_channel_etime().equals("")){
         eStime=airportDetail.getData().getVip_channel_etime();
      }
      timeText.setText(sStime+"-"+eStime);
      if ((airportDetail.getData().getVip_channel_stime() == null||
              airportDetail.getData().getVip_channel_stime().equals(""))
                      &&(airportDetail.getData().getVip_channel_etime() == null|| "".equals(airportDetail.getData().getVip_channel_etime()))){
         timeText.setText("");
      }
      serviceDesText.setText(R.string.des_fast);
   }

   /**
    * Pull-to-refresh does nothing on this screen.
    */
   @Override
   public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

   }

   /**
    * Load-more has no data to fetch here; the indicator is simply ended after 1000 ms.
    */
   @Override
   public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
      //上拉加载更多
      DelayedRunner.runDelayed(new Runnable() {
         @Override
         public void run() {
            refreshLayout.endLoadingMore();
         }
      }, 1000);
      // Returning false reports that no more data will load.
      return false;
   }

   /**
    * Replies that are not successful are ignored. On success, a returned access token is saved
    * first, whatever the code. Code 0 is then parsed by request type, 5401 shows its own string
    * resource, and any other code shows the server's message.
    */
   public void handleResponse(String content, boolean success,RequestType requestType) {
      if (success) {
         BaseResponse backResult = (BaseResponse) JsonUtil.fromJson(content, BaseResponse.class, 65537);

         if (backResult.getAccessToken() != null) {
            //refresh token
            SpUtil.putString(AppConstants.ACCESS_TOKEN, backResult.getAccessToken(), this);
         }
         if (backResult.getCode() == 0) {
            switch (requestType) {

               case AIRPORT_DETAIL_CHANNEL:
                  airportDetail = (AirPortDetailBean) JsonUtil.fromJson(content, AirPortDetailBean.class, 65537);
                  // A parse that yields null leaves airportDetail null, so Buy stays blocked.
                  if (airportDetail != null) {
                     showAirportDetail();
                  }
                  break;
               case AIRPORT_VIP_CHANNEL:
                  AirportBean airportBeanList = (AirportBean) JsonUtil.fromJson(content, AirportBean.class, 65537);
                  if (airportBeanList!=null&&airportBeanList.getData()!= null) {
                     // The old list is replaced only when the parsed reply has data. Airports are
                     // filtered by status: statuses 1, 0, 1 keep the first and third. If none
                     // pass, the list stays empty and the airport row shows the no-airport toast.
                     airportList.clear();

                     //显示有VIP通道的数据
                     for (int i = 0; i < airportBeanList.getData().size(); i++) {
                        if(airportBeanList.getData().get(i).getVip_channel_status()==1){
                           airportList.add( airportBeanList.getData().get(i));
                        }
                     }
                  }
                  break;
            }
         }else if (backResult.getCode()==5401){
            ToastUtil.show(FastChannelActivity.this,R.string.code_5401);
         }  else {
            ToastUtil.show(this, backResult.getMessage());
         }
      }
   }
}
