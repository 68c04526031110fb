/*
 * Shows a paged list of VIP card orders for the "state" integer from the fragment arguments, with
 * pull-to-refresh and pull-up load-more. onCreate reads the state before onCreateView binds the
 * views, builds the refresh layout and adapter, and requests page 1 from the VIP card order
 * endpoint. Refresh resets page to 1 and load-more advances it, each after a one-second delay.
 * handleOrderResponse takes responses tagged ORDER_ALL_VIPCARD, rebuilds or extends orders, and
 * sets hasMore from the size of the returned page.
 */
package com.zalrolix.vip.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.MyOrderAdapter;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.refreshlayout.BGARefreshLayout;
import com.zalrolix.vip.user.view.refreshlayout.DelayedRunner;
import com.zalrolix.vip.user.view.refreshlayout.RefreshViewHolder;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

public class VipCardOrderFragment extends BaseFragment2 implements BGARefreshLayout.BGARefreshLayoutDelegate {
    protected BGARefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    /**
     * Holds all loaded pages and is cleared only when a page-1 response succeeds.
     */
    private List<MyOrderBean.DataEntity> orders;
    private View rootView;
    /**
     * Gates load-more and is set true only after a full page arrives.
     */
    private boolean hasMore = false;
    private int page = 1;

    /**
     * Stays 0 when no arguments were given and is sent as "state" on each request.
     */
    int orderState;
    private MyOrderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            orderState = data.getInt("state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        rootView = inflater.inflate(R.layout.fragment_my_order, container, false);
        // findViews must come before initView, which configures the layout and recycler that
        // findViews looked up. loadOrders comes last so the adapter exists when a response is
        // handled.
        findViews();
        initView();
        loadOrders(orderState);
        return rootView;
    }

    private void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.refresh_layout);
        orders = new ArrayList<>();
    }

    private void initView() {
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshViewHolder.setStickinessColor(R.color.color_stickness);
        refreshViewHolder.setStickinessImage(R.mipmap.bga_refresh_stickiness);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(true);

        adapter = new MyOrderAdapter(getActivity(), 1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        refreshLayout.setLoadMoreEnable(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the refresh animation and requests page 1 again once the 1000 ms delay has
                // passed.
                VipCardOrderFragment.this.refreshLayout.endRefreshing();
                page = 1;
                loadOrders(orderState);
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With no further pages there is no request, false is returned, and only endRefreshing
        // runs after the delay.
        if (!hasMore) {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    VipCardOrderFragment.this.refreshLayout.endRefreshing();
                }
            }, 1000);
            return false;
        }
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                VipCardOrderFragment.this.refreshLayout.endLoadingMore();
                // page advances before the request, so page 1 becomes 2 and index 2 is sent.
                page++;
                loadOrders(orderState);
            }
        }, 1000);
        return true;
    }

    /**
     * 加载VIP卡订单
     */
    private void loadOrders(int state) {
        CommonSend commonSend = CommonSend.getInstance(getActivity());
        String[] keyArray = new String[]{
                "state",
                AppConstants.KEY_PAGE_INDEX,
                AppConstants.KEY_PAGE_SIZE,
        };
        // Values line up with keyArray by position: state, page index, page size.
        String[] valueArray = new String[]{
                String.valueOf(state),
                String.valueOf(page),
                String.valueOf(AppConstants.PAGE_SIZE),
        };
        // Sends the same parameters as the service order list, but to the VIP card endpoint and
        // with the ORDER_ALL_VIPCARD tag that handleOrderResponse checks.
        commonSend.send(null, ApiEndpoint.API_GetVipCardOrderList, keyArray, valueArray, this, RequestType.ORDER_ALL_VIPCARD);
    }

    /**
     * 处理 订单返回
     */
    public void handleOrderResponse(String response, boolean isOK, RequestType requestType) {
        if (isOK) {
            // The body is read once as BaseResponse for its code, token and message, then again as
            // MyOrderBean for the list.
            BaseResponse res = JsonUtil.fromJson(response, BaseResponse.class, 65537);
            if (res.getAccessToken() != null) {
                SpUtil.putString(AppConstants.KEY_ACCESS_TOKEN, res.getAccessToken(), getActivity());
            }

            Log.e("我的订单 ==", String.valueOf(res.getCode()));
            if (res.getCode() == 0) {
                switch (requestType) {
                    case ORDER_ALL_VIPCARD:
                        MyOrderBean data = JsonUtil.fromJson(response, MyOrderBean.class, 65537);
                        // A page-1 response replaces the list instead of appending to it.
                        if(page == 1)
                            orders.clear();

                        // A missing list still refreshes the adapter and shows the empty toast,
                        // and hasMore keeps its old value.
                        if(data == null || data.getData() == null){
                            adapter.setOrders(orders);
                            ToastUtil.show(getActivity(), "暂无VIP卡订单");
                            break;
                        }

                        orders.addAll(data.getData());
                        adapter.setOrders(orders);

                        if (orders.size() > 0) {
                            // If PAGE_SIZE were 10 and 25 orders existed, pages of 10, 10 and 5
                            // would leave hasMore true, true, then false.
                            if (data.getData().size() < AppConstants.PAGE_SIZE) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                        } else {
                            // Nothing has been loaded at all, so there are no more pages and the
                            // empty toast is shown.
                            hasMore = false;
                            ToastUtil.show(getActivity(), "暂无VIP卡订单");
                        }
                        break;

                    default:
                        break;
                }
            } else {
                // Any code other than 0 shows the server message and leaves the list alone.
                ToastUtil.show(getActivity(), res.getMessage());
            }
        }
    }

}
