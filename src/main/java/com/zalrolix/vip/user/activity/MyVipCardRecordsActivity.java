/*
 * Lists the consumption records of one VIP card, one page at a time; the card number comes from
 * the Intent. loadRecords sends the card number, the current page and PAGE_SIZE. onResponse clears
 * the list when page is 1, appends the returned page and updates hasMore. A pull-down resets page
 * to 1 and reloads. A pull-up, after one second, advances page and loads the next page only while
 * hasMore is true.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.CardRecordsAdapter;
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
import com.zalrolix.vip.user.view.refreshlayout.RefreshViewHolder;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.MyCardRecordsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡使用记录
 */
public class MyVipCardRecordsActivity extends LoadingStateActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Read once in onCreate, before the first request. If the extra is missing, it stays null and
     * goes into the request values as null.
     */
    private String cardNo;
    private RecyclerView recyclerView;
    private CardRecordsAdapter adapter;
    private View backView;
    private BGARefreshLayout refreshLayout;
    /**
     * Holds every page loaded since the last reset to page 1. It is created in initViews, which
     * must run before any reply arrives.
     */
    List<MyCardRecordsBean.DataEntity> records;
    /**
     * Page index starting at 1. loadRecords reads it when building the request, so it must be
     * changed before loadRecords is called.
     */
    int page = 1;
    /**
     * Starts false, so load-more does nothing until a reply sets it.
     */
    private boolean hasMore = false;

    private void initViews() {
        appContext = this;
        TextView titileTextView = (TextView) findViewById(R.id.bar_title);
        titileTextView.setText(R.string.my_vip_records);
        View btn_right = findViewById(R.id.image_right);
        btn_right.setVisibility(View.GONE);

        backView = findViewById(R.id.image_left);
        backView.setVisibility(View.VISIBLE);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        records = new ArrayList<MyCardRecordsBean.DataEntity>();
    }

    private void initListeners() {

        backView.setOnClickListener(this);

        RefreshViewHolder stickinessRefreshViewHolder = new RefreshViewHolder(this, true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.color_stickness);
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        refreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);

        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(true);

        adapter = new CardRecordsAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadRecords() {

        // keys and values are parallel arrays: the i-th key names the i-th value, so their order
        // must match.
        String keys[] = {AppConstants.CARD_NO, AppConstants.PAGE_INDEX, AppConstants.PAGE_SIZE_KEY};
        String values[] = {cardNo, String.valueOf(page), String.valueOf(AppConstants.PAGE_SIZE)};
        CommonSend.getInstance(MyVipCardRecordsActivity.this).send(null, ApiEndpoint.API_GetMyConsumeRecorders, keys,
                values, this, RequestType.GetMyConsumeRecorders);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vipcard_records);
        // Read before loadRecords runs later in this method, because the request includes it.
        cardNo = getIntent().getStringExtra(AppConstants.CARD_NO);
        initViews();
        initListeners();
        loadRecords();

        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                MyVipCardRecordsActivity.this.refreshLayout.endRefreshing();
                // Resetting page to 1 makes onResponse clear the old records before it adds the
                // fresh first page.
                page = 1;
                loadRecords();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                MyVipCardRecordsActivity.this.refreshLayout.endRefreshing();

                // Example: after a full first page, hasMore is true, so page becomes 2 and the
                // second page is requested. Once a short page arrives, hasMore turns false and
                // later pulls send nothing.
                if (hasMore) {
                    page += 1;
                    loadRecords();
                    ToastUtil.show(MyVipCardRecordsActivity.this, "加载更多");
                }
            }
        }, 1000);
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.image_left:
                finish();
                break;

            default:
                break;
        }
    }

    public void onResponse(String json, boolean isSuccess, RequestType type) {
        if (isSuccess) {
            BaseResponse response = JsonUtil.parse(json, BaseResponse.class, 65537);
            if (response.getAccessToken() != null)
                SpUtil.putString(AppConstants.KEY_ACCESS_TOKEN, response.getAccessToken(), this);
            Log.e("使用记录信息 ==", String.valueOf(response.getCode()));
            if (response.getCode() == 0) {
                switch (type) {
                    case GetMyConsumeRecorders:
                        MyCardRecordsBean cardRecords = JsonUtil.parse(json, MyCardRecordsBean.class, 65537);

                        // Only the first page replaces the list; later pages append. So page must
                        // still hold the requested value when the reply comes back.
                        if (page == 1)
                            records.clear();

                        if (cardRecords != null && cardRecords.getData() != null) {
                            records.addAll(cardRecords.getData());
                            adapter.setRecords(records);

                            // hasMore ends up true only when the list is non-empty and this page
                            // has at least PAGE_SIZE items. For example, a final page with fewer
                            // items, or an empty page after earlier ones, sets it false. A reply
                            // with null data leaves hasMore unchanged.
                            if (records.size() > 0) {
                                hasMore = true;
                                if (cardRecords.getData().size() < AppConstants.PAGE_SIZE) {
                                    hasMore = false;
                                } else
                                    hasMore = true;
                            } else {
                                hasMore = false;
                            }
                        }

                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        }
    }
}
