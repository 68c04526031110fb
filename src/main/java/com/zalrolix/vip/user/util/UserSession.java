/*
 * Reads and writes login session values through SpUtil, with an empty string as the default for
 * any missing key. getUserInfo rebuilds a UserInfo from a stored Gson JSON blob, keeping it only
 * when its customer id matches the current one, then overwrites the profile fields from their
 * separate keys. saveUserInfo writes both the blob and the separate keys, so the two sources stay
 * in step.
 */
package com.zalrolix.vip.user.util;

import android.content.Context;

import com.google.gson.Gson;
import com.zalrolix.vip.user.webservice.response.UserInfo;

/**
 * 登录会话：与登录时写入的偏好设置共用同样的键；旧版个人中心取到的完整资料（含VIP卡）另存一份
 */
public class UserSession {

    private static final String USER_INFO = "user_info";

    private final Context context;

    public UserSession(Context context) {
        this.context = context;
    }

    private String get(String key) {
        return SpUtil.getString(key, "", context);
    }

    public String getToken() {
        return get(AppConstants.PREF_ACCESS_TOKEN);
    }

    public String getUserId() {
        return get(AppConstants.CUSTOMER_ID);
    }

    public String getShareUrl() {
        return get(AppConstants.SHARE_URL_PREFIX);
    }

    public String getServicePhone() {
        return get(AppConstants.SERVICE_PHONE);
    }

    public boolean isLoggedIn() {
        // Only the exact string "1" counts as logged in; setLoggedIn(false) stores an empty
        // string.
        return "1".equals(get(AppConstants.LOGIN_STATE));
    }

    public void setLoggedIn(boolean loggedIn) {
        SpUtil.putString(AppConstants.LOGIN_STATE, loggedIn ? "1" : "", context);
    }

    public UserInfo getUserInfo() {
        // When nothing is stored, the empty string makes Gson return null, and the check below
        // handles that.
        UserInfo info = new Gson().fromJson(get(USER_INFO), UserInfo.class);
        // A blob saved for a different customer id is discarded, so data from another account is
        // not mixed into this one.
        if (info == null || !getUserId().equals(info.getCustomerId())) {
            info = new UserInfo();
        }
        // The separate keys take priority over the blob, so values saved under those keys show
        // even if the blob is older.
        info.setCustomerId(getUserId());
        info.setPhone(get(AppConstants.USER_PHONE));
        info.setCustomerName(get(AppConstants.CUSTOMER_NAME));
        info.setEmail(get(AppConstants.EMAIL));
        info.setProvinceName(get(AppConstants.PROVINCE_NAME));
        info.setCityName(get(AppConstants.CITY_NAME));
        info.setAddress(get(AppConstants.ADDRESS));
        return info;
    }

    public void saveUserInfo(UserInfo info) {
        // The whole object goes in as JSON first, then each profile field under its own key.
        SpUtil.putString(USER_INFO, new Gson().toJson(info), context);
        SpUtil.putString(AppConstants.CUSTOMER_ID, info.getCustomerId(), context);
        SpUtil.putString(AppConstants.USER_PHONE, info.getPhone(), context);
        SpUtil.putString(AppConstants.CUSTOMER_NAME, info.getCustomerName(), context);
        SpUtil.putString(AppConstants.EMAIL, info.getEmail(), context);
        SpUtil.putString(AppConstants.PROVINCE_NAME, info.getProvinceName(), context);
        SpUtil.putString(AppConstants.CITY_NAME, info.getCityName(), context);
        SpUtil.putString(AppConstants.ADDRESS, info.getAddress(), context);
    }
}
