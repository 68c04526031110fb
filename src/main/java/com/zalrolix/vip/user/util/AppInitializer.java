/*
 * Configures the analytics SDK when the main screen starts, before any page records statistics.
 */
package com.zalrolix.vip.user.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 首页启动时的初始化
 */
public class AppInitializer {

    private final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }

    /**
     * 页面统计由各页面 onPageStart/onPageEnd 手动记录
     */
    public void init() {
        // Disables automatic per-activity duration tracking, which leaves page timing to the
        // manual calls.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
}
