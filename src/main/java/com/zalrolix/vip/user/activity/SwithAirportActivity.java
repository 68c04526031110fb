/*
 * Lets the user pick an airport from a server list that has a hot-airport grid in its header, a
 * letter side bar and a search box. onCreate reads the current airport name from the launching
 * intent and builds the views. It then sends two CommonSend requests with this activity as target,
 * tagged ALL_AIRPORT_SWITH and ALL_AIRPORT_HOT. handleAirportResponse parses a raw JSON result and
 * branches on those tags. Full-list items get a pinyin first letter, are sorted with
 * AirportComparator and go to AirportIndexAdapter, whose sections the side bar jumps to. Editing
 * the search text re-requests the list, and tapping an airport returns it to the caller.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.AirportAdapter2;
import com.zalrolix.vip.user.adapter.AirportIndexAdapter;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.payment.AirportComparator;
import com.zalrolix.vip.user.payment.CharacterParser;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.ClearEditText;
import com.zalrolix.vip.user.view.CustomeGridView;
import com.zalrolix.vip.user.view.SideBar;
import com.zalrolix.vip.user.webservice.response.AirportBean;
import com.zalrolix.vip.user.webservice.response.AirportKV;
import com.zalrolix.vip.user.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 切换机场
 */
public class SwithAirportActivity extends DatePickerActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView dialogText;
	private SideBar sideBar;
	private ListView airportListView;
	private CustomeGridView hotGridView;
	private ClearEditText searchEditText;
	private View headView;// 热门城市头布局
	private CharacterParser characterParser;// 汉字转换成拼音的类
	private AirportAdapter2 hotAdapter;// 热门城市适配器
	private AirportIndexAdapter airportAdapter;// 指定索引适配器
	private AirportComparator airportComparator;// 指定索引比较器
	/**
	 * Replaced by a new list on each non-empty list response rather than refilled.
	 */
	private List<AirportKV> airportList;// 机场集合
	/**
	 * Null until the first text change, so the list request sent from onCreate carries null as the
	 * "province" value.
	 */
	private String searchKeyword;// 关键字
	private String currentAirportName;// 当前机场名
	private TextView headerNameText;// 头部机场名
	/**
	 * Nothing in this class changes it from 0, so every list request asks for the first page of
	 * AppConstants.PAGE_SIZE items.
	 */
	int pageIndex = 0;// 页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airport_choose);
		// Read before initViews, which writes this name into the header.
		currentAirportName=getIntent().getStringExtra(AppConstants.EXTRA_AIRPORT_NAME);
		initViews();
		StatusBarUtil.setStatusBar(this);
		// Both requests are sent after initViews, because the response handler writes to both
		// adapters.
		requestAirportList();
		requestHotAirports();
	}

	/**
	 * 为机场数据设置首字母索引
	 * 
	 * @param filterDateList
	 *            传入的数据集合
	 * @return 设置好首字母的集合
	 */
	private List<AirportKV> assignFirstLetters(List<AirportKV> filterDateList) {
		// Tags each item in place with the uppercase first letter of its pinyin, or "#" when that
		// letter is not A to Z, and collects the same objects into a new list in input order. For
		// example, pinyin starting with "b" gives "B" and pinyin starting with a digit gives "#".
		List<AirportKV> filterList = new ArrayList<AirportKV>();
		// 遍历设置首字母，非字母归入 #
		for (int i = 0; i < filterDateList.size(); i++) {
			String pingyin = characterParser.getPinyin(filterDateList.get(i)
					.getAirportName());
			String first = pingyin.substring(0, 1).toUpperCase();
			if (first.matches("[A-Z]")) {
				filterDateList.get(i).setFirstName(first.toUpperCase());
			} else {
				filterDateList.get(i).setFirstName("#");
			}
			filterList.add(filterDateList.get(i));
		}
		return filterList;
	}

	private void initViews() {
		airportList = new ArrayList<AirportKV>();
		characterParser = CharacterParser.getInstance();
		airportComparator = new AirportComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		searchEditText = (ClearEditText) findViewById(R.id.et_find_allcourse);
		// 设置右侧触摸监听
		sideBar.setTextView(dialogText);
		// Jumps the list to the first row of the touched letter's section.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = airportAdapter.getPositionForSection(s
						.charAt(0));
				// -1 means no airport is in that section, so the list is not moved.
				if (position != -1) {
					// ListView positions count the hot-airport header, so adapter row 0 is list
					// position 1 when there is one header.
					airportListView.setSelection(position + airportListView.getHeaderViewsCount());
				}
			}
		});

		airportListView = (ListView) findViewById(R.id.country_lvcountry);
		// createHeaderView assigns headView and headerNameText, which the end of this method uses,
		// and the header is added before setAdapter below.
		airportListView.addHeaderView(createHeaderView());
		// The list and the hot grid share this activity's onItemClick.
		airportListView.setOnItemClickListener(this);
		searchEditText.addTextChangedListener(this);
		// 初始化指定索引适配器并且设置
		airportAdapter = new AirportIndexAdapter(this);
		airportListView.setAdapter(airportAdapter);
		findViewById(R.id.btn_cancle)
				.setOnClickListener(this);
		hotGridView = (CustomeGridView) headView
				.findViewById(R.id.grid_hot_air);
		// 初始化热门机场适配器并且设置
		hotAdapter = new AirportAdapter2(this);
		hotGridView.setAdapter(hotAdapter);
		//设置头部机场名称
		headerNameText.setText(currentAirportName);
		hotGridView.setOnItemClickListener(this);
	}

	/**
	 * 创建列表头部视图
	 * 
	 * @return 头部视图
	 */
	private View createHeaderView() {
		// Inflated without a parent; the ListView attaches it as a header view.
		headView = getLayoutInflater().inflate(R.layout.air_head_view, null);
		headerNameText = (TextView) headView.findViewById(R.id.tv_airportName);
		return headView;
	}

	private void requestHotAirports() {
		// Sends no parameters; the reply is tagged ALL_AIRPORT_HOT.
		CommonSend.getInstance(this).send(null, ApiEndpoint.API_GET_HOT_AIRPORT,
				null, null, this, RequestType.ALL_AIRPORT_HOT);
	}

	private void requestAirportList() {
		// names and values are parallel arrays: the keyword goes under "province", then the page
		// index and page size.
		String[] names = { "province", AppConstants.PARAM_PAGE_INDEX, AppConstants.PARAM_PAGE_SIZE };
		String[] values = { searchKeyword , String.valueOf(pageIndex), String.valueOf(AppConstants.PAGE_SIZE) };
		CommonSend.getInstance(this).send(null, ApiEndpoint.API_Get_AirportBaseList,
				names, values, this, RequestType.ALL_AIRPORT_SWITH);
	}

	/**
	 * Failed calls are dropped without a message. The result is first parsed as BaseResponse to
	 * save any new access token and check the code. A non-zero code shows the server message and
	 * stops there. Otherwise the same JSON is parsed again as AirportBean for the tagged request.
	 */
	public void handleAirportResponse(String result, boolean success, RequestType requestType) {
		if (!success) {
			return;
		}
		BaseResponse ret = JsonUtil.fromJson(result, BaseResponse.class, 0x10001);
		// 返回新的 accessToken 时保存
		if (ret.getAccessToken() != null) {
			SpUtil.putString(AppConstants.KEY_ACCESS_TOKEN, ret.getAccessToken(), this);
		}
		Log.e("swith_air ==", result);
		if (ret.getCode() != 0) {
			ToastUtil.show(this, ret.getMessage());
			return;
		}
		switch (requestType) {
		case ALL_AIRPORT_SWITH:
			// airportList is cleared before the data is checked, so a null or empty data list
			// shows the "no airport found" toast and setAirports is not called.
			AirportBean airportBean = null;
			Log.e("所有机场=result", result);
			airportBean = JsonUtil.fromJson(result, AirportBean.class, 0x10001);
			List<AirportKV> airportKVs = new ArrayList<AirportKV>();
			// 如果集合有数据就清空
			if (airportList != null) {
				airportList.clear();
			}
			// 刷新机场列表适配器
			airportAdapter.notifyDataSetChanged();
			if (airportBean == null || airportBean.getData() == null) {
				ToastUtil.show(SwithAirportActivity.this, "没有找到相关机场");
			} else if (airportBean.getData().size() > 0) {
				airportKVs.addAll(airportBean.getData());
				// 为数据进行首字母索引归属
				airportList = assignFirstLetters(airportKVs);
				// 以国际化A~Z排序进行ListView索引排序
				Collections.sort(airportList, airportComparator);
				airportAdapter.setAirports(airportList);
			} else {
				ToastUtil.show(SwithAirportActivity.this, "没有找到相关机场");
			}
			break;
		case ALL_AIRPORT_HOT:
			// Hot airports are passed on unsorted; a null body or null data leaves the grid as it
			// was.
			airportBean = JsonUtil.fromJson(result, AirportBean.class, 0x10001);
			if (airportBean != null && airportBean.getData() != null) {
				// 设置热门机场数据
				hotAdapter.setAirports(airportBean.getData());
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void afterTextChanged(Editable s) {
		// Each edit, including clearing the box, sends a new list request with the whole current
		// text as the keyword.
		searchKeyword = s.toString();
		requestAirportList();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In the list, the header row's item is null because the header was added without data, so
		// tapping it does nothing.
		AirportKV airport = (AirportKV) parent.getItemAtPosition(position);
		// 点击列表头部时没有机场数据
		if (airport == null) {
			return;
		}
		// The chosen airport goes back to the caller as id, name and province extras and is also
		// stored in VApplication. The activity then closes with result code 1003.
		Intent intent = new Intent();
		intent.putExtra(AppConstants.EXTRA_AIRPORT_ID, airport.getAirportId());
		intent.putExtra(AppConstants.EXTRA_AIRPORT_NAME, airport.getAirportName());
		intent.putExtra(AppConstants.EXTRA_PROVINCE, airport.getProvince());
		VApplication.getInstance().setCurrentAirport(airport);
		setResult(1003, intent);
		finish();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
