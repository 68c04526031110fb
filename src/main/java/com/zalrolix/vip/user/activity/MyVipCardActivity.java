/*
 * Shows the signed-in customer's VIP cards in a pull-to-refresh list. onCreate binds the views,
 * wires up the refresh layout and adapter, then sends one GET_MY_MYVIP_CARD request with no
 * parameters. The reply arrives in onResponse, which replaces the whole card list and hands it to
 * VipCardAdapter. A pull-down waits one second, ends the refresh animation and sends the same
 * request again, so every load fetches the full list rather than a page.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.VipCardAdapter;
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
import com.zalrolix.vip.user.webservice.response.MyVipCardBean;
import com.zalrolix.vip.user.webservice.response.VipCardsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户我的vip卡
 */
public class MyVipCardActivity extends LoadingStateActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    protected BGARefreshLayout refreshLayout;
    private View backView;
    private RecyclerView recyclerView;
    private VipCardAdapter adapter;
    private boolean hasMore = false;
    /**
     * Passed to the adapter through setCards. It is cleared and refilled on each successful reply,
     * never appended to.
     */
    private List<VipCardsEntity> vipCards = new ArrayList<VipCardsEntity>();
    int page = 1;

    private void initViews() {
        appContext = this;
        TextView titileTextView = (TextView) findViewById(R.id.bar_title);
        titileTextView.setText(R.string.my_vip);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        View btn_right = findViewById(R.id.image_right);
        btn_right.setVisibility(View.GONE);

        backView = findViewById(R.id.image_left);
        backView.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    private void initListeners() {

        backView.setOnClickListener(this);

        RefreshViewHolder stickinessRefreshViewHolder = new RefreshViewHolder(this, true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.color_stickness);
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        refreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);

        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(true);

        adapter = new VipCardAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setLoadMoreEnable(true);
        recyclerView.setAdapter(adapter);
    }

    private void loadVipCards() {

        // No keys or values are sent. The RequestType given here is what onResponse switches on to
        // parse the reply as MyVipCardBean.
        CommonSend.getInstance(MyVipCardActivity.this).send(null, ApiEndpoint.API_GetMyVipCards, null,
                null, this, RequestType.GET_MY_MYVIP_CARD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById looks views up in it.
        // initListeners then uses refreshLayout and backView found by initViews, so these three
        // calls must stay in this order.
        setContentView(R.layout.activity_my_vipcard);
        initViews();
        initListeners();
        loadVipCards();

        StatusBarUtil.setStatusBar(this);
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

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // Runs after a one-second delay. The refresh animation is ended first, then the full list
        // is requested again.
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                MyVipCardActivity.this.refreshLayout.endRefreshing();
                loadVipCards();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Only ends the animation after one second and sends no request, since the card list is
        // always loaded whole.
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                MyVipCardActivity.this.refreshLayout.endRefreshing();
            }
        }, 1000);
        return false;
    }

    public void onResponse(String json, boolean isSuccess, RequestType type) {
        if (isSuccess) {
            // Every reply is first read as BaseResponse to get the code, the message and any new
            // access token. A reply without a token leaves the stored token unchanged.
            BaseResponse response = JsonUtil.parse(json, BaseResponse.class, 65537);
            if (response.getAccessToken() != null)
                SpUtil.putString(AppConstants.KEY_ACCESS_TOKEN, response.getAccessToken(), this);
            Log.e("vip卡==", String.valueOf(response.getCode()));
            // Only code 0 counts as success; any other code shows the server message and leaves
            // the list as it was. When isSuccess is false, nothing happens at all.
            if (response.getCode() == 0) {
                switch (type) {
                    case GET_MY_MYVIP_CARD:
                        MyVipCardBean bean = JsonUtil.parse(json, MyVipCardBean.class, 65537);

                        // The list is cleared before the parsed bean is checked. So a reply with
                        // null data empties the screen: setCards gets an empty list and a no-cards
                        // toast is shown.
                        vipCards.clear();
                        if (bean != null && bean.getData() != null) {
                            vipCards.addAll(bean.getData());
                            adapter.setCards(vipCards);
                            if (vipCards.size() <= 0) {
                                ToastUtil.show(this,"暂无VIP卡");
                            }
                        } else {
                            adapter.setCards(vipCards);
                            ToastUtil.show(this,"暂无VIP卡");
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
