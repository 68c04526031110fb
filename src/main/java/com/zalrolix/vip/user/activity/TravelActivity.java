/*
 * Shows a fixed list of four travel services and opens the one tapped in WebviewActivity.
 * initViews fills the loading-state fields that LoadingStateActivity declares, sets up the list
 * and adds the rows. initListeners runs after it because it uses leftImage. A tap picks a URL
 * stored in SpUtil by row position and passes it, with the row name, to the web view. onResume and
 * onPause report page start and end to MobclickAgent under pageName.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.TravelAdapter;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.view.MyListView;
import com.zalrolix.vip.user.webservice.response.TravelListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TravelActivity extends LoadingStateActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private MyListView travelListView;
	private TravelAdapter travelAdapter;
	View leftImage;
	private List<TravelListBean> travelList;
	/**
	 * Page name reported to MobclickAgent in onResume and onPause.
	 */
	private final String pageName = "TravelActivity";

	private void initViews() {
		// Assigns fields declared by LoadingStateActivity from this layout; this class does not
		// declare them.
		appContext = this;
		((TextView) findViewById(R.id.bar_title)).setText(R.string.travel);
		findViewById(R.id.image_right).setVisibility(View.GONE);
		leftImage = findViewById(R.id.image_left);
		leftImage.setVisibility(View.VISIBLE);
		topButton = (Button) findViewById(R.id.try_again);
		contentView = findViewById(R.id.netWork_tip);
		emptyView = findViewById(R.id.progressbar_normal);
		topView = findViewById(R.id.content);
		travelListView = (MyListView) findViewById(R.id.mList);
		travelList = new ArrayList<TravelListBean>();
		travelAdapter = new TravelAdapter(this);
		travelListView.setAdapter(travelAdapter);
		travelListView.setOnItemClickListener(this);
		// Rows are added after the adapter is attached and handed over in one setTravelList call.
		initTravelList();
	}

	/**
	 * Row order matters: onItemClick chooses the URL by position, so rows 0 to 3 must stay flight,
	 * hotel, tour and golf. Each call appends four more items to travelList.
	 */
	public void initTravelList() {
		TravelListBean flightItem = new TravelListBean();
		flightItem.setIcon(R.mipmap.jpyd_img);
		flightItem.setName("机票预订");
		flightItem.setName_en("Flight Reservation");
		travelList.add(flightItem);
		TravelListBean hotelItem = new TravelListBean();
		hotelItem.setIcon(R.mipmap.hotel_img);
		hotelItem.setName("酒店");
		hotelItem.setName_en("Hotel");
		travelList.add(hotelItem);
		TravelListBean tourItem = new TravelListBean();
		tourItem.setIcon(R.mipmap.travel_img);
		tourItem.setName("旅游");
		tourItem.setName_en("Travel");
		travelList.add(tourItem);
		TravelListBean golfItem = new TravelListBean();
		golfItem.setIcon(R.mipmap.gef_img);
		golfItem.setName("高尔夫");
		golfItem.setName_en("Golf");
		travelList.add(golfItem);
		travelAdapter.setTravelList(travelList);
	}

	public void initListeners() {
		leftImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel);
		initViews();
		initListeners();
		StatusBarUtil.setStatusBar(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TravelListBean item = (TravelListBean) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(this, WebviewActivity.class);
		String link_url = "";
		// Each position maps to one SpUtil key. A key that was never stored, or a position outside
		// 0 to 3, leaves link_url at its initial empty value.
		switch (position) {
		case 0:
			link_url = SpUtil.getString(AppConstants.KEY_FLIGHT_URL, "",
					TravelActivity.this);
			break;
		case 1:
			link_url = SpUtil.getString(AppConstants.KEY_HOTEL_URL, "",
					TravelActivity.this);
			break;
		case 2:
			link_url = SpUtil.getString(AppConstants.KEY_TRAVEL_URL, "",
					TravelActivity.this);
			break;
		case 3:
			link_url = SpUtil.getString(AppConstants.KEY_GOLF_URL, "",
					TravelActivity.this);
			break;

		default:
			break;
		}
		intent.putExtra("link_url", link_url);
		// The web view title comes from the item's name, not its English name.
		intent.putExtra("title", item.getName());
		startActivity(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Page end is reported before the session pause, the reverse of the order in onResume.
		MobclickAgent.onPageEnd(pageName);
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}
}
