/*
 * Startup screen that fetches system parameters and city data, then after a short timer either
 * logs in again with stored credentials or opens MainActivity1. A Timer fires first after 1.5 s
 * and then every 0.5 s. On the third tick, or once skipRequested is true, it cancels itself and
 * calls autoLoginOrOpenMain. All replies return through onResponse, which caches settings and city
 * data in SpUtil and VApplication. It also saves the login profile and VIP cards before moving to
 * MainActivity1. A failed login, an error code on login, or a connection error also moves on to
 * MainActivity1 and cancels the timer.
 */
package com.zalrolix.vip.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.ApiRequester;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.CryptoUtil;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.NetworkUtil;
import com.zalrolix.vip.user.util.ServerConfig;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;
import com.zalrolix.vip.user.webservice.response.SysParamBean;
import com.zalrolix.vip.user.webservice.response.UserInfoLoginEntity;
import com.zalrolix.vip.user.webservice.response.VipCardsEntity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HomePageActivity extends DatePickerActivity {

    private Context context;
    private TimerTask timerTask;

    private String appVersion;

    private String osVersion;

    private Timer timer;

    /**
     * Counts timer ticks. It is changed only on the Timer's own thread.
     */
    private int tickCount=0;

    /**
     * Read from preferences in onCreate; "1" means a previous login succeeded and triggers a
     * silent login.
     */
    private String loginState;

    /**
     * Keeps only cards whose type is 2 and stores them on the application singleton; input types
     * [1, 2, 2] store two cards. A null or empty list leaves the stored cards unchanged.
     */
    static void saveVipCards(List<VipCardsEntity> listCards) {
        List<VipCardsEntity> listCardsRe = new ArrayList<VipCardsEntity>();
        if (listCards != null && listCards.size() > 0) {
            for (int i = 0; i < listCards.size(); i++) {
                if (listCards.get(i).getCardType() == 2) {
                    listCardsRe.add(listCards.get(i));
                }
            }
            VApplication.getInstance().setVipCards(listCardsRe);
            if (VApplication.getInstance().getVipCards() != null) {
                Log.i("reVipCount-", VApplication.getInstance().getVipCards().size() + "");
            }
        }
    }
    /**
     * Sent as the uuid parameter of the login query.
     */
    String deviceUuid;


    /**
     * Called from the timer task, so it runs on the Timer's thread rather than the main thread.
     */
    private void autoLoginOrOpenMain() {
        if ("1".equals(loginState)) {
            requestLogin();
        } else {
            Intent intent = new Intent(this, MainActivity1.class);
            startActivity(intent);
            finish();
            // Not logged in: the stored customer id is blanked after leaving for the main screen.
            SpUtil.putString(AppConstants.CUSTOMER_ID, "", HomePageActivity.this);
        }
    }

    private void requestSystemParams(){
        CommonSend.getInstance(this).send(null,ApiEndpoint.API_GetSystemParam,null,null,this,RequestType.SYSTEM_PARAMETER);
    }

    private void requestLogin() {
        // Offline, the login is skipped and the main screen opens at once.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, MainActivity1.class);
            startActivity(intent);
            finish();
            return;
        }
        String loginName = SpUtil.getString(AppConstants.USER_PHONE, "",
                this);
        String passWord = SpUtil.getString(AppConstants.PASSWORD, "",
                this);
        // Timestamp in whole seconds; it goes into the nonce, the signature, the password digest
        // and the query.
        String timeSic = String.valueOf(System.currentTimeMillis() / 1000);
        Random random = new Random();
        int max = 10000;
        // 取得一个随机数
        int randomNumber = random.nextInt(max);
        // Nonce is the random number 0 to 9999 followed by the timestamp digits, e.g. 42 and
        // timestamp T give "42" then T.
        String nonce = String.valueOf(new StringBuffer(String.valueOf(randomNumber)).append(timeSic));
        String strPublicKey = null;
        try {
            strPublicKey = CryptoUtil.digest("NULL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature input is the literal "NULL", the digest above and the timestamp. It is
        // encrypted with FIRST_KEY, then SECOND_KEY, then URL-encoded; if encryption throws,
        // signature stays null.
        StringBuffer strSignature = new StringBuffer("NULL").append(strPublicKey).append(timeSic);
        String signature = null;
        try {
            signature = URLEncoder.encode(CryptoUtil.encrypt(CryptoUtil.encrypt(strSignature.toString(), ServerConfig.FIRST_KEY), ServerConfig.SECOND_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored password is digested together with the timestamp, so the sent value changes
        // with every request.
        String pwdStr = new StringBuffer(128).append(passWord).append(timeSic).toString();
        String encryptPwd = CryptoUtil.digest(pwdStr);
        // The query is built by hand; besides the signature, only the username is URL-encoded.
        StringBuffer sb = new StringBuffer("/capp-server/user/login");
        sb.append("?").append("Region=").append(ServerConfig.REGION);
        sb.append("&").append("Timestamp=").append(timeSic); // 时间戳
        sb.append("&").append("Nonce=").append(nonce);// 随机数
        sb.append("&").append("AT=").append(AppConstants.AT_VALUE);
        sb.append("&").append("AccessToken=NULL");
        sb.append("&").append("UserID=NULL");
        sb.append("&").append("Signature=").append(signature);
        sb.append("&").append("username=").append(URLEncoder.encode(loginName));
        sb.append("&").append("userpwd=").append(encryptPwd);
        sb.append("&").append("osType=2")
                .append("&").append("OSVersion=").append(osVersion)
                .append("&").append("appVersion=").append(appVersion)
                .append("&").append("uuid=").append(deviceUuid)
                .append("&").append("osType=2")
        ;

        // Login goes through ApiRequester rather than CommonSend, and the reply comes back tagged
        // WELCOME_LOGIN.
        ApiRequester requester = new ApiRequester();
        requester.post(null, sb.toString(),
                ApiEndpoint.API_LOGIN, this, RequestType.WELCOME_LOGIN);
    }

    private void requestCityInfo() {
        CommonSend.getInstance(this).send(null, ApiEndpoint.API_Get_AllCityInfo, null, null, HomePageActivity.this, RequestType.ALL_CITY_INFO);
    }

    /**
     * Reads the cached city JSON and keeps entries whose pid is "0". When nothing parses, an empty
     * list is stored on the application.
     */
    private void saveProvinces() {
        CommProviceBean provinceBean = JsonUtil.fromJson(SpUtil.getString(AppConstants.ALL_CITY_INFO, "", this), CommProviceBean.class, 65537);
        List<CommProviceBean.DataEntity> dataList = new ArrayList<CommProviceBean.DataEntity>();
        if (provinceBean != null && provinceBean.getData() != null) {
            for (CommProviceBean.DataEntity dataEntity : provinceBean.getData()) {
                if (dataEntity.getPid().equals("0")) {
                    dataList.add(dataEntity);
                }
            }
        }
        VApplication.getInstance().setProvinces(dataList);
    }

    /**
     * Checked on every tick; once true, the next tick proceeds without waiting for the third one.
     */
    private boolean skipRequested = false;

    public void onResponse(String result, boolean isRequestSuccess, RequestType requestType) {
        if (!isRequestSuccess) {
            // A failed login, or any request failing with a connect or timeout error, moves on to
            // the main screen. Other failures, such as city info, are ignored. isFinishing stops a
            // second start once the activity is already leaving.
            if (!isFinishing() && (requestType == RequestType.WELCOME_LOGIN || VApplication.getInstance().getErrorMessage().contains("HttpHostConnectException") || VApplication.getInstance().getErrorMessage().contains("ConnectTimeoutException"))) {
                // Cancelled so a later tick does not also start the login or the main screen.
                timer.cancel(); // 已跳转主页，定时器不再跳转
                Intent intent = new Intent(this, MainActivity1.class);
                startActivity(intent);
                finish();
            }
        } else {

            final BaseResponse br = JsonUtil.fromJson(result, BaseResponse.class, 65537);
            if (br.getCode() == 0) {

                switch (requestType) {
                    case WELCOME_LOGIN:
                        Log.i("welcome login = ", result);
                        final UserInfoLoginEntity userInfoLoginEntity = JsonUtil.fromJson(result, UserInfoLoginEntity.class,
                                65537);
                        // Copies the profile into preferences. LOGIN_STATE set to "1" makes the
                        // next launch log in silently.
                        SpUtil.putString(AppConstants.HEAD_IMAGE, userInfoLoginEntity.getData().getHdr_img(), this);
                        final String customerId = userInfoLoginEntity.getData().getCustomerId();
                        SpUtil.putString(AppConstants.CUSTOMER_ID, customerId, this);
                        SpUtil.putString(AppConstants.LOGIN_STATE, "1", this);
                        SpUtil.putString(AppConstants.USER_PHONE, userInfoLoginEntity.getData().getPhone(), this);

                        SpUtil.putString(AppConstants.CUSTOMER_NAME, userInfoLoginEntity.getData().getCustomerName(), this);
                        SpUtil.putString(AppConstants.EMAIL, userInfoLoginEntity.getData().getEmail(), this);
                        SpUtil.putString(AppConstants.PROVINCE_NAME, userInfoLoginEntity.getData().getProvinceName(), this);
                        SpUtil.putString(AppConstants.CITY_NAME, userInfoLoginEntity.getData().getCityName(), this);
                        SpUtil.putString(AppConstants.COUNTRY, userInfoLoginEntity.getData().getCountry(), this);
                        // HAS_VIP_CARD records "1" or "0", and the cards themselves are filtered
                        // in saveVipCards.
                        if (userInfoLoginEntity.getData().getVipCards() != null && !userInfoLoginEntity.getData().getVipCards()
                                .isEmpty()) {
                            SpUtil.putString(AppConstants.HAS_VIP_CARD, "1", this);
                            saveVipCards(userInfoLoginEntity.getData().getVipCards());
                        } else {
                            SpUtil.putString(AppConstants.HAS_VIP_CARD, "0", this);
                        }

                        SpUtil.putString(AppConstants.ADDRESS, userInfoLoginEntity.getData().getAddress(), this);
                        SpUtil.putInt(AppConstants.REMAIN_DJPDY, userInfoLoginEntity.getData().getRemain_djpdy(), this);
                        SpUtil.putInt(AppConstants.REMAIN_DPCHE, userInfoLoginEntity.getData().getRemain_dpche(), this);
                        SpUtil.putInt(AppConstants.REMAIN_JIEJI, userInfoLoginEntity.getData().getRemain_jieji(), this);
                        SpUtil.putInt(AppConstants.REMAIN_KSTD, userInfoLoginEntity.getData().getRemain_kstd(), this);


                        Intent intent = new Intent(HomePageActivity.this, MainActivity1.class);
                        startActivity(intent);
                        finish();
                        break;
                    case ALL_CITY_INFO:
                        // The raw reply is cached, so the next onCreate finds it and skips this
                        // request.
                        SpUtil.putString(AppConstants.ALL_CITY_INFO, result, HomePageActivity.this);
                        saveProvinces();
                        break;
                    case SYSTEM_PARAMETER:
                        Log.i("系统参数 result = ", result);
                        SysParamBean sysParamBean = JsonUtil.fromJson(result, SysParamBean.class, 65537);
                        if (sysParamBean != null) {
                            String resource_prefix = sysParamBean.getData().getResource_prefix();
                            String phone = sysParamBean.getData().getCustomer_service_phone();
                            int orderTimeOut=sysParamBean.getData().getOrderTimeOut();
                            SpUtil.putString(AppConstants.RESOURCE_PREFIX, resource_prefix, this);
                            // SYS_PARAM_LOADED marks that the parameters have been fetched at
                            // least once.
                            SpUtil.putString(AppConstants.SYS_PARAM_LOADED, "1", this);
                            SpUtil.putString(AppConstants.SERVICE_PHONE, phone, this);
                            SpUtil.putInt(AppConstants.ORDER_TIMEOUT, orderTimeOut, this);
                            SpUtil.putString(AppConstants.QRCODE_URL_PREFIX, sysParamBean.getData().getQrcode_url_prefix(), HomePageActivity.this);
                            String landroid_appfile = sysParamBean.getData().getLandroid_appfile();
                            SpUtil.putString(AppConstants.LANDROID_APP_FILE, landroid_appfile, HomePageActivity.this);
                            String landroid_appversion = sysParamBean.getData().getLandroid_appversion();
                            SpUtil.putString(AppConstants.LANDROID_APP_VERSION, landroid_appversion, HomePageActivity.this);
                            String mandroid_appversion = sysParamBean.getData().getMandroid_appversion();
                            SpUtil.putString(AppConstants.MANDROID_APP_VERSION, mandroid_appversion, HomePageActivity.this);
                            SpUtil.putString(AppConstants.SHARE_URL_PREFIX,sysParamBean.getData().getShareurl_prefix(),this);
                            SpUtil.putString(AppConstants.KONGGANG_CIDS,sysParamBean.getData().getKonggang_cids(),this);
                            SpUtil.putString(AppConstants.AD_TICKET_RESERV, sysParamBean.getData().getAd_ticket_reserv(), this);
                            SpUtil.putString(AppConstants.AD_HOTEL_RESERV, sysParamBean.getData().getAd_hotel_reserv(), this);
                            SpUtil.putString(AppConstants.AD_TRAVEL_SERVICE, sysParamBean.getData().getAd_travel_service(), this);
                            SpUtil.putString(AppConstants.AD_GOLF_COURSE, sysParamBean.getData().getAd_golf_course(), this);
                        }

                }
            } else {
                // An error code on login still leaves for the main screen after the message; other
                // request types only show the message.
                if (requestType == RequestType.WELCOME_LOGIN) {

                    ToastUtil.show(HomePageActivity.this, br.getMessage());
                    Intent intent = new Intent(HomePageActivity.this, MainActivity1.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(HomePageActivity.this, br.getMessage());
                }
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_hp);
        // Read before the timer starts because autoLoginOrOpenMain decides on it.
        loginState = SpUtil.getString(AppConstants.LOGIN_STATE, "", HomePageActivity.this);
        requestSystemParams();

        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                tickCount++;
                if (tickCount == 3 || skipRequested) {
                    //任务执行三次或已经请求跳转,取消定时器
                    timer.cancel();
                    autoLoginOrOpenMain();
                }
            }
        };
        // With a 1500 ms delay and a 500 ms period, ticks fall at 1.5 s, 2.0 s and 2.5 s, so the
        // third tick proceeds at about 2.5 s.
        timer.schedule(timerTask, 1500, 500);

        String provinceData = SpUtil.getString(AppConstants.ALL_CITY_INFO, "", context);
        // An empty cache triggers the network request; otherwise provinces are rebuilt from the
        // cached copy without one.
        if (provinceData.equals("")) {
            requestCityInfo();
        } else {
            saveProvinces();
        }
    }
}
