/*
 * Shows the VIP card categories that can be bought. onCreateView builds the list and at once
 * requests the categories with this fragment as receiver; handleResponse fills categories and the
 * adapter from a code-0 reply. Tapping a row marks it selected in the adapter and opens
 * VipCardDetailActivity with that category. The back arrow is shown only when the isFrom argument
 * is 2, and then it finishes the host activity.
 */
package com.zalrolix.vip.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.VipCardDetailActivity;
import com.zalrolix.vip.user.adapter.VipCardCostAdapter;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.VipCardCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购卡：VIP卡卡种列表，点一种卡进入卡详情。参数 isFrom：1 首页购卡标签，2 BuyCardActivity（显示返回）
 */
public class BuyCardFragment extends Fragment implements View.OnClickListener, VipCardCostAdapter.OnItemClickListener {

    private VipCardCostAdapter adapter;
    /**
     * Replaced, not changed in place, by handleResponse; onItemClick indexes into it, so positions
     * must match what the adapter was given.
     */
    private List<VipCardCategoryBean.DataEntity> categories = new ArrayList<VipCardCategoryBean.DataEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buy_card, container, false);
        ((TextView) rootView.findViewById(R.id.bar_title)).setText("购买VIP卡");
        View backView = rootView.findViewById(R.id.image_left);
        // Missing arguments, or any isFrom other than 2, hide the back arrow.
        if (getArguments() != null && getArguments().getInt("isFrom") == 2) {
            backView.setOnClickListener(this);
        } else {
            backView.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VipCardCostAdapter(getActivity(), this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Sends no body and no parameters; this fragment is passed as the receiver, and the reply
        // is tagged GET_VipCardCategories.
        CommonSend.getInstance(getActivity()).send(null, ApiEndpoint.API_GET_VipCardCategories, null, null, this,
                RequestType.GET_VipCardCategories);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any click here finishes the
        // activity.
        getActivity().finish();
    }

    @Override
    public void onItemClick(int position) {
        // The row is marked selected in the adapter, then the tapped category is passed on as an
        // extra.
        adapter.selectIndex(position);
        Intent intent = new Intent(getActivity(), VipCardDetailActivity.class);
        intent.putExtra(AppConstants.EXTRA_VIP_CARD, categories.get(position));
        startActivity(intent);
    }

    public void handleResponse(String result, boolean isSuccess, RequestType requestType) {
        if (!isSuccess) {
            return;
        }
        // Every successful reply is read first as BaseResponse for the token and code, then read
        // again as VipCardCategoryBean.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
        if (response.getAccessToken() != null) {
            SpUtil.putString(AppConstants.ACCESS_TOKEN, response.getAccessToken(), getActivity());
        }
        if (response.getCode() == 0) {
            VipCardCategoryBean bean = JsonUtil.fromJson(result, VipCardCategoryBean.class, 65537);
            // A missing or empty list only shows a toast, leaving the previous categories and the
            // adapter contents as they were.
            if (bean.getData() == null || bean.getData().isEmpty()) {
                ToastUtil.show(getActivity(), "暂无可购买的VIP卡");
            } else {
                categories = bean.getData();
                adapter.setEntities(categories);
            }
        } else {
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }
}
