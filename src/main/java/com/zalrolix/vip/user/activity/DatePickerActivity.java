/*
 * Base activity holding shared dialog and helper code: a bottom payment chooser, a five-wheel date
 * and time picker, a share sheet, a progress spinner, network error handling and region data
 * loaded from a bundled XML asset. The date path runs showDateDialog, then initDatePicker, then
 * updateSelectedTime on each finished scroll and on confirm, leaving the result in aptTimeText,
 * aptDateText and aptTimeMillis before dateCallback is notified. PayTypeCheckListener keeps the
 * payment choice in payType, while the pay button hands control to the caller's PayCallback.
 * parseProvinceXml fills the province, city and district lookups, and loadCachedProvinces takes
 * the application's cached province list.
 */
package com.zalrolix.vip.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.AirportSpinnerAdapter;
import com.zalrolix.vip.user.adapter.ProvinceAdapter;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.callback.OnDateSelectedListener;
import com.zalrolix.vip.user.callback.PayCallback;
import com.zalrolix.vip.user.datepick.adapter.NumberAdapter;
import com.zalrolix.vip.user.datepick.wheelview.OnWheelChangedListener;
import com.zalrolix.vip.user.datepick.wheelview.OnWheelScrollListener;
import com.zalrolix.vip.user.datepick.wheelview.WheelView;
import com.zalrolix.vip.user.payment.PayManager;
import com.zalrolix.vip.user.payment.RegionXmlHandler;
import com.zalrolix.vip.user.model.region.City;
import com.zalrolix.vip.user.model.region.District;
import com.zalrolix.vip.user.model.region.Province;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.wxpay.WxPayHelper;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.DateUtil;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse1;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class DatePickerActivity extends AppCompatActivity implements OnWheelChangedListener {

	Button confirmButton, cancelButton;
	Button thirdPayButton;

	public RelativeLayout payCloseLayout;
	public RadioGroup payTypeGroup;
	public RadioButton alipayRadio, wechatRadio, unionPayRadio;
	public Dialog payDialog;
	public TextView priceText;
	private OnDateSelectedListener dateCallback;

	/**
	 * Both fields are filled only by updateSelectedTime; aptTimeMillis holds whatever
	 * DateUtil.toSeconds returns for aptTimeText.
	 */
	public long aptTimeMillis;
	public String aptTimeText = "", aptDateText = "";

	/**
	 * Year wheel range: wheel index 0 is MIN_YEAR, so index 94 maps to 2024. These are mutable
	 * statics, so a change affects every instance.
	 */
	public static int MIN_YEAR = 1930;
	public static int MAX_YEAR = 2030;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	public WheelView provinceWheel;
	public WheelView cityWheel;
	public WheelView districtWheel;
	public String selectedProvince, selectedCity, selectedDistrict;
	protected int provinceIndex, cityIndex, districtIndex;

	public Dialog dateDialog;
	public int selectType;
	Context context;

	protected String[] provinceNames;
	/**
	 * Filled by parseProvinceXml with province name to city names, city name to district names,
	 * and district name to district code. Keys are names, so a repeated name keeps only the last
	 * entry put.
	 */
	protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
	protected Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();
	protected Map<String, String> codeByName = new HashMap<String, String>();
	protected String defaultProvinceCode = "";

	/**
	 * Reset to 1 each time showPayDialog runs; PayTypeCheckListener changes it afterwards.
	 */
	public int payType = 1;// 1-微信 2-阿里
	public PayManager payManager = null;
	public WxPayHelper wxPayHelper = null;
	public AirportSpinnerAdapter airportAdapter;
	public ProvinceAdapter provinceAdapter;
	public ListView listView;
	public List<CommProviceBean.DataEntity> provinceList = new ArrayList<CommProviceBean.DataEntity>();
	/**
	 * Page number sent by requestAirports; the shown code never changes it from 1.
	 */
	private int pageNo = 1;

	public com.tencent.mm.opensdk.openapi.IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// super.onCreate.
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		super.onCreate(savedInstanceState);
		context = this;
		StatusBarUtil.setStatusBar(this);

	}

	/**
	 * Maps the checked radio to payType; checking the third radio leaves payType at its previous
	 * value.
	 */
	public class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == wechatRadio.getId()) {
				payType = 1;
			}
			if (checkedId == alipayRadio.getId()) {
				payType = 2;
			}

		}
	}

	/**
	 * The Dialog object is kept across calls, but each call inflates a fresh layout and rebinds
	 * all the view fields, so listeners from an earlier call do not carry over.
	 */
	public void showPayDialog(double price, final Activity context, final PayCallback payCallback) {

		if (payDialog == null) {

			payDialog = new Dialog(this, R.style.head_dialog);
		}
		final View view = LayoutInflater.from(this).inflate(R.layout.pay_dialog_layout, null);
		payCloseLayout = (RelativeLayout) view.findViewById(R.id.btn_c);

		alipayRadio = (RadioButton) view.findViewById(R.id.checkBox_alipay);
		wechatRadio = (RadioButton) view.findViewById(R.id.checkBox_wechat);
		unionPayRadio = (RadioButton) view.findViewById(R.id.checkBox_yl);
		priceText = (TextView) view.findViewById(R.id.tv_pay_price);
		payTypeGroup = (RadioGroup) view.findViewById(R.id.group);
		thirdPayButton = (Button) view.findViewById(R.id.btn_third_pay);

		payDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = payDialog.getWindow();
		window.setWindowAnimations(R.style.mypopwindow_anim_style);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Offsetting the window by the full display height, with full width and wrapped height,
		// pushes the dialog down to the bottom of the screen.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		payDialog.onWindowAttributesChanged(lp);
		payDialog.setCanceledOnTouchOutside(false);
		payDialog.show();
		// Plain double concatenation, so 100.0 shows as "￥100.0" and 12.5 as "￥12.5".
		priceText.setText("￥" + price);

		payCloseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				payDialog.dismiss();
			}
		});
		thirdPayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The activity does not start a payment itself; the caller's callback decides what
				// to do with payType.
				payCallback.onPayClick();
			}
		});

		// The listener is attached before the default radio is checked, so setChecked fires it and
		// payType becomes 1. The explicit assignment below covers the case where that radio was
		// already checked and no event fires.
		payTypeGroup.setOnCheckedChangeListener(new PayTypeCheckListener());
		wechatRadio.setChecked(true);
		payType = 1;

	}

	/**
	 * Not cancelable, so the only way out is the button. It selects tab 1 in the application,
	 * opens MainActivity1 and then finishes this activity.
	 */
	public void showPayFailDialog(final Activity activity) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle("温馨提示");
		alertDialog.setMessage("订单支付失败,去我的订单页面重新支付");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(activity, MainActivity1.class);
				VApplication.getInstance().setCurrentTab(1);

				startActivity(intent);

				dialog.dismiss();
				finish();
			}
		});
		alertDialog.setCancelable(false);
		alertDialog.create().show();

	}

	/**
	 * Uses this activity's own decor-view window token, whatever context is passed.
	 */
	public void hideKeyboard(Context context) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void setInputTypeNoCaps(Context context, EditText text) {

		// The email-address variation of the text class keeps the keyboard from auto-capitalizing.
		text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	protected ProgressDialog progressDialog;

	/**
	 * Each call makes a new spinner and overwrites the field, so dismissProgress only closes the
	 * most recent one. The back key can cancel it; touches outside cannot.
	 */
	public void showProgress(Context context, String notice) {

		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(notice);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Builds a one-key share dialog with title, text, link, image and site name, and reports
	 * results through the given listener. The site name and the final show use this.context, the
	 * activity set in onCreate, while the custom logo uses the context argument.
	 */
	public void showShareDialog(Context context, String shareUrl, String title, String des, PlatformActionListener listener) {

		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(false);
		//设置对话框主题
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		//设置分享的显示模式：对话框
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(title);
		// 标题链接
		oks.setTitleUrl(shareUrl);
		// 分享文本
		oks.setText(des);
		oks.setImageUrl("http://static.share.example/app/ic_launcher.png");
		// 分享链接
		oks.setUrl(shareUrl);
		// 评论
		oks.setComment("分享");
		// 网站名称
		oks.setSite(this.context.getResources().getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl(shareUrl);

		// 地点名称及描述
		oks.setVenueName(title);
		oks.setVenueDescription(des);
		oks.setCallback(listener);
		// 自定义分享按钮，点击不做处理
		oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher), context.getResources().getString(R.string.app_name), new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		oks.show(this.context);
	}

	/**
	 * The listener is stored before the dialog opens; the confirm button acts only when it is
	 * non-null.
	 */
	public void showDateDialog(OnDateSelectedListener dateSelectedListener) {
		this.dateCallback = dateSelectedListener;
		// A Dialog left from an earlier call that was not closed through these buttons is reused.
		// Confirm and cancel both set it to null, so the next call builds a new one.
		if (dateDialog == null) {

			dateDialog = new Dialog(this, R.style.head_dialog);
		}
		View view = getLayoutInflater().inflate(R.layout.wheel_date_layout, null);
		dateDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dateDialog.getWindow();
		window.setWindowAnimations(R.style.mypopwindow_anim_style);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dateDialog.onWindowAttributesChanged(lp);
		dateDialog.setCanceledOnTouchOutside(false);
		dateDialog.show();
		// 时间选择器
		yearWheel = (WheelView) view.findViewById(R.id.year);
		monthWheel = (WheelView) view.findViewById(R.id.month);
		dayWheel = (WheelView) view.findViewById(R.id.day);
		hourWheel = (WheelView) view.findViewById(R.id.time);
		minuteWheel = (WheelView) view.findViewById(R.id.min);
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);
		cancelButton = (Button) view.findViewById(R.id.btn_cancle);

		// The wheel fields must be bound from the new layout first, because initDatePicker reads
		// them directly.
		initDatePicker();
		confirmButton.setOnClickListener(new DatePickerClickListener());
		cancelButton.setOnClickListener(new DatePickerClickListener());
	}

	class DatePickerClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.btn_confirm:
					if (dateCallback != null) {
						//更新时间
						updateSelectedTime();
						dateCallback.onDateSelected();
						dateDialog.dismiss();
						dateDialog = null;
					}
					break;

				case R.id.btn_cancle:
					dateDialog.dismiss();
					dateDialog = null;
					break;
			}

		}
	}

	/**
	 * Shared by the year, month, hour and minute wheels. When scrolling stops it recomputes the
	 * selected time and rebuilds the day range for the chosen year and month.
	 */
	OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

			updateSelectedTime();

		}
	};

	/**
	 * Required by OnWheelChangedListener and takes no action; updates come through wheelListener
	 * instead.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

	/**
	 * 初始化日期页面
	 */
	private void initDatePicker() {

		// Example: at 2024-03-15 14:07, Calendar.MONTH gives 2, so curMonth is 3. The wheels then
		// start at year index 94, month index 2, day index 14, hour 14 and minute 7.
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth = calendar.get(Calendar.MONTH) + 1; // 通过Calendar算出的月数要+1
		int curDate = calendar.get(Calendar.DATE);
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMin = calendar.get(Calendar.MINUTE);

		// 年
		NumberAdapter yearAdapter = new NumberAdapter(this, MIN_YEAR, MAX_YEAR);
		yearAdapter.setLabel("年");
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);// 循环显示年
		yearWheel.addScrollingListener(wheelListener);
		// 月
		NumberAdapter monthAdapter = new NumberAdapter(this, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		monthWheel.addScrollingListener(wheelListener);
		// 日
		setDayAdapter(curYear, curMonth);
		dayWheel.setCyclic(true);
		// 时
		NumberAdapter timeAdapter = new NumberAdapter(this, 0, 23, "%02d");
		timeAdapter.setLabel("时");
		hourWheel.setViewAdapter(timeAdapter);
		hourWheel.setCyclic(true);
		hourWheel.setCurrentItem(curHour);
		hourWheel.addScrollingListener(wheelListener);
		//分
		NumberAdapter minAdapter = new NumberAdapter(this, 0, 59, "%02d");
		minAdapter.setLabel("分");
		minuteWheel.setViewAdapter(minAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.setCurrentItem(curMin);
		minuteWheel.addScrollingListener(wheelListener);

		yearWheel.setVisibleItems(7);// 设置显示行数
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);
		hourWheel.setVisibleItems(7);
		minuteWheel.setVisibleItems(7);
		// Each number wheel starts at its adapter minimum, so the index is the value minus that
		// minimum. That means years minus MIN_YEAR and months and days minus 1; hour and minute
		// start at 0 and use the value directly.
		yearWheel.setCurrentItem(curYear - MIN_YEAR);
		monthWheel.setCurrentItem(curMonth - 1);
		dayWheel.setCurrentItem(curDate - 1);

	}

	/**
	 * 刷新天
	 */
	private void setDayAdapter(int curYear, int curMonth) {

		// Rebuilds the day range as 1..n; for example, year 2023 and month 2 give 1 to 28.
		NumberAdapter dayAdapter = new NumberAdapter(DatePickerActivity.this, 1, getDaysInMonth(curYear, curMonth), "%02d");
		dayAdapter.setLabel("日");
		dayWheel.setViewAdapter(dayAdapter);
	}

	/**
	 * 更新时间
	 */
	private void updateSelectedTime() {

		// Only hour and minute are zero-padded. Year 2024, month 2, day 9, hour 9 and minute 5
		// give "2024-2-9 09:05" and aptDateText "2024-2-9".
		DecimalFormat format = new DecimalFormat("00");
		int year = yearWheel.getCurrentItem() + MIN_YEAR;
		int month = monthWheel.getCurrentItem() + 1;
		// Month lengths differ, so each recompute rebuilds the day range before the day index is
		// read. Moving to month 4, for example, trims it to 30.
		setDayAdapter(year, month);// 每次更改月数，都要更新当月的最大天数
		int hour = hourWheel.getCurrentItem();
		int min = minuteWheel.getCurrentItem();

		String formatHour = format.format(hour);
		String formatMin = format.format(min);

		aptTimeText = year + "-" + month + "-" + (dayWheel.getCurrentItem() + 1) + " " + formatHour + ":" + formatMin;
		aptTimeMillis = DateUtil.toSeconds(aptTimeText);
		aptDateText = year + "-" + month + "-" + (dayWheel.getCurrentItem() + 1);

		Log.e("aptTime", String.valueOf(aptTimeMillis));
	}

	/**
	 * 获取该月份最大天数
	 */
	private int getDaysInMonth(int year, int month) {

		// The leap test is divisibility by 4 alone: 2024 % 4 = 0 gives 29 days for month 2, and
		// 2023 % 4 = 3 gives 28. Months 1, 3, 5, 7, 8, 10 and 12 give 31, and the rest give 30.
		int daysInMonth = 30;
		boolean isLeapYear = true;
		switch (year % 4) {
			case 0:
				isLeapYear = true;
				break;

			default:
				isLeapYear = false;
				break;
		}

		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				daysInMonth = 31;
				break;
			case 2:
				daysInMonth = isLeapYear ? 29 : 28;
				break;
			default:
				daysInMonth = 30;

		}

		return daysInMonth;
	}

	/**
	 * 请求机场列表
	 */
	public void requestAirports(String cityCode) {

		// Keys and values are paired by index, so the cityCode argument is sent under the
		// "province" key, alongside pageNo and AppConstants.PAGE_SIZE.
		CommonSend commonSend = CommonSend.getInstance(this);
		String[] keys = new String[]{"province", AppConstants.KEY_PAGE_NO, AppConstants.KEY_PAGE_SIZE};
		String[] values = new String[]{cityCode, String.valueOf(pageNo), String.valueOf(AppConstants.PAGE_SIZE)};

		// The first argument is null; this activity and RequestType.AIRPORT_PICKUP are passed
		// along with the endpoint.
		commonSend.send(null, ApiEndpoint.API_Get_AirportBaseList, keys, values, this, RequestType.AIRPORT_PICKUP);
	}

	/**
	 * 处理请求错误
	 */
	public void handleRequestError(RetrofitError error) {

		// The progress spinner is closed first on every error kind, then one toast explains the
		// failure.
		dismissProgress();
		if (error.getKind() == RetrofitError.Kind.NETWORK) {
			ToastUtil.show(context, "请检查网络设置");
		}
		else if (error.getKind() == RetrofitError.Kind.HTTP) {
			if (error.getResponse() != null && error.getResponse().getBody() != null) {

				// A 401 clears the saved login flag, finishes this screen and opens LoginActivity;
				// the body is not read in that case.
				if (error.getResponse().getStatus() == 401) {
					ToastUtil.show(context, "登录过期，请重新登录");
					UserSession userSettings = new UserSession(context);
					userSettings.setLoggedIn(false);
					finish();
					Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				}
				else {
					// The body is cast to TypedByteArray and its bytes are decoded with the
					// platform default charset.
					String result = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
					if (result.length() == 0) {
						ToastUtil.show(context, "服务器返回为空");
					}
					else {
						Gson gson = new Gson();
						BaseResponse1 response;
						try {
							// The message shown is the error_description field of the parsed body;
							// malformed JSON lands in the catch below.
							response = gson.fromJson(result, BaseResponse1.class);
							ToastUtil.show(context, response.getError_description());
						} catch (JsonParseException e) {
							ToastUtil.show(context, "数据解析错误");
						}

					}

				}
			}
			else {
				ToastUtil.show(context, "服务器返回为空");
			}
		}
		else {
			// Any other kind, such as a conversion failure, gets a generic message.
			ToastUtil.show(context, "操作失败");
		}
	}

	/**
	 * 隐藏进度条
	 */
	public void dismissProgress() {

		// The null check makes repeat calls do nothing, and clearing the field leaves showProgress
		// free to create a new one.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 从本地加载城市
	 */
	public void loadCachedProvinces() {
		// When the application has no cached list, provinceList keeps its prior value, which is
		// initially an empty list.
		if (VApplication.getInstance().getProvinceList() != null) {
			provinceList = VApplication.getInstance().getProvinceList();
		}

	}

	/**
	 * Reads the bundled region XML through RegionXmlHandler and fills provinceNames plus the three
	 * name maps. provinceNames follows the order the handler returns.
	 */
	protected void parseProvinceXml() {

		AssetManager am = getAssets();

		try {
			InputStream xmlFile = am.open("province_data_new.xml");
			SAXParserFactory saxf = SAXParserFactory.newInstance();
			SAXParser parser = saxf.newSAXParser();
			RegionXmlHandler handler = new RegionXmlHandler();
			parser.parse(xmlFile, handler);

			xmlFile.close();

			// This local list shadows the provinceList field, which stays untouched here.
			List<Province> provinceList = handler.getProvinces();

			if (provinceList != null && !provinceList.isEmpty()) {
				List<City> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					// The default code is the code of the first district of the first city of the
					// first province.
					defaultProvinceCode = cityList.get(0).getDistrictList().get(0).getCode();
				}
			}

			provinceNames = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {

				provinceNames[i] = provinceList.get(i).getName();
				List<City> cityList = provinceList.get(i).getCityList();

				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {

					cityNames[j] = cityList.get(j).getName();
					List<District> countryList = cityList.get(j).getDistrictList();

					String[] countryNames = new String[countryList.size()];
					District[] countries = new District[countryList.size()];
					for (int k = 0; k < countryList.size(); k++) {
						District country = new District(countryList.get(k).getName(), countryList.get(k).getCode());
						// Keyed by district name alone, so two districts with the same name keep
						// the code of the one parsed last.
						codeByName.put(countryList.get(k).getName(), countryList.get(k).getCode());

						countries[k] = country;

						countryNames[k] = country.getName();
					}

					// City names key the district map, so the same city name under two provinces
					// keeps only the later district list.
					districtNamesByCity.put(cityNames[j], countryNames);
				}

				cityNamesByProvince.put(provinceList.get(i).getName(), cityNames);

			}

		} catch (Throwable e) {
			// Any failure, including a missing asset or malformed XML, is only printed. The arrays
			// and maps may be left empty or partly filled.
			e.printStackTrace();
		}
	}
}
