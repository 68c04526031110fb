/*
 * Drives the home screen: it locates the user's city, maps the located province to a province id
 * from a cached list, asks the server for that province's airports, takes the first airport as
 * current and then loads that airport's VIP rooms into a list, next to a banner of home ads and a
 * grid of feature shortcuts. Every server reply arrives in onResponse, which dispatches on the
 * request type, so the province id, airport id and airport name fields carry state between steps.
 * A broadcast, pull-to-refresh, the retry button and an airport picked on the switch screen each
 * re-run the VIP room request with the current ids. Location failures show a reused dialog that
 * offers system settings or a new location attempt.
 */
package com.zalrolix.vip.user.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.BannerAdapter;
import com.zalrolix.vip.user.adapter.HomeGridAdapter;
import com.zalrolix.vip.user.adapter.VipRoomAdapter;
import com.zalrolix.vip.user.activity.BoardingCheckActivity;
import com.zalrolix.vip.user.activity.BuyCardActivity;
import com.zalrolix.vip.user.activity.ElectromobileActivity;
import com.zalrolix.vip.user.activity.FastChannelActivity;
import com.zalrolix.vip.user.activity.MadeTravelActivity;
import com.zalrolix.vip.user.activity.SwithAirportActivity;
import com.zalrolix.vip.user.activity.TravelActivity;
import com.zalrolix.vip.user.activity.VipRoomListShowActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.LocationUtil;
import com.zalrolix.vip.user.util.NetworkUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.CustomGridLayoutManager;
import com.zalrolix.vip.user.view.CustomLinearLayoutManager;
import com.zalrolix.vip.user.view.DividerDecoration;
import com.zalrolix.vip.user.view.refreshlayout.BGARefreshLayout;
import com.zalrolix.vip.user.view.refreshlayout.DelayedRunner;
import com.zalrolix.vip.user.view.refreshlayout.RefreshViewHolder;
import com.zalrolix.vip.user.webservice.response.AirportBean;
import com.zalrolix.vip.user.webservice.response.AirportKV;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;
import com.zalrolix.vip.user.webservice.response.HomeADBean;
import com.zalrolix.vip.user.webservice.response.LocationItem;
import com.zalrolix.vip.user.webservice.response.VipRoomListEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment2 implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, HomeGridAdapter.OnGridItemClickListener {

    private TextView titleText;
    /**
     * Read from the host activity's intent in onAttach.
     */
    private HomeADBean homeAd;
    /**
     * Province list used by findProvinceId; filled from the cache first and later appended to by
     * ALL_CITY_INFO replies.
     */
    private List<CommProviceBean.DataEntity> provinces;
    private BannerAdapter bannerController;
    private Dialog netDialog;
    private RecyclerView recommendRecycler;
    protected RecyclerView recyclerView;
    private VipRoomAdapter vipRoomAdapter;
    /**
     * callButton is a RelativeLayout even though it acts as the call button.
     */
    private RelativeLayout vipLayout, boardingLayout, electromobileLayout, fastChannelLayout, titleLayout, callButton;
    private LinearLayout switchLayout;
    /**
     * provinceId and airportId are the query parameters for the airport and VIP room requests;
     * they stay null until location, an airport reply or the switch screen sets them.
     */
    private String provinceId, airportId, provinceName;
    private String airportName;
    /**
     * Page name reported to the analytics agent on resume and pause.
     */
    private final String pageName = "MainActivity";
    private int pageSize = 5;
    /**
     * Reset to 1 on pull-to-refresh; while it is 1 a VIP room reply replaces the list instead of
     * appending to it.
     */
    private int pageIndex = 1;
    protected BGARefreshLayout refreshLayout;
    private TextView airportNameText;
    /**
     * Accumulated VIP rooms handed to vipRoomAdapter; created in initViews.
     */
    List<VipRoomListEntity.DataEntity> vipRooms;
    private View rootView;

    /**
     * Registered in onCreateView and unregistered in onDestroy.
     */
    VipRoomReloadReceiver reloadReceiver = new VipRoomReloadReceiver();

    private class VipRoomReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads with whatever province and airport ids are set at the time of the broadcast.
            requestVipRooms();
        }
    }

    // 已获取好的当前城市数据
    LocationItem location;
    /**
     * Chooses which branch onBGARefreshLayoutBeginLoadingMore takes; it starts false.
     */
    private boolean loadingMore = false;

    /**
     * 读取缓存省市数据
     */
    private void loadCachedProvinces() {
        // An empty stored string is passed when no list was cached; if parsing gives null,
        // provinces stays an empty list.
        CommProviceBean cacheProvince = JsonUtil.fromJson(
                SpUtil.getString(AppConstants.PROVINCE_LIST, "", getActivity()),
                CommProviceBean.class, 0x00010001);
        // Always created, even when the cache is empty, so findProvinceId can loop over it without
        // a null check.
        provinces = new ArrayList<>();
        if (cacheProvince != null) {
            provinces.addAll(cacheProvince.getData());
        }
    }

    /**
     * 定位当前城市
     */
    private void locateCity() {
        // The callback may run after onCreateView returns, so it reads the shared location from
        // the application rather than from a return value.
        LocationUtil.getInstance().startLocation(getActivity(),
                new LocationUtil.LocationCallback() {
                    @Override
                    public void onLocated() {
                        location = VApplication.getInstance().getLocation();
                        Log.e("城市 ==", JsonUtil.toJson(location));
                        if (location != null) {
                            // A location without a city name counts as a failure, the same as a
                            // null location or onFailed.
                            if (location.getCity() == null || location.getCity().equals("")) {
                                showLocationError();
                            } else {
                                // A successful retry from the error dialog lands here, so the open
                                // dialog is closed.
                                if (netDialog != null) {
                                    netDialog.dismiss();
                                }
                                provinceName = location.getProvice();
                                // Also stores the result in provinceId as a side effect;
                                // requestAirports then sends it.
                                provinceId = findProvinceId(provinceName);
                                Log.e("cid ==", provinceId);
                                requestAirports();
                            }
                        } else {
                            showLocationError();
                        }
                    }

                    @Override
                    public void onFailed() {
                        showLocationError();
                    }
                });
    }

    private void initViews() {
        // titleText and airportNameText are both looked up by R.id.tv_name, so the app name set
        // here is later replaced by the airport name.
        titleText = (TextView) rootView.findViewById(R.id.tv_name);
        titleText.setText(R.string.app_name);
        // retryButton, networkTipView, progressView, noDataView and listView are inherited fields,
        // not declared in this class.
        retryButton = (Button) rootView.findViewById(R.id.try_again);
        networkTipView = rootView.findViewById(R.id.netWork_tip);
        progressView = rootView.findViewById(R.id.progressbar_normal);

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
        vipLayout = (RelativeLayout) rootView.findViewById(R.id.rel_vip);
        boardingLayout = (RelativeLayout) rootView.findViewById(R.id.rel_print_boarding);
        electromobileLayout = (RelativeLayout) rootView.findViewById(R.id.rel_electromobile);
        fastChannelLayout = (RelativeLayout) rootView.findViewById(R.id.rel_fast_channel);
        switchLayout = (LinearLayout) rootView.findViewById(R.id.linear_swith);
        noDataView = rootView.findViewById(R.id.no_data);
        callButton = (RelativeLayout) rootView.findViewById(R.id.btn_call);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.refresh_layout);

        bannerController = new BannerAdapter(rootView.findViewById(R.id.content), getActivity());
        airportNameText = (TextView) rootView.findViewById(R.id.tv_name);

        recommendRecycler = (RecyclerView) rootView.findViewById(R.id.grid_recomm);
        // Three-column grid for the feature shortcuts, with its own scrolling turned off.
        CustomGridLayoutManager lm = new CustomGridLayoutManager(getActivity(), 3);
        lm.setScrollEnabled(false);
        recommendRecycler.setLayoutManager(lm);
        // The fragment is the grid's click listener; taps come back through onItemClick with a
        // feature index.
        HomeGridAdapter mAdapter = new HomeGridAdapter(getActivity(), this);
        recommendRecycler.setAdapter(mAdapter);

        // The VIP room list is stored both in the inherited listView field and in recyclerView.
        listView = recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        vipRoomAdapter = new VipRoomAdapter(getActivity());

        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(getActivity());
        mLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(vipRoomAdapter);
        DividerDecoration itemDecoration = new DividerDecoration(10, 0, 10, 0, 1);
        itemDecoration.setDividerHeight(1.5f);
        itemDecoration.setDividerColor("#dfc48c");
        recyclerView.addItemDecoration(itemDecoration);

        StatusBarUtil.setStatusBar(getActivity());
        StatusBarUtil.adjustTitleBar(titleLayout, getActivity(), 13);
        // Created here so onResponse can clear and fill it when the first VIP room reply arrives.
        vipRooms = new ArrayList<>();
    }

    private void bindListeners() {
        // Each of these views routes to onClick, which switches on the view id.
        retryButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        boardingLayout.setOnClickListener(this);
        electromobileLayout.setOnClickListener(this);
        fastChannelLayout.setOnClickListener(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshViewHolder.setStickinessColor(R.color.color_stickness);
        refreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Pull-to-refresh and load-more events come back to the two onBGARefreshLayout methods
        // below.
        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(true);
    }

    /**
     * 弹窗提示拨打电话
     */
    private void showCallDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.call_phone);
        // An empty stored number means none was saved; the dialog then shows the default number
        // from resources.
        final String phone = SpUtil.getString(AppConstants.SERVICE_PHONE, "", getActivity());
        if (phone.equals("")) {
            builder.setMessage(R.string.call_number);
        } else {
            builder.setMessage(phone);
        }
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Uses the same fallback as the message, so the number dialled always matches the
                // number shown.
                Uri uri = Uri.parse("tel:" + (phone.equals("") ? getString(R.string.call_number) : phone));
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
                // placing the call.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
        builder.show();
    }

    private void requestHomeAd() {
        CommonSend sender = CommonSend.getInstance(getActivity());
        // No parameters are sent; the reply is dispatched as HOME_AD in onResponse.
        sender.send(null, ApiEndpoint.API_GET_HOME_AD, null, null, this, RequestType.HOME_AD);
    }

    private void requestVipRooms() {
        CommonSend sender = CommonSend.getInstance(getActivity());
        // Keys and values are matched by position, so the two arrays must keep the same order and
        // length.
        String paramKeys[] = {"province", "airportId"};
        String paramValues[] = {provinceId, airportId};
        sender.send(null, ApiEndpoint.API_Get_VipRoomList, paramKeys, paramValues, this, RequestType.VIPROOM_LIST);
    }

    private void requestAirports() {
        CommonSend sender = CommonSend.getInstance(getActivity());
        String paramKeys[] = {"province"};
        String paramValues[] = {provinceId};
        // The reply, dispatched as ALL_AIRPORT, picks the first airport and then triggers
        // requestVipRooms.
        sender.send(null, ApiEndpoint.API_Get_AirportBaseList, paramKeys, paramValues, this, RequestType.ALL_AIRPORT);
    }

    private void registerReloadReceiver() {
        IntentFilter filter = new IntentFilter();
        // Any broadcast with ACTION_HOME_REFRESH reloads the VIP rooms through reloadReceiver.
        filter.addAction(AppConstants.ACTION_HOME_REFRESH);
        getActivity().registerReceiver(reloadReceiver, filter);
    }

    private String findProvinceId(String province) {
        String cid = "";
        // Checks whether each entity name contains the located province; the loop does not stop,
        // so the last matching entity wins, and the result is "" when none match. Example: for
        // located "B" and names "AB" then "BC", the id of "BC" is kept.
        for (CommProviceBean.DataEntity entity : provinces) {
            cid = entity.getName().contains(province) ? entity.getCid() : cid;
        }
        provinceId = cid;
        return cid;
    }

    public void showLocationError() {
        // The default text blames location permission; it is replaced when there is no network,
        // since location can also fail offline.
        String message = "定位失败，请开启定位权限，重新定位";
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            message = "定位失败，请检查网络连接";
        }
        // One dialog is kept and reused; its content view is inflated again on each call, so the
        // button and text below belong to the latest layout.
        if (netDialog == null) {
            netDialog = new Dialog(getActivity(), R.style.dialog_trans);
        }
        final View view = getActivity().getLayoutInflater().inflate(R.layout.check_net_diglog_layout, null);
        netDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = netDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        netDialog.onWindowAttributesChanged(lp);
        netDialog.setCanceledOnTouchOutside(true);
        // Showing a dialog on a finishing activity would fail, so it is skipped then.
        if (!getActivity().isFinishing()) {
            netDialog.show();
        }
        final Button btn = (Button) view.findViewById(R.id.btn_conform);
        final TextView toastMessage = (TextView) view.findViewById(R.id.toast_message);
        toastMessage.setText(message);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network the button opens system settings and keeps the dialog; with
                // network it retries location, whose success path dismisses the dialog.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    toastMessage.setText("定位失败，请检查网络连接");
                } else {
                    locateCity();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the receiver and views come before listeners that use those fields,
        // and the cached provinces are loaded before locateCity so findProvinceId has a list to
        // search.
        rootView = inflater.inflate(R.layout.activity_main, container, false);
        // Stores the host activity in the inherited activity field, which the call dialog uses to
        // start the dialer.
        activity = getActivity();
        registerReloadReceiver();
        initViews();
        bindListeners();
        loadCachedProvinces();
        locateCity();
        requestHomeAd();
        // Sent right away with the current ids, before location has picked an airport; the airport
        // reply sends it again with real ids.
        requestVipRooms();
        return rootView;
    }

    /**
     * Feature index from the grid adapter: 0 buy card, 1 travel, 2 made travel; any other index
     * does nothing.
     */
    public void onItemClick(int feature) {
        switch (feature) {
            case 0:
                Intent buyCardIntent = new Intent(getActivity(), BuyCardActivity.class);
                getActivity().startActivity(buyCardIntent);
                break;
            case 1:
                startActivity(new Intent(getActivity(), TravelActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), MadeTravelActivity.class));
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code; the switch screen is started with request
        // code 1003 in onClick.
        if (resultCode == 1003 && data != null) {
            provinceId = data.getStringExtra(AppConstants.PROVINCE_ID);
            airportId = data.getStringExtra(AppConstants.AIRPORT_ID);
            airportName = data.getStringExtra(AppConstants.AIRPORT_NAME);
            // Replaces the title with the chosen airport name before reloading that airport's
            // rooms.
            titleText.setText(airportName);
            Log.i("mProvinceId", provinceId);
            Log.i("mAirportId", airportId);
            Log.i("mAirportName", airportName);
            requestVipRooms();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the ad passed in the host activity's intent under the key "HomeADBean".
        homeAd = (HomeADBean) getActivity().getIntent().getSerializableExtra("HomeADBean");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        // Back to the first page, so the next VIP room reply replaces the list.
        pageIndex = 1;
        // After 1000 ms the refresh animation ends and both the banner and the room list are
        // requested again.
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.endRefreshing();
                requestHomeAd();
                requestVipRooms();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        // When loadingMore is false, the refresh indicator is closed after 1000 ms and false is
        // returned; otherwise the load-more indicator is closed after 1000 ms and true is
        // returned.
        if (!loadingMore) {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endRefreshing();
                }
            }, 1000);
            return false;
        } else {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endLoadingMore();
                }
            }, 1000);
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rel_vip:
                intent = new Intent(getActivity(), VipRoomListShowActivity.class);
                intent.putExtra(AppConstants.AIRPORT_NAME, airportName);
                intent.putExtra(AppConstants.AIRPORT_ID, airportId);
                intent.putExtra(AppConstants.PROVINCE_ID, provinceId);
                // Clears the application's current card before opening the room list.
                VApplication.getInstance().setCurrentCard(null);
                startActivity(intent);
                break;
            case R.id.rel_print_boarding:
                intent = new Intent(getActivity(), BoardingCheckActivity.class);
                intent.putExtra(AppConstants.AIRPORT_ID, airportId);
                startActivity(intent);
                break;
            case R.id.rel_electromobile:
                intent = new Intent(getActivity(), ElectromobileActivity.class);
                intent.putExtra(AppConstants.AIRPORT_ID, airportId);
                startActivity(intent);
                break;
            case R.id.rel_fast_channel:
                intent = new Intent(getActivity(), FastChannelActivity.class);
                intent.putExtra(AppConstants.AIRPORT_ID, airportId);
                startActivity(intent);
                break;
            case R.id.btn_call:
                showCallDialog();
                break;
            case R.id.linear_swith:
                intent = new Intent(getActivity(), SwithAirportActivity.class);
                intent.putExtra(AppConstants.PROVINCE_ID, provinceId);
                intent.putExtra(AppConstants.AIRPORT_NAME, airportName);
                // The result comes back in onActivityResult, which updates the ids and reloads the
                // rooms.
                startActivityForResult(intent, 1003);
                break;
            case R.id.try_again:
                // Retry reloads only the VIP rooms, with the current ids.
                requestVipRooms();
                break;
        }

    }

    @Override
    public void onResponse(String result, boolean isSuccess, RequestType requestType) {
        // Failed requests are ignored here; only successful replies are parsed.
        if (isSuccess) {
            // Every reply is first read as the common envelope to get the code, message and access
            // token; the typed parse follows for each request type.
            BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 0x00010001);
            if (response == null) {
                return;
            }
            // A token in any reply, even one with a non-zero code, is saved before the code is
            // checked.
            if (response.getAccessToken() != null) {
                SpUtil.putString(AppConstants.ACCESS_TOKEN, response.getAccessToken(), getActivity());
            }

            // Code 0 means success; any other code shows the server's message as a toast.
            if (response.getCode() == 0) {
                switch (requestType) {
                    case HOME_AD:
                        Log.e("首页轮播图=result", result);
                        HomeADBean ad = JsonUtil.fromJson(result, HomeADBean.class, 0x00010001);
                        if (ad == null) {
                            break;
                        }
                        bannerController.setData(ad.getData(), false);
                        break;
                    case ALL_CITY_INFO:
                        Log.e("所有城市=result", result);
                        CommProviceBean cities = JsonUtil.fromJson(result, CommProviceBean.class, 0x00010001);
                        if (cities != null) {
                            // Appended after the cached provinces, so findProvinceId, which keeps
                            // the last match, prefers these entries.
                            provinces.addAll(cities.getData());
                        }
                        break;
                    case VIPROOM_LIST:
                        Log.e("vip室=result", result);
                        VipRoomListEntity vipRoomsEntity = JsonUtil.fromJson(result, VipRoomListEntity.class, 0x00010001);
                        // The old list is cleared before the null check, so a page-1 reply with no
                        // data still drops the old rooms.
                        if (pageIndex == 1) {
                            vipRooms.clear();
                        }
                        if (vipRoomsEntity == null || vipRoomsEntity.getData() == null) {
                            ToastUtil.show(getActivity(), "没有找到相关贵宾室");
                        } else {
                            vipRooms.addAll(vipRoomsEntity.getData());
                            vipRoomAdapter.setData(vipRooms);
                            // A reply with an empty data list updates the adapter and also shows
                            // the "no rooms found" toast.
                            if (vipRooms.size() <= 0) {
                                ToastUtil.show(getActivity(), "没有找到相关贵宾室");
                            }
                        }
                        break;
                    case ALL_AIRPORT:
                        Log.e("所有机场=result", result);
                        AirportBean bean = JsonUtil.fromJson(result, AirportBean.class, 0x00010001);
                        List<AirportKV> airports = new ArrayList<>();
                        if (bean != null) {
                            airports.addAll(bean.getData());
                            if (!airports.isEmpty()) {
                                // The first airport in the reply becomes the current one, both
                                // here and in the application.
                                airportName = airports.get(0).getAirportName();
                                airportId = airports.get(0).getAirportId();
                                VApplication.getInstance().setCurrentAirport(airports.get(0));
                                airportNameText.setText(airportName);
                                // Completes the location chain: the rooms are now requested with
                                // the located province and this airport.
                                requestVipRooms();
                            } else {
                                // No airports, or an unreadable reply, clears the title; the ids
                                // are left as they were.
                                airportNameText.setText("");
                            }
                        } else {
                            airportNameText.setText("");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.show(getActivity(), response.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner loop runs only while the fragment is resumed; onPause stops it.
        bannerController.startLoop();
        // Page start and end are reported in pairs with onPause under the same pageName.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerController.stopLoop();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView, using the same receiver instance.
        if (reloadReceiver != null) {
            getActivity().unregisterReceiver(reloadReceiver);
        }
    }
}
