/*
 * Searches VIP rooms by keyword and lists the results in a RecyclerView backed by VipRoomAdapter.
 * The search button sends the trimmed keyword as the only query parameter of API_Get_VipRoomList,
 * tagged VIPROOM_SEARCH. handleResponse fills the adapter from the reply. The adapter is created
 * once in onCreate, and each search only replaces its data.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.VipRoomAdapter;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.VipRoomListEntity;

import java.util.ArrayList;

/**
 * 按关键字搜索贵宾室，点结果进入贵宾室详情
 */
public class SearchVipRoomActivity extends DatePickerActivity implements View.OnClickListener {

    private EditText keywordEdit;
    private VipRoomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_vip_room);
        ((TextView) findViewById(R.id.bar_title)).setText("搜索贵宾室");
        keywordEdit = (EditText) findViewById(R.id.edit_keyword);
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before any search so the list is bound from the start and handleResponse can
        // swap its data directly.
        adapter = new VipRoomAdapter(this);
        recyclerView.setAdapter(adapter);
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.btn_search:
                String keyword = keywordEdit.getText().toString().trim();
                if (keyword.equals("")) {
                    ToastUtil.show(this, "请输入搜索内容");
                } else {
                    // The name and value arrays pair by position: "keyword" at index 0 goes with
                    // the typed keyword at index 0.
                    CommonSend.getInstance(this).send(null, ApiEndpoint.API_Get_VipRoomList, new String[]{"keyword"},
                            new String[]{keyword}, this, RequestType.VIPROOM_SEARCH);
                }
                break;
        }
    }

    public void handleResponse(String result, boolean isSuccess, RequestType requestType) {
        if (!isSuccess) {
            return;
        }
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
        // As on the other screens, a returned token is stored even when the code reports an error.
        if (response.getAccessToken() != null) {
            SpUtil.putString(AppConstants.ACCESS_TOKEN, response.getAccessToken(), this);
        }
        if (response.getCode() == 0) {
            // The reply is parsed a second time as VipRoomListEntity, only after the code check
            // passes.
            VipRoomListEntity rooms = JsonUtil.fromJson(result, VipRoomListEntity.class, 65537);
            // A missing or empty list clears the previous results with a new empty list before the
            // toast, so old rooms never stay on screen after a search with no match.
            if (rooms.getData() == null || rooms.getData().isEmpty()) {
                adapter.setData(new ArrayList<VipRoomListEntity.DataEntity>());
                ToastUtil.show(this, "没有找到相关贵宾室");
            } else {
                adapter.setData(rooms.getData());
            }
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }
}
