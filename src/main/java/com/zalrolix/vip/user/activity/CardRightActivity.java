/*
 * Loads and shows the VIP card benefits page, banner images plus an HTML description fetched from
 * the server, with loading, content and failure states and a share dialog. onCreate starts
 * ShareSDK, binds views and listeners, then calls loadCardRight, which the retry button also
 * calls, and the Retrofit callback picks content or the failure state. Analytics page tracking
 * starts in onResume and ends in onPause, and onDestroy releases the banner adapter and stops
 * ShareSDK.
 */
package com.zalrolix.vip.user.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.BannerAdapter;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.webservice.WebServiceClient;
import com.zalrolix.vip.user.webservice.response.UserInfo;
import com.zalrolix.vip.user.webservice.response.VipCardRight;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * showState, handleRequestError, appContext and the state view fields are not declared here and
 * come from LoadingStateActivity.
 */
public class CardRightActivity extends LoadingStateActivity {

    /**
     * Page name passed to MobclickAgent so onPageStart and onPageEnd pair up.
     */
    private final String TAG = "CardRightActivity";
    private BannerAdapter bannerAdapter;
    private WebView rightWeb;
    private UserSession userSession;
    private UserInfo userInfo;
    private View rightTitle;
    private View userInfoView;
    private TextView cardNumView;
    private ImageView qrCode;
    private ImageView imgIcon;
    private View imageLeft;
    private LinearLayout rightButton;

    /**
     * Only called once handleRight has checked that code is 0 and data is non-null; the HTML
     * string is loaded with no base URL before the content state is shown.
     */
    private void showRight(VipCardRight right) {
        bannerAdapter.setImages(right.getData().getImages(), true);

        rightWeb.setBackgroundColor(ContextCompat.getColor(appContext, R.color.webview_bg));
        rightWeb.loadDataWithBaseURL(null, right.getData().getRight(), "text/html", "utf-8", null);
        showState(1); // 显示内容

    }

    /**
     * Reads the user info once, so each later load uses the phone captured here, not a fresh
     * session read.
     */
    private void initViews() {
        appContext = this;
        userSession = new UserSession(appContext);
        userInfo = userSession.getUserInfo();
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.vip_card_list);
        rightButton = (LinearLayout) findViewById(R.id.image_right);
        rightButton.setVisibility(View.VISIBLE);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        imgIcon.setImageResource(R.mipmap.icon_more);
        ((TextView) findViewById(R.id.text_icon)).setText("分享");
        imageLeft = findViewById(R.id.image_left);
        imageLeft.setVisibility(View.VISIBLE);
        // Fills the state views declared in the base class; onCreate runs this before
        // loadCardRight first switches states.
        topButton = (Button) findViewById(R.id.try_again);
        errorView = findViewById(R.id.netWork_tip);
        topView = findViewById(R.id.progressbar_normal);
        contentView = findViewById(R.id.content);
        emptyView = findViewById(R.id.no_data);
        rightWeb = (WebView) findViewById(R.id.right);
        // The banner adapter is built over the content view and must be released in onDestroy.
        bannerAdapter = new BannerAdapter(findViewById(R.id.content), this);
        qrCode = (ImageView) findViewById(R.id.code);

        userInfoView = findViewById(R.id.user_info);
        rightTitle = findViewById(R.id.right_title);
        cardNumView = (TextView) findViewById(R.id.card_num);

    }

    private void initListeners() {
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // The retry button reruns the whole load, including the loading state.
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCardRight();
            }
        });
    }

    /**
     * Sends the session token in every case but the phone only when logged in, otherwise null.
     */
    private void loadCardRight() {
        showState(0); // 加载中
        rightTitle.setVisibility(View.VISIBLE);
        WebServiceClient webServiceClient = WebServiceClient.getSharedClient(appContext);

        String phone = null;

        if (userSession.isLoggedIn()) {
            phone = userInfo.getPhone();
        }
        webServiceClient.getCardRight(userSession.getToken(), phone, new Callback<VipCardRight>() {
            @Override
            public void failure(RetrofitError error) {
                CardRightActivity.this.handleRequestError(error);
                showState(3); // 加载失败
            }

            @Override
            public void success(VipCardRight right, Response response) {
                handleRight(right, response);
            }

            private void handleRight(VipCardRight right, Response response) {
                // A null body or code 0 with no data shows the failure state with no toast; a
                // non-zero code shows failure plus the server's msg.
                if (right == null || (right.getCode() == 0 && right.getData() == null)) {
                    showState(3);
                }
                else if (right.getCode() == 0) {
                    showRight(right);
                } else {
                    showState(3);
                    ToastUtil.show(appContext, right.getMsg());
                }
            }
        });
    }

    /**
     * The same session share URL serves as title URL, link and site URL; SSO is turned off for
     * authorization and the custom logo's click does nothing.
     */
    private void showShareDialog() {
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(appContext.getResources().getString(R.string.share_title));

        oks.setTitleUrl(userSession.getShareUrl());
        oks.setText(appContext.getResources().getString(R.string.share_text));
        oks.setImageUrl("http://static.shop.example/app/ic_launcher.png");
        oks.setUrl(userSession.getShareUrl());
        oks.setComment("分享");
        oks.setSite(appContext.getResources().getString(R.string.app_name));
        oks.setSiteUrl(userSession.getShareUrl());
        oks.setVenueName(appContext.getResources().getString(R.string.share_title));
        oks.setVenueDescription(appContext.getResources().getString(R.string.share_text));
        oks.setCallback(new ShareCallback());
        oks.setCustomerLogo(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher), appContext.getResources().getString(R.string.app_name), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击自定义 logo 不做处理
            }
        });
        oks.show(appContext);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_right);
        // ShareSDK starts before the share button can be tapped and is stopped in onDestroy.
        ShareSDK.initSDK(this);
        initViews();
        initListeners();
        loadCardRight();
    }

    @Override
    public void onDestroy() {
        // The banner adapter and ShareSDK are released before super.onDestroy.
        bannerAdapter.release();
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * Each share outcome only shows a toast; nothing else changes on the page.
     */
    class ShareCallback implements PlatformActionListener {

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtil.show(CardRightActivity.this, "分享取消了");
            // 分享取消操作
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            ToastUtil.show(CardRightActivity.this, "分享成功了，我要做事情");
            // 分享成功操作
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            ToastUtil.show(CardRightActivity.this, "分享失败了");
            // 分享失败操作
        }
    }
}
