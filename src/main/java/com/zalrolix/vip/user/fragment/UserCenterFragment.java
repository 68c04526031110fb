/*
 * Builds the user-center screen. It reads the stored token, names, avatar path and image base URL
 * from SpUtil preferences and shows either a logged-out or a logged-in header. Clicks send each
 * menu row to its activity; most rows go to LoginActivity first while the stored token is empty,
 * and the token is re-read on every click. Logout runs through a confirm dialog, then a logoff
 * request, then onResponse, which clears the stored user data and broadcasts ACTION_LOGOUT. A
 * receiver registered in onCreateView and unregistered in onDestroy redraws the header whenever
 * ACTION_LOGIN_STATE_CHANGED arrives.
 */
package com.zalrolix.vip.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.FeedbackActivity;
import com.zalrolix.vip.user.activity.LoginActivity;
import com.zalrolix.vip.user.activity.MyCouponGiftsActivity;
import com.zalrolix.vip.user.activity.MyOrderActivity;
import com.zalrolix.vip.user.activity.MyVipCardActivity;
import com.zalrolix.vip.user.activity.QuestionActivity;
import com.zalrolix.vip.user.activity.UserInfoActivity;
import com.zalrolix.vip.user.activity.VipCardScanActivity1;
import com.zalrolix.vip.user.activity.WebviewActivity;
import com.zalrolix.vip.user.adapter.VipMenuAdapter;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的
 */
public class UserCenterFragment extends BaseFragment2 implements View.OnClickListener {
	private View rootView;
	private View shareGiftView;
	private View myMemberView;
	private View profileView;// 头像框
	private TextView userNameText;
	private View myVipView;
	private View feedbackView; // 意见反馈
	private View questionView;
	private View myEwmView;
	private View aboutView;
	private View callUsView;
	private View safeSetView;
	private Button exitButton;
	private View leftImage;
	VipMenuAdapter memberAdapter;
	private RecyclerView memberGrid;
	private TextView logoutText;
	private TextView resetText;
	private SimpleDraweeView avatarImage;

	private LinearLayout noLoginLayout;
	private LinearLayout loginLayout;
	private TextView loginText;
	private TextView levelText;
	/**
	 * An empty token string means "logged out" everywhere in this class. The field is set at
	 * creation and refreshed in onClick and in the receiver, so it can lag behind preferences
	 * between those points.
	 */
	String token, userId, avatarPath; // 当前用户-接口调用凭证

	/**
	 * Passed to MobclickAgent page start and end in onResume and onPause, so the analytics page
	 * spans the fragment's visible time.
	 */
	private final String pageTag = "UserCenterActivity";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_mine, container, false);
		userId = SpUtil.getString(AppConstants.KEY_USER_ID, "", getActivity());
		// The token must be read before initViews, because initViews chooses header visibility and
		// whether to load the avatar from it.
		token = SpUtil.getString(AppConstants.KEY_TOKEN, "", getActivity());
		// initViews assigns every view field that bindClickListeners and the receiver dereference,
		// so it has to run first.
		initViews();
		bindClickListeners();
		registerLogoutReceiver();
		return rootView;
	}

	private void initViews() {
		TextView titleText = (TextView) rootView.findViewById(R.id.bar_title);
		titleText.setText(R.string.user_center);
		rootView.findViewById(R.id.image_right).setVisibility(View.GONE);
		leftImage = rootView.findViewById(R.id.image_left);
		leftImage.setVisibility(View.VISIBLE);

		// These four fields are not declared here, so they come from BaseFragment2, which
		// presumably drives the retry, loading and content states.
		retryButton = (Button) rootView.findViewById(R.id.try_again);
		networkTipView = rootView.findViewById(R.id.netWork_tip);
		loadingView = rootView.findViewById(R.id.progressbar_normal);
		contentView = rootView.findViewById(R.id.content);

		shareGiftView = rootView.findViewById(R.id.share_get_gift);
		profileView = rootView.findViewById(R.id.profile);
		myMemberView = rootView.findViewById(R.id.my_member);
		userNameText = (TextView) rootView.findViewById(R.id.user_name);
		myVipView = rootView.findViewById(R.id.my_vip);
		feedbackView = rootView.findViewById(R.id.feedback);
		myEwmView = rootView.findViewById(R.id.my_ewm);
		questionView = rootView.findViewById(R.id.qustion);
		logoutText = (TextView) rootView.findViewById(R.id.tv_login_out);
		logoutText.setText(R.string.register_login);
		resetText = (TextView) rootView.findViewById(R.id.tv_reset);
		aboutView = rootView.findViewById(R.id.about);
		callUsView = rootView.findViewById(R.id.call_us);
		safeSetView = rootView.findViewById(R.id.safe_set);
		loginText = (TextView) rootView.findViewById(R.id.user_login);

		noLoginLayout = (LinearLayout) rootView.findViewById(R.id.liear_noLogin);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.liear_isLogin);
		exitButton = (Button) rootView.findViewById(R.id.btn_exit);
		avatarImage = (SimpleDraweeView) rootView.findViewById(R.id.img);
		levelText = (TextView) rootView.findViewById(R.id.level);
		((TextView) myVipView.findViewById(R.id.name)).setText(R.string.my_wallet);
		((TextView) feedbackView.findViewById(R.id.name)).setText(R.string.feed_back);
		((TextView) myEwmView.findViewById(R.id.name)).setText(R.string.my_ewm);
		((TextView) aboutView.findViewById(R.id.name)).setText(R.string.about_us);
		((TextView) questionView.findViewById(R.id.name)).setText(R.string.question);
		((TextView) myMemberView.findViewById(R.id.name)).setText(R.string.menber);
		((TextView) callUsView.findViewById(R.id.name)).setText(R.string.call_us);
		((TextView) shareGiftView.findViewById(R.id.name)).setText(R.string.share_get_gift);
		shareGiftView.findViewById(R.id.image).setVisibility(View.GONE);
		((TextView) safeSetView.findViewById(R.id.name)).setText(R.string.safe_set);
		myVipView.findViewById(R.id.image).setVisibility(View.GONE);
		myMemberView.findViewById(R.id.image).setVisibility(View.GONE);
		shareGiftView.setVisibility(View.GONE);
		shareGiftView.findViewById(R.id.image).setVisibility(View.GONE);
		callUsView.findViewById(R.id.image).setVisibility(View.GONE);
		memberGrid = (RecyclerView) rootView.findViewById(R.id.grid_member);
		// Four menu cells per row. The adapter is refreshed after login-state changes and after
		// logout.
		memberGrid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
		memberAdapter = new VipMenuAdapter(getActivity(), this);
		memberGrid.setAdapter(memberAdapter);

		// The nickname takes priority. For example, nickname "" and username "alice" shows "alice"
		// as the name and leaves levelText untouched; nickname "Al" shows "Al" as the name and
		// "alice" in levelText.
		if (SpUtil.getString(AppConstants.KEY_NICKNAME, "", getActivity()).equals("")) {
			userNameText.setText(SpUtil.getString(AppConstants.KEY_USER_NAME, "", getActivity()));
		} else {
			userNameText.setText(SpUtil.getString(AppConstants.KEY_NICKNAME, "", getActivity()));
			levelText.setText(SpUtil.getString(AppConstants.KEY_USER_NAME, "", getActivity()));
		}
		logoutText.setVisibility(View.GONE);
		// The reset text stays visible even when logged out, but its click opens UserInfoActivity
		// only with a non-empty token.
		resetText.setVisibility(View.VISIBLE);
		resetText.setText("[修改]");

		avatarPath = SpUtil.getString(AppConstants.KEY_AVATAR, "", getActivity());
		String baseUrl = SpUtil.getString(AppConstants.KEY_IMAGE_BASE_URL, "", getActivity());
		if (!token.equals("") && !avatarPath.equals("")) {
			String imageUrl = baseUrl + avatarPath;
			Log.i("url——img", imageUrl);
			Uri uri = Uri.parse(imageUrl);
			avatarImage.setImageURI(uri);
		}

		// Chooses which header block is visible; only the logged-out block's text is set here.
		if (token.equals("")) {
			noLoginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			loginText.setText("登录/注册");
		} else {
			noLoginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		}

	}

	private void bindClickListeners() {
		profileView.setOnClickListener(this);
		myVipView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		questionView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		myEwmView.setOnClickListener(this);
		safeSetView.setOnClickListener(this);
		shareGiftView.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		loginText.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		resetText.setOnClickListener(this);

		// These rows have no fields and are looked up by id. R.id.call_us is the same view as
		// callUsView, so that row is bound here.
		rootView.findViewById(R.id.profile_need_pay).setOnClickListener(this);
		rootView.findViewById(R.id.rel_reply).setOnClickListener(this);
		rootView.findViewById(R.id.rel_being_processed).setOnClickListener(this);
		rootView.findViewById(R.id.profile_finish).setOnClickListener(this);
		rootView.findViewById(R.id.profile_all).setOnClickListener(this);
		rootView.findViewById(R.id.profile_vip).setOnClickListener(this);
		rootView.findViewById(R.id.rel_yhq).setOnClickListener(this);
		rootView.findViewById(R.id.call_us).setOnClickListener(this);
	}

	@Override
	public void onResponse(String result, boolean success, RequestType requestType) {
		if (success) {
			BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
			// The access token is saved before the code is checked, so a returned token is stored
			// even when the code is non-zero.
			if (response.getAccessToken() != null) {
				SpUtil.putString(AppConstants.KEY_ACCESS_TOKEN, response.getAccessToken(), getActivity());
			}
			Log.e("退出 ==", String.valueOf(response.getCode()));
			// Code 0 is success; any other code shows the server's message as a toast.
			if (response.getCode() == 0) {
				switch (requestType) {
				case LOGOUT:
					// The header and avatar are reset to the logged-out look before the stored
					// values are cleared.
					noLoginLayout.setVisibility(View.VISIBLE);
					loginLayout.setVisibility(View.GONE);
					loginText.setText("登录/注册");
					Uri uri = Uri.parse("res://" + getActivity().getPackageName() + "/2130903131");
					avatarImage.setImageURI(uri);
					memberAdapter.refresh();

					// Writing "" rather than removing the keys matches the empty-string checks the
					// whole class uses for "not logged in".
					SpUtil.putString(AppConstants.KEY_USER_ID, "", getActivity());
					SpUtil.putString(AppConstants.KEY_TOKEN, "", getActivity());
					SpUtil.putString(AppConstants.KEY_ACCOUNT_INFO, "", getActivity());
					SpUtil.putString(AppConstants.KEY_SESSION_INFO, "", getActivity());
					SpUtil.putString(AppConstants.KEY_USER_NAME, "", getActivity());
					SpUtil.putString(AppConstants.KEY_MEMBER_INFO, "", getActivity());
                    // The cached vip card list is cleared only when it exists, so a null list is
                    // skipped.
                    if (VApplication.getInstance().getVipCards() != null) {
                        VApplication.getInstance().getVipCards().clear();
                    }
					// The logout broadcast lets other components drop their logged-in state; it is
					// sent after the preferences are already cleared.
					Intent logoutIntent = new Intent();
					logoutIntent.setAction(AppConstants.ACTION_LOGOUT);
					getActivity().sendBroadcast(logoutIntent);

					break;

				default:
					break;
				}

			} else {
				ToastUtil.show(getActivity(), response.getMessage());
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Login happens in other activities, so the token is re-read here to make a fresh login or
		// logout take effect on the very next tap.
		token = SpUtil.getString(AppConstants.KEY_TOKEN, "", getActivity());
		switch (v.getId()) {
		case R.id.user_login:
			Intent login = new Intent(getActivity(), LoginActivity.class);
			login.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
			startActivity(login);
			break;
		case R.id.tv_reset:
			if (!token.equals("")) {
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
			}
			break;
		// Gated rows all follow one pattern: with an empty token they open LoginActivity tagged
		// with LOGIN_SOURCE_USER_CENTER, otherwise they open the target screen.
		case R.id.profile_vip:
			if (token.equals("")) {
				Intent vip = new Intent(getActivity(), LoginActivity.class);
				vip.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
				startActivity(vip);
			} else {
				startActivity(new Intent(getActivity(), MyVipCardActivity.class));
			}
			break;
		case R.id.rel_yhq:
			if(token.equals("")){
				Intent yhq=new Intent(getActivity(), LoginActivity.class);
				yhq.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
				startActivity(yhq);
			}else{
				startActivity(new Intent(getActivity(), MyCouponGiftsActivity.class));
			}
			break;
		case R.id.my_ewm:
			if(token.equals("")){
				Intent ewm=new Intent(getActivity(), LoginActivity.class);
				ewm.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
				startActivity(ewm);
			}else{
				startActivity(new Intent(getActivity(), VipCardScanActivity1.class));
			}
			break;
		case R.id.feedback:
			if (token.equals("")) {
				Intent fb = new Intent(getActivity(), LoginActivity.class);
				fb.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
				startActivity(fb);
			} else {
				startActivity(new Intent(getActivity(), FeedbackActivity.class));
			}
			break;

		// Questions and About open without a login check.
		case R.id.qustion:
			startActivity(new Intent(getActivity(), QuestionActivity.class));
			break;
		case R.id.about:
			Intent aboutIntent = new Intent(getActivity(), WebviewActivity.class);
			aboutIntent.putExtra("title", getActivity().getResources().getString(R.string.about_us));
			// The app version name is appended as a query parameter; it is empty if the lookup
			// failed.
			aboutIntent.putExtra("link_url", "http://static.memberapp.example/home/index.html?version="+getVersionName());
			getActivity().startActivity(aboutIntent);
			break;
		case R.id.call_us:
			showCallDialog();
			break;
		case R.id.btn_exit:
			// The exit dialog is offered only while logged in; with no token the tap does nothing.
			if (!token.equals("")) {
				showExitDialog();
			}
			break;
		// Order-list shortcuts map to "state" values: need-pay 1, reply 2, being-processed 3,
		// finished 4, all 0.
		case R.id.profile_need_pay:
			if (token.equals("")) {
				Intent pay = new Intent(getActivity(), LoginActivity.class);
				pay.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
				startActivity(pay);
			} else {
				openOrderList(1);
			}
			break;
		case R.id.rel_reply:
			if (token.equals("")) {
				Intent reply = new Intent(getActivity(), LoginActivity.class);
				reply.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
				startActivity(reply);
			} else {
				openOrderList(2);
			}
			break;
		case R.id.rel_being_processed:
			if (token.equals("")) {
				Intent process = new Intent(getActivity(), LoginActivity.class);
				process.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
				startActivity(process);
			} else {
				openOrderList(3);
			}
			break;
		case R.id.profile_finish:
			if (token.equals("")) {
				Intent finish = new Intent(getActivity(), LoginActivity.class);
				finish.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
				startActivity(finish);
			} else {
				openOrderList(4);
			}
			break;
		case R.id.profile_all:
			if (token.equals("")) {
				Intent all = new Intent(getActivity(), LoginActivity.class);
				all.putExtra(AppConstants.EXTRA_LOGIN_SOURCE, AppConstants.LOGIN_SOURCE_USER_CENTER);
				startActivity(all);
			} else {
				openOrderList(0);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Shows the stored service phone, or the call_number string resource when none is stored.
	 * Confirming opens a tel: URI using the same fallback.
	 */
	private void showCallDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.call_phone);
		// Declared final so the positive-button listener can capture it.
		final String phone = SpUtil.getString(AppConstants.KEY_SERVICE_PHONE, "", getActivity());
		if (phone.equals("")) {
			builder.setMessage(R.string.call_number);
		} else {
			builder.setMessage(phone);
		}
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Uri data = Uri.parse("tel:" + (phone.equals("") ? getString(R.string.call_number) : phone));
				// ACTION_VIEW on a tel: URI hands the number to a dialer instead of placing the
				// call directly.
				Intent callIntent = new Intent(Intent.ACTION_VIEW, data);
				getActivity().startActivity(callIntent);
			}
		});
		builder.show();

	}

	/**
	 * Returns the installed package's versionName. Any lookup exception is swallowed and "" is
	 * returned, so the About URL still builds.
	 */
	private String getVersionName() {
		String my_version = "";
		try {
			my_version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return my_version;
	}

	/**
	 * Confirming only sends the logoff request. Local state is cleared later in onResponse, and
	 * only when the server returns code 0; cancelling leaves everything unchanged.
	 */
	private void showExitDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.exit);
		builder.setMessage(R.string.sure_exit);
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The request is queued before the dialog closes; its result arrives through
				// onResponse, not here.
				requestLogout();
				dialog.dismiss();
			}
		});
		builder.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreateView through registerLogoutReceiver.
		getActivity().unregisterReceiver(logoutReceiver);
	}

	/**
	 * The receiver listens only for ACTION_LOGIN_STATE_CHANGED, not for the ACTION_LOGOUT this
	 * class itself broadcasts.
	 */
	private void registerLogoutReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.ACTION_LOGIN_STATE_CHANGED);
		getActivity().registerReceiver(logoutReceiver, intentFilter);
	}

	/**
	 * One receiver instance is kept in a field so that the same object can be passed to
	 * unregisterReceiver.
	 */
	LogoutReceiver logoutReceiver = new LogoutReceiver();

	private class LogoutReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			token = SpUtil.getString(AppConstants.KEY_TOKEN, "", getActivity());
			if (token.equals("")) {
				noLoginLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.GONE);
				loginText.setText("登录/注册");
			} else {
				// For a logged-in user, the menu grid is refreshed and the avatar is reloaded only
				// when a path is stored.
				memberAdapter.refresh();
				noLoginLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
				String baseUrl = SpUtil.getString(AppConstants.KEY_IMAGE_BASE_URL, "", getActivity());
				avatarPath = SpUtil.getString(AppConstants.KEY_AVATAR, "", getActivity());
				String imageUrl = baseUrl + avatarPath;
				if (!avatarPath.equals("")) {
					avatarImage.setImageURI(Uri.parse(imageUrl));
				}
				// Unlike initViews, this writes the nickname even when it is empty, with no
				// fallback to the username.
				String userName = SpUtil.getString(AppConstants.KEY_NICKNAME, "", getActivity());
				userNameText.setText(userName);
				levelText.setText(SpUtil.getString(AppConstants.KEY_USER_NAME, "", getActivity()));

			}

		}
	}

	/**
	 * Sends the stored username under the key "username" to the logoff endpoint. This fragment is
	 * the callback and LOGOUT is the request type, so the result reaches onResponse.
	 */
	private void requestLogout() {
		CommonSend common = CommonSend.getInstance(getActivity());
		String userName = SpUtil.getString(AppConstants.KEY_USER_NAME, "", getActivity());
		String[] keys = { "username" };
		String[] values = { userName };
		common.send(null, ApiEndpoint.API_LOGOFF, keys, values, this, RequestType.LOGOUT);
	}

	/**
	 * Opens the order list with showType passed as the int extra "state" (0 for all, 1 to 4 for
	 * the individual tabs used in onClick).
	 */
	private void openOrderList(int showType) {
		Intent i = new Intent(getActivity(), MyOrderActivity.class);
		i.putExtra("state", showType);
		startActivity(i);
	}

}
