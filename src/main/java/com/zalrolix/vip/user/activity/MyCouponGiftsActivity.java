/*
 * Lists the user's coupon gifts in a paged RecyclerView with pull-to-refresh and load-more.
 * loadCoupons sends the current page number and a fixed page size through CommonSend. The response
 * handler onRequestResult stores any returned access token, replaces the list on page 1 or appends
 * on later pages, and decides from the page's length whether more pages remain. The refresh and
 * load-more callbacks wait one second, end the layout's animation, adjust the page and request
 * again.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.GiftsAdapter;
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
import com.zalrolix.vip.user.webservice.response.MyGiftsBean;

import java.util.ArrayList;
import java.util.List;

public class MyCouponGiftsActivity extends DatePickerActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    GiftsAdapter couponAdapter;
    private View backButton;
    /**
     * Starts false, so load-more is refused until a full page has arrived.
     */
    private boolean hasMore = false;
    /**
     * Page numbers start at 1. A refresh resets the page to 1 and a load-more increments it.
     */
    int page = 1;
    /**
     * Holds the items of every page loaded so far. The adapter is handed this same list after each
     * response.
     */
    private List<MyGiftsBean.DataEntity> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gifts);
        initViews();
        setupRecyclerView();
        // This request comes after setupRecyclerView so that couponAdapter exists when the
        // response handler uses it.
        loadCoupons();
        StatusBarUtil.setStatusBar(this);
    }

    private void initViews() {
        context = this;
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.gifts);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        backButton = findViewById(R.id.image_left);
        backButton.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        coupons = new ArrayList<>();
    }

    private void loadCoupons() {
        // The keys and values are parallel arrays: the key at each index pairs with the value at
        // the same index.
        CommonSend.getInstance(this).send(null, ApiEndpoint.API_GET_MyCouponGifts,
                new String[]{AppConstants.KEY_PAGE, AppConstants.KEY_PAGE_SIZE},
                new String[]{String.valueOf(page), String.valueOf(AppConstants.PAGE_SIZE)}, this, RequestType.GET_MyCouponGifts);
    }

    private void setupRecyclerView() {
        backButton.setOnClickListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshViewHolder.setStickinessColor(R.color.color_stickness);
        refreshViewHolder.setStickinessImage(R.mipmap.bga_refresh_stickiness);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);

        refreshLayout.setIsShowLoadingMoreView(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setLoadMoreEnable(true);
        couponAdapter = new GiftsAdapter(this);
        recyclerView.setAdapter(couponAdapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        // After 1000 ms the spinner stops and page 1 is requested. The old items stay on screen
        // until the response clears them.
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.endRefreshing();
                page = 1;
                loadCoupons();
            }
        }, 1000);
    }

    public void onRequestResult(String result, boolean isSuccess, RequestType requestType) {

        if (isSuccess) {
            BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
            if (response.getAccessToken() != null) {
                // Any token in the reply overwrites the stored one.
                SpUtil.putString(AppConstants.KEY_ACCESS_TOKEN, response.getAccessToken(), this);
            }
            // The raw response carries the access token, so only the result code is logged
            Log.e("优惠券==", String.valueOf(response.getCode()));
            if (response.getCode() == 0) {
                switch (requestType) {
                    case GET_MyCouponGifts:
                        MyGiftsBean giftsBean = JsonUtil.fromJson(result, MyGiftsBean.class, 65537);
                        // Page 1 replaces the accumulated items, and later pages append to them.
                        if (page == 1) {
                            coupons.clear();
                        }
                        if (giftsBean != null && giftsBean.getData() != null) {
                            coupons.addAll(giftsBean.getData());
                            couponAdapter.setGifts(coupons);
                            // The size check uses the accumulated list, and the page-size check
                            // uses this page alone. Example with a page size of 10: a page of 10
                            // keeps hasMore true and a page of 4 ends paging. If the last page was
                            // exactly full, the next reply is empty, so the list stays non-empty
                            // but 0 < 10 ends paging with no toast.
                            if (coupons.size() > 0) {
                                hasMore = true;
                                if (giftsBean.getData().size() < AppConstants.PAGE_SIZE) {
                                    hasMore = false;
                                }else{
                                    hasMore = true;
                                }
                            } else {
                                hasMore = false;
                                ToastUtil.show(this, "暂无优惠券");
                            }
                        } else {
                            // Missing data also ends paging. The adapter is still refreshed so
                            // that a cleared page 1 shows as empty.
                            hasMore = false;
                            couponAdapter.setGifts(coupons);
                            ToastUtil.show(this, "暂无优惠券");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // A non-zero code shows the server's message. When isSuccess is false nothing is
                // shown at all.
                ToastUtil.show(this, response.getMessage());
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        // Returning false keeps the layout out of its load-more state. Returning true keeps the
        // load-more view up until endLoadingMore runs a second later, before the next page's
        // request is sent.
        if (!hasMore) {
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
                    // The page is incremented before the call, so loadCoupons sends the new page
                    // number.
                    page++;
                    loadCoupons();
                }
            }, 1000);
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
        }
    }
}
