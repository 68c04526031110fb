/*
 * Logs in with phone and password, and exposes its send and save steps to registration as static
 * methods. onCreate fetches system parameters unless SYS_PARAM_LOADED already holds "1". The login
 * button calls sendLogin, which builds a signed query URL and posts it. handleLoginResult then
 * either stores the fetched parameters or passes the login reply to saveLogin, which fills shared
 * preferences and broadcasts ACTION_LOGIN_STATE_CHANGED. When a registration started from here
 * returns RESULT_OK, this screen also closes, because that registration has already logged in.
 */
package com.zalrolix.vip.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.ApiRequester;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.CryptoUtil;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.ServerConfig;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.TimeUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.SysParamBean;
import com.zalrolix.vip.user.webservice.response.UserInfoLoginEntity;

import java.net.URLEncoder;

/**
 * 登录：手机号 + 密码，登录成功后回到打开它的页面
 */
public class LoginActivity extends DatePickerActivity implements View.OnClickListener {

    /**
     * Request code that lets onActivityResult recognise the return from RegisterActivity.
     */
    private static final int REQUEST_REGISTER = 1;
    private EditText phoneEdit;
    private EditText passwordEdit;
    /**
     * Kept as a field because the raw password is needed again in handleLoginResult, after the
     * reply arrives, to store its digest.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.bar_title)).setText("登录");
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        // The flag is written only after a parsed reply with data, so a failed or empty fetch is
        // retried the next time this screen opens.
        if (!"1".equals(SpUtil.getString(AppConstants.SYS_PARAM_LOADED, "", this))) {
            CommonSend.getInstance(this).send(null, ApiEndpoint.API_GetSystemParam, null, null, this, RequestType.SYSTEM_PARAMETER_LOGINACTIVITY);
        }
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.btn_login:
                String phone = phoneEdit.getText().toString().trim();
                password = passwordEdit.getText().toString();
                if (phone.equals("")) {
                    ToastUtil.show(this, "请输入手机号码");
                } else if (password.equals("")) {
                    ToastUtil.show(this, "请输入密码");
                } else {
                    sendLogin(this, phone, password, RequestType.LOGIN);
                }
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration that ends with any result other than RESULT_OK leaves the login screen
        // open.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            finish();
        }
    }

    public void handleLoginResult(String result, boolean isSuccess, RequestType requestType) {
        if (!isSuccess) {
            return;
        }
        // Every request type other than the system-parameter one is treated as a login reply.
        if (requestType == RequestType.SYSTEM_PARAMETER_LOGINACTIVITY) {
            SysParamBean sysParamBean = JsonUtil.fromJson(result, SysParamBean.class, 65537);
            if (sysParamBean != null && sysParamBean.getData() != null) {
                SpUtil.putString(AppConstants.RESOURCE_PREFIX, sysParamBean.getData().getResource_prefix(), this);
                SpUtil.putString(AppConstants.SERVICE_PHONE, sysParamBean.getData().getCustomer_service_phone(), this);
                SpUtil.putString(AppConstants.SYS_PARAM_LOADED, "1", this);
            }
        } else if (saveLogin(this, result, password)) {
            finish();
        }
    }

    /**
     * 按 HomePageActivity 自动登录的方式拼登录地址并发送，userpwd = digest(digest(密码) + 时间戳)
     */
    static void sendLogin(Object target, String phone, String password, RequestType type) {
        // One timestamp feeds both the signature and userpwd, tying both values to the same
        // request time.
        String timestamp = TimeUtil.getTimestamp();
        // The signature encrypts the literal "NULL" user fields, the digest of "NULL" and the
        // timestamp with FIRST_KEY and then SECOND_KEY. It is URL-encoded because it goes into the
        // query string.
        String signature = URLEncoder.encode(CryptoUtil.encrypt(CryptoUtil.encrypt("NULL" + CryptoUtil.digest("NULL") + timestamp,
                ServerConfig.FIRST_KEY), ServerConfig.SECOND_KEY));
        // userpwd is digest(digest(password) + timestamp). For timestamp T it hashes the
        // stored-form digest with T, so the value sent changes with each request while resting on
        // the same single digest the other screens use.
        String url = ApiEndpoint.API_LOGIN.getUrl() + "?Region=" + ServerConfig.REGION
                + "&Timestamp=" + timestamp
                + "&Nonce=" + TimeUtil.getNonce()
                + "&AT=" + AppConstants.AT_VALUE
                + "&AccessToken=NULL&UserID=NULL"
                + "&Signature=" + signature
                + "&username=" + URLEncoder.encode(phone)
                + "&userpwd=" + CryptoUtil.digest(CryptoUtil.digest(password) + timestamp)
                + "&osType=2";
        // Every parameter is in the URL, so the body is null; the caller's target and type travel
        // with the request.
        new ApiRequester().post(null, url, ApiEndpoint.API_LOGIN, target, type);
    }

    /**
     * 保存登录结果（与 HomePageActivity 自动登录保存的一样）并广播登录状态变化；登录成功返回 true
     */
    static boolean saveLogin(Context context, String result, String password) {
        // The token is saved before the code check, so even a rejected login can update
        // ACCESS_TOKEN.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
        if (response.getAccessToken() != null) {
            SpUtil.putString(AppConstants.ACCESS_TOKEN, response.getAccessToken(), context);
        }
        if (response.getCode() != 0) {
            ToastUtil.show(context, response.getMessage());
            return false;
        }
        // The same JSON is parsed a second time, now as UserInfoLoginEntity, to read the user
        // record.
        UserInfoLoginEntity.DataEntity user = JsonUtil.fromJson(result, UserInfoLoginEntity.class, 65537).getData();
        SpUtil.putString(AppConstants.HEAD_IMAGE, user.getHdr_img(), context);
        SpUtil.putString(AppConstants.CUSTOMER_ID, user.getCustomerId(), context);
        SpUtil.putString(AppConstants.LOGIN_STATE, "1", context);
        SpUtil.putString(AppConstants.USER_PHONE, user.getPhone(), context);
        // Stores the single digest of the password, the form that sendLogin digests again with a
        // timestamp.
        SpUtil.putString(AppConstants.PASSWORD, CryptoUtil.digest(password), context);
        SpUtil.putString(AppConstants.CUSTOMER_NAME, user.getCustomerName(), context);
        SpUtil.putString(AppConstants.EMAIL, user.getEmail(), context);
        SpUtil.putString(AppConstants.PROVINCE_NAME, user.getProvinceName(), context);
        SpUtil.putString(AppConstants.CITY_NAME, user.getCityName(), context);
        SpUtil.putString(AppConstants.COUNTRY, user.getCountry(), context);
        // HAS_VIP_CARD is "1" only for a non-null, non-empty card list; a null or empty list gives
        // "0".
        SpUtil.putString(AppConstants.HAS_VIP_CARD, user.getVipCards() != null && !user.getVipCards().isEmpty() ? "1" : "0", context);
        HomePageActivity.saveVipCards(user.getVipCards());
        SpUtil.putString(AppConstants.ADDRESS, user.getAddress(), context);
        SpUtil.putInt(AppConstants.REMAIN_DJPDY, user.getRemain_djpdy(), context);
        SpUtil.putInt(AppConstants.REMAIN_DPCHE, user.getRemain_dpche(), context);
        SpUtil.putInt(AppConstants.REMAIN_JIEJI, user.getRemain_jieji(), context);
        SpUtil.putInt(AppConstants.REMAIN_KSTD, user.getRemain_kstd(), context);
        // The broadcast goes out only after every preference is written, so receivers read the
        // complete new state.
        context.sendBroadcast(new Intent(AppConstants.ACTION_LOGIN_STATE_CHANGED));
        return true;
    }
}
