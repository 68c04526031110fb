/*
 * Keeps the cached area list in memory after load parses it from shared preferences, and answers
 * child-area queries by scanning that list. Until a load succeeds, every query returns an empty
 * list.
 */
package com.zalrolix.vip.user.util;

import android.content.Context;

import com.zalrolix.vip.user.webservice.data.AreaData;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市数据：读取启动时缓存的全部省市（省的上级编号为 "0"）
 */
public class AreaDataManager {

    private final Context context;
    private List<CommProviceBean.DataEntity> areas = new ArrayList<>();

    public AreaDataManager(Context context) {
        this.context = context;
    }

    public void load() {
        // If the stored JSON is missing or yields no data, areas keeps its previous value, which
        // starts out empty.
        CommProviceBean bean = JsonUtil.fromJson(SpUtil.getString(AppConstants.ALL_CITY_INFO, "", context),
                CommProviceBean.class, 65537);
        if (bean != null && bean.getData() != null) {
            areas = bean.getData();
        }
    }

    public List<AreaData> getProvinces() {
        return getCities("0");
    }

    /**
     * 上级编号为 parentId 的地区
     */
    public List<AreaData> getCities(String parentId) {
        // Each call builds a fresh list in stored order. A parentId with no children gives an
        // empty list, and parentId must be non-null because equals is called on it.
        List<AreaData> list = new ArrayList<>();
        for (CommProviceBean.DataEntity area : areas) {
            if (parentId.equals(area.getPid())) {
                list.add(new AreaData(area.getCid(), area.getName()));
            }
        }
        return list;
    }
}
