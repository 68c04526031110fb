/*
 * Shows a scrollable list of VIP lounges for the user's current card, or for a province and
 * airport when no card is set. The current card is read from the application object and decides
 * which of three requests is sent: card type 2 queries by card number, any other type by card
 * category id, and no card by province and airport. Each request is built as parallel arrays of
 * parameter names and values and passed to CommonSend with this activity. onRoomListResult parses
 * the response into roomList and hands the list to the adapter. Pull-to-refresh sends the same
 * request again, while load-more never sends one.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.RoomListAdapter;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.refreshlayout.BGARefreshLayout;
import com.zalrolix.vip.user.view.refreshlayout.DelayedRunner;
import com.zalrolix.vip.user.view.refreshlayout.RefreshViewHolder;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.VipCardsEntity;
import com.zalrolix.vip.user.webservice.response.VipRoomListEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 贵宾室展示列表
 */

public class VipRoomListShowActivity extends BaseRefreshActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    TextView titleText;
    VipCardsEntity cardInfo;
    /**
     * Backing list for the adapter; created in initViews so it exists before any response arrives.
     */
    List<VipRoomListEntity.DataEntity> roomList;
    int cardCategoryId;
    private View backView;
    private RoomListAdapter adapter;
    private String airportId;
    private String extraValue;
    private String province;
    private final String tag = "VipRoomListShowActivity";
    /**
     * Only ever 1 here, so every successful response replaces the list instead of appending a
     * page.
     */
    private int pageIndex = 1;
    private boolean allLoaded = false;
    String cardNo = "";
    /*读取意图中的参数值*/
    private void readIntentExtras(){

        // Read but not used by the shown methods; province and airportId stay null if the starting
        // intent omits them.
        extraValue = getIntent().getStringExtra(AppConstants.EXTRA_VALUE);
        airportId = getIntent().getStringExtra(AppConstants.EXTRA_AIRPORT_ID);
        province = getIntent().getStringExtra(AppConstants.EXTRA_PROVINCE);
            // The card comes from the application singleton, not from the intent, so it reflects
            // whatever card is currently selected app-wide.
            cardInfo = VApplication.getInstance().getCurrentCard();
        if (cardInfo != null) {
            cardNo = cardInfo.getCardNo();
            cardCategoryId = cardInfo.getCard_category_id();
            // Hides the search button when a card is present and shows it otherwise; this needs
            // setContentView to have run first.
            findViewById(R.id.image_right).setVisibility(View.GONE);
        }
        else{
            findViewById(R.id.image_right).setVisibility(View.VISIBLE);
        }
    }

    /*加载贵宾室列表*/
    private  void loadRoomList() {
        CommonSend commonSend = CommonSend.getInstance(VipRoomListShowActivity.this);
        // tags and params are parallel arrays: tags[i] names the value in params[i].
        String[] tags = {"province", "airportId"};
        String[] params = {province, airportId};
        commonSend.send(null, ApiEndpoint.API_Get_VipRoomList, tags, params, this, RequestType.VIPROOM);
    }

    //根据会员卡号获取贵宾室列表
    private  void loadRoomListByCardNo()
    {
        CommonSend commonSend = CommonSend.getInstance(VipRoomListShowActivity.this);
        String[] tags = {AppConstants.KEY_CARD_NO};
        // Empty string if no card is set, though this path is only taken when a card exists.
        String[] params = {cardNo};
        commonSend.send(null, ApiEndpoint.API_GetVipRoomListByCardNo, tags, params, this, RequestType.GetVipRoomListByCardNo);
    }

    //根据卡类别ID获取对应的贵宾室列表
    private  void loadRoomListByCategory()
    {
        CommonSend commonSend = CommonSend.getInstance(VipRoomListShowActivity.this);
        String[] tags = {"category_id"};
        // The category id is sent as text, for example 7 becomes "7".
        String[] params = {String.valueOf(cardCategoryId)};
       commonSend.send(null,ApiEndpoint.GetVipRoomListByCardCateID, tags, params, this, RequestType.GetVipRoomListByCardCateID);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        if(cardInfo != null){
            // Card type 2 queries by card number; every other card type queries by category id.
            if (cardInfo.getCardType() == 2) {
                loadRoomListByCardNo();

            } else {
                loadRoomListByCategory();
            }
        }
        else
        {
            // Only the no-card branch resets the page; the card branches leave it at 1 anyway.
            pageIndex = 1;
            loadRoomList();
        }
        // Stops the refresh spinner after one second whether or not the response has arrived; the
        // list itself changes later in onRoomListResult.
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                VipRoomListShowActivity.this.refreshLayout.endRefreshing();
            }
        }, 1000);
    }

    public void onRoomListResult(String strResult, boolean isSuccess, RequestType requestType) {
        if(isSuccess) {

            // A code of 0 means success; any other code shows the server's message and leaves the
            // list unchanged.
            BaseResponse response = JsonUtil.parseObject(strResult, BaseResponse.class, 65537);
                Log.e("vip室=result",strResult);
                if (response.getCode() == 0){
                    switch (requestType){

                        // All three lounge requests share one response shape, so one case parses
                        // them all.
                        case  GetVipRoomListByCardCateID:
                        case GetVipRoomListByCardNo:
                        case VIPROOM:
                        {
                            VipRoomListEntity  roomResponse = JsonUtil.parseObject(strResult, VipRoomListEntity.class, 65537);
                            // Clearing before appending drops old rows, so a refresh never shows
                            // duplicates.
                            if(pageIndex == 1)
                            {
                                roomList.clear();
                            }
                            if(roomResponse != null && roomResponse.getData() != null ) {
                                roomList.addAll(roomResponse.getData());
                                adapter.setData(roomList);
                                // A successful response with an empty data array still shows the
                                // "not found" toast after the adapter is cleared.
                                if(roomList.size() <= 0){
                                    ToastUtil.show(VipRoomListShowActivity.this,"没有找到贵宾室");
                                }
                            }
                            else {
                                // A null entity or null data shows the toast; the list stays
                                // cleared and the adapter is not updated.
                                ToastUtil.show(VipRoomListShowActivity.this,"没有找到贵宾室");

                            }

                        }
                        break;

                    }
                }
                else{
                    ToastUtil.show(VipRoomListShowActivity.this, response.getMessage());
                }
            }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With allLoaded false this stops the refresh after one second and returns false without
        // requesting more; with true it ends load-more and returns true.
        if(allLoaded == false)
        {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    VipRoomListShowActivity.this.refreshLayout.endRefreshing();
                }
            }, 1000);
            return false;
        } else {
            // 加载完毕后在 UI 线程结束加载更多
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    VipRoomListShowActivity.this.refreshLayout.endLoadingMore();
                }
            }, 1000);
            return true;
        }


    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_vip_room);
        // Stores this activity in appContext, which initData later passes to the adapter.
        appContext = this;
        titleText =(TextView) findViewById(R.id.bar_title);
        titleText.setText(R.string.vip_room_list);
        this.backView = findViewById(R.id.image_left);
        backView.setVisibility(View.VISIBLE);
        // These view fields are inherited from BaseRefreshActivity and must be set before the base
        // class uses them.
        topButton = (Button) findViewById(R.id.try_again);
        contentView = findViewById(R.id.netWork_tip);
        emptyView = findViewById(R.id.progressbar_normal);
        errorView = findViewById(R.id.no_data);
        topView = findViewById(R.id.content);
        refreshLayout = (BGARefreshLayout)findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Created before readIntentExtras and any request so onRoomListResult can clear and add to
        // it.
        roomList = new ArrayList<VipRoomListEntity.DataEntity>();
        // Must follow setContentView because it changes image_right's visibility.
        readIntentExtras();
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    protected void initData() {
        // image_right opens the lounge search screen; readIntentExtras already decided whether it
        // is visible.
        findViewById(R.id.image_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_icon)).setText("搜索");
        findViewById(R.id.image_left).setOnClickListener(this);
        adapter = new RoomListAdapter(appContext);

        // 设置下拉刷新和上拉加载更多的风格
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);

        // 设置下拉刷新和上拉加载更多的风格
        refreshViewHolder.setStickinessColor(R.color.color_stickness);
        refreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);

        // The delegate routes pull-to-refresh and load-more gestures to this activity's two
        // callbacks.
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);

        // 设置正在加载更多时显示加载更多控件
        refreshLayout.setIsShowLoadingMoreView(true);


        // 初始化 recyclerview 的布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Load-more is enabled but never fetches a further page; see
        // onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setLoadMoreEnable(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.image_left:
                finish();
                break;
            case R.id.image_right:
                Intent intent = new Intent (this, SearchVipRoomActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume; both use the same tag so start and end pair
        // up.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }




    @Override
    protected void initListeners() {

        // Repeats the refresh choice for the first load; cardInfo was set by readIntentExtras in
        // initViews, so initViews must run before this.
        if(cardInfo != null){
            if (cardInfo.getCardType() == 2) {
                loadRoomListByCardNo();

            } else {
                loadRoomListByCategory();
            }
        }
        else
        {
            loadRoomList();
        }
    }



}
