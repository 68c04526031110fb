/*
 * Shows the details of either a promotion (isFrom 1) or a gift coupon (isFrom 2), rendering the
 * bean's HTML content in a WebView with a share or claim button. onCreate reads both serialized
 * beans and the type from the intent and derives ids, content and the share-reward flag before
 * initViews, which relies on them to pick the visible button and build shareUrl. Sharing opens
 * showShareDialog with a ShareListener; after a completed share of a promotion whose flag is 1,
 * the share is reported to the server. Claiming checks the stored login token and the remaining
 * count before fetchCoupon. Server replies arrive in onRequestResult, keyed by RequestType, which
 * stores any new access token and closes the screen on success.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.ActivityBean;
import com.zalrolix.vip.user.webservice.response.ActivityGiftsBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;

import java.util.HashMap;

public class ActivityDetailActivity  extends DatePickerActivity implements View.OnClickListener{
	 private ActivityBean.DataEntity activityBean;
	private ActivityGiftsBean.DataEntity giftsBean;
	private String htmlContent;
	/**
	 * fromType is 1 for a promotion, 2 for a gift, and 0 when the "isFrom" extra is missing, in
	 * which case no button is shown.
	 */
	int giftId, activityId, fromType;
	private Button shareButton, buyButton;
	/**
	 * Built in initViews from the stored share base plus type and id; with base B, type 1 and id 7
	 * it becomes B?type=1&id=7.
	 */
	String shareUrl ;
	/**
	 * Copied from the promotion bean; a value of 1 makes a completed share call shareActivity.
	 */
	int  shareGift;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		TextView textViewTitle = (TextView) findViewById(R.id.bar_title);
		textViewTitle.setText(R.string.yh_act);
		findViewById(R.id.image_right).setVisibility(View.GONE);
		 shareButton = (Button) findViewById(R.id.btn_share);
		 buyButton = (Button) findViewById(R.id.btn_buy);
		findViewById(R.id.image_left).setVisibility(View.VISIBLE);
		String share_url = SpUtil.getString(AppConstants.SHARE_URL,"",this);
		// The type-1 branch reads activityBean and the type-2 branch reads giftsBean, so the bean
		// matching the type must have been passed in the intent.
		if (fromType == 1) {
			shareButton.setVisibility(View.VISIBLE);
			buyButton.setVisibility(View.GONE);
			shareButton.setText("分享有礼");
			shareUrl=share_url+"?type="+fromType+"&id="+activityBean.getId();
		} else if (fromType == 2) {
			buyButton.setText("立即领取");
			shareButton.setText("分享有礼");
			shareButton.setVisibility(View.GONE);
			buyButton.setVisibility(View.VISIBLE);
			shareUrl=share_url+"?type="+fromType+"&id="+giftsBean.getId();
		}
		WebView webView = (WebView) findViewById(R.id.detail);
		webView.setBackgroundColor(ContextCompat.getColor(context,
				R.color.white));
		// htmlContent is rendered as markup, not fetched as an address, even though it may start
		// as the "link_url" extra.
		webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8",
				null);
	}

	private void initListeners() {
		buyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		findViewById(R.id.image_left).setOnClickListener(this);
	}

	/**
	 * Key and value arrays are matched by position; the reply comes back in onRequestResult tagged
	 * GET_fetchCoupon.
	 */
	private void fetchCoupon() {
		CommonSend commonSend = CommonSend.getInstance(this);
		String[] key = { "coupon_id" };
		String[] value = { String.valueOf(giftId) };
		commonSend.send(null, ApiEndpoint.API_FETCHCOUPONT, key, value, this,
				RequestType. GET_fetchCoupon);
	}
	/**
	 * Reports a share of the promotion with activityId; the reply comes back tagged GET_SHARE_ACT.
	 */
	private void shareActivity() {
		CommonSend commonSend = CommonSend.getInstance(this);
		String[] key = { "activity_id" };
		String[] value = { String.valueOf(activityId) };
		commonSend.send(null, ApiEndpoint.API_shareActivity, key, value, this,
				RequestType. GET_SHARE_ACT);
	}

	public void onRequestResult(String result, boolean isShow,
			RequestType tt) {
		// Replies with isShow false are ignored. A non-zero code shows the server's message and
		// keeps the screen open.
		if (isShow) {
			BaseResponse rb = JsonUtil.parse(
					result, BaseResponse.class,
					65537);
			// A refreshed access token in any reply is saved before the code is checked, so it is
			// kept even when the request failed.
			if (rb.getAccessToken() != null) {
				SpUtil.putString(AppConstants.ACCESS_TOKEN, rb.getAccessToken(),this);
			}
			int code = rb.getCode();
			if (code == 0) {
				switch (tt) {
					case GET_SHARE_ACT:
						Log.e("分享=result", result);
						ToastUtil.show(this,"分享成功");
						finish();
						break;
					case GET_fetchCoupon:
						Log.e("领取=result", result);
						ToastUtil.show(this,"领取成功");
						finish();
						break;
					default:
						break;
				}
			} else {
				ToastUtil.show(this, rb.getMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_left:
				finish();
				break;
			case R.id.btn_share:
				// With fromType 0 neither branch runs and the share tap does nothing.
				if(fromType==1){
					showShareDialog(this, shareUrl, activityBean.getTitle(), activityBean.getContent(), new ShareListener());
				}
				else if(fromType==2){
					showShareDialog(this, shareUrl, giftsBean.getTitle(), giftsBean.getContent(), new ShareListener());
				}
				break;
			case R.id.btn_buy:
				String token = SpUtil.getString(AppConstants.USER_TOKEN, "", this);
				// An empty stored token means no user is logged in, so the login screen opens with
				// a marker saying it came from this detail page.
				if (token.equals("")) {
					Intent loginIntent = new Intent(this,
							LoginActivity.class);
					loginIntent.putExtra(AppConstants.LOGIN_FROM,
							AppConstants.LOGIN_FROM_DETAIL);
					startActivity(loginIntent);
				} else {
					// A remaining count of zero or less shows the exhausted message locally and
					// sends no request.
					if (giftsBean.getReceived_num() <= 0) {
						ToastUtil.show(this,"此优惠券已被领完");
					} else {
						fetchCoupon();
					}
				}
				break;
		}
	}

	class ShareListener implements PlatformActionListener {
		@Override
		public void onComplete(Platform platform, int i,
                               HashMap<String, Object> hashMap) {
			// Only a type-1 share with shareGift 1 contacts the server; its success toast and
			// finish then come from onRequestResult instead of here.
			if (fromType==1){
				if (shareGift==1){
					shareActivity();
				}else{
					ToastUtil.show(ActivityDetailActivity.this,"分享成功");
				}
			}else {
				ToastUtil.show(ActivityDetailActivity.this,"分享成功");
			}
		}
		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			ToastUtil.show(ActivityDetailActivity.this,"分享失败");
		}
		@Override
		public void onCancel(Platform platform, int i) {
			ToastUtil.show(ActivityDetailActivity.this,"分享取消");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
		// The inherited context field must be set before initViews, which uses it to read the
		// WebView background colour.
		context = this;
		Intent intent=getIntent();
		activityBean = (ActivityBean.DataEntity) intent.getSerializableExtra("ActivityBean");
		giftsBean = (ActivityGiftsBean.DataEntity) intent.getSerializableExtra("ActivityGiftsBean");
		// Starting value only; the content of whichever bean is present replaces it below.
		htmlContent = intent.getStringExtra("link_url");
		 fromType = intent.getIntExtra("isFrom", 0);

		if (giftsBean != null) {
			giftId = giftsBean.getId();
			htmlContent = giftsBean.getContent();
			}
				// Checked after the gift bean, so if both beans arrive the promotion's id, content
				// and share flag win.
				if (activityBean != null) {
					activityId = activityBean.getId();
					htmlContent = activityBean.getContent();
					shareGift=activityBean.getB_gift_share();
			}
			initViews();
			initListeners();
			StatusBarUtil.setStatusBar(this);
	}
}
