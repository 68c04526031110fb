/*
 * Shows a paged list of activities from the server in a RecyclerView inside a pull-to-refresh
 * layout. onCreateView looks up the views, wires the refresh layout and adapter, then requests
 * page 1. findViews must run before initView because initView uses both views, and initView must
 * run before loadData because onResponse writes into dataList and the adapter. Pull-down resets
 * pageIndex to 1 and reloads, while pull-up asks for the next page only when the last page came
 * back full. Each reply is merged into dataList, and the adapter is handed that list again after
 * every page.
 */
package com.zalrolix.vip.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.ActivityAdapter;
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
import com.zalrolix.vip.user.webservice.response.ActivityBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */

public class ActivityListFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private View rootView;
    private ActivityAdapter adapter;
    /**
     * Page number sent with each request, starting at 1; a refresh sets it back to 1 and each
     * accepted load-more adds 1 just before the request.
     */
    private int pageIndex = 1;
    /**
     * Accumulates every page received since the last refresh; the adapter is given this same list
     * after each page.
     */
    private List<ActivityBean.DataEntity> dataList;
    protected RecyclerView recyclerView;
    protected BGARefreshLayout refreshLayout;
    /**
     * Whether another page is worth requesting; it starts false and is set only by onResponse from
     * the size of the last page.
     */
    private boolean hasMore = false;

    private void initView() {
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshViewHolder.setStickinessColor(R.color.color_stickness);
        refreshViewHolder.setStickinessImage(R.mipmap.bga_refresh_stickiness);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(true);

        adapter = new ActivityAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        dataList = new ArrayList<>();
    }

    /**
     * Sends the current pageIndex and AppConstants.PAGE_SIZE under their parameter names, passing
     * this fragment and GET_ALL_ACTIVITY so the reply can be handled by the GET_ALL_ACTIVITY case
     * in onResponse.
     */
    private void loadData() {
        CommonSend sender = CommonSend.getInstance(getActivity());
        String[] paramNames = new String[]{AppConstants.PARAM_PAGE_INDEX, AppConstants.PARAM_PAGE_SIZE};
        String[] paramValues = new String[]{String.valueOf(pageIndex), String.valueOf(AppConstants.PAGE_SIZE)};
        sender.send(null, ApiEndpoint.API_GET_ActivityList, paramNames, paramValues, this, RequestType.GET_ALL_ACTIVITY);
    }

    private void findViews() {
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_find, container, false);
        findViews();
        initView();
        loadData();
        return rootView;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After one second the refresh animation is ended and page 1 is requested again;
        // onResponse then clears dataList because pageIndex is 1.
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityListFragment.this.refreshLayout.endRefreshing();
                pageIndex = 1;
                loadData();
            }
        }, 1000);
    }

    public void onResponse(String result, boolean isSuccess, RequestType requestType) {
        if (isSuccess) {
            BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
            // A reply carrying an access token overwrites the stored one through SpUtil before the
            // result code is checked.
            if (response.getAccessToken() != null) {
                SpUtil.putString(AppConstants.KEY_ACCESS_TOKEN, response.getAccessToken(), getActivity());
            }
            Log.e("活动信息 ==", String.valueOf(response.getCode()));
            if (response.getCode() == 0) {
                switch (requestType) {
                    case GET_ALL_ACTIVITY:
                        ActivityBean bean = JsonUtil.fromJson(result, ActivityBean.class, 65537);
                        // Page 1 replaces the list rather than appending to it, so a pull-down
                        // refresh doesn't duplicate rows.
                        if(pageIndex == 1){
                            dataList.clear();
                        }
                        if(bean != null && bean.getData() != null){
                            dataList.addAll(bean.getData());
                            adapter.setData(dataList);

                            if(dataList.size() > 0){
                                // A short page means the server has run out: if PAGE_SIZE were 10,
                                // a page of 10 keeps hasMore true, while a page of 7 sets it false
                                // and later pull-ups load nothing.
                                if(bean.getData().size() < AppConstants.PAGE_SIZE){
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                            } else {
                                // Reached only when the list is still empty after merging, such as
                                // a first page with no items.
                                ToastUtil.show(getActivity(),"暂无活动");
                            }
                        }

                        break;
                }
            } else {
                ToastUtil.show(getActivity(), response.getMessage());
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The boolean result tells the refresh layout whether a load is starting; with no more
        // pages it returns false at once and only closes the indicator after a second.
        if(!hasMore){
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityListFragment.this.refreshLayout.endRefreshing();
                }
            }, 1000);
            return false;
        } else {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityListFragment.this.refreshLayout.endLoadingMore();
                    // pageIndex is advanced inside the delayed task, just before loadData, so it
                    // moves only when a request for that page is sent.
                    pageIndex += 1;
                    loadData();
                }
            }, 1000);
            return true;
        }
    }
}
