/*
 * Shows the signed-in user's name and a menu whose entries open other screens, plus an exit entry
 * that logs out. onCreate builds the views and wires the listeners. loadUserInfo then fetches the
 * profile through WebServiceClient using the user id and phone stored in UserSession. The activity
 * closes itself when the reply has no data or no customer name. Logging out asks for confirmation,
 * calls the logout endpoint with the stored token and finishes after either outcome. onResume and
 * onPause report page start and end to MobclickAgent.
 */
package com.zalrolix.vip.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.webservice.WebServiceClient;
import com.zalrolix.vip.user.webservice.response.TokenInfo;
import com.zalrolix.vip.user.webservice.response.UserInfo;
import com.zalrolix.vip.user.webservice.response.UserInfoBean;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserCenterActivity extends LoadingStateActivity {
	private View backView;
	private View profileView;
	private TextView userNameText;
	private View myVipView;
	private View feedbackView;
	private View questionView;
	private View aboutView;
	private View exitView;
	private final String pageName = "UserCenterActivity";

	private void initViews() {
		// Assigns the loading-state fields declared by LoadingStateActivity from this layout.
		appContext = this;
		((TextView) findViewById(R.id.bar_title)).setText(R.string.user_center);
		findViewById(R.id.image_right).setVisibility(View.GONE);
		backView = findViewById(R.id.image_left);
		backView.setVisibility(View.VISIBLE);
		topButton = (Button) findViewById(R.id.try_again);
		contentView = findViewById(R.id.netWork_tip);
		emptyView = findViewById(R.id.progressbar_normal);
		topView = findViewById(R.id.content);

		profileView = findViewById(R.id.profile);
		userNameText = (TextView) findViewById(R.id.user_name);
		myVipView = findViewById(R.id.my_vip);
		feedbackView = findViewById(R.id.feedback);
		questionView = findViewById(R.id.qustion);
		aboutView = findViewById(R.id.about);
		// The menu rows share one row layout, so each label below is found by the same id inside
		// its own row.
		exitView = findViewById(R.id.exit);

		((TextView) myVipView.findViewById(R.id.name))
				.setText(R.string.my_vip);
		((TextView) feedbackView.findViewById(R.id.name))
				.setText(R.string.feed_back);
		((TextView) aboutView.findViewById(R.id.name))
				.setText(R.string.about_us);
		((TextView) questionView.findViewById(R.id.name))
				.setText(R.string.question);
		((TextView) exitView.findViewById(R.id.name)).setText(R.string.exit);
		// Only the exit row hides its image.
		exitView.findViewById(R.id.image).setVisibility(View.GONE);

	}

	private void initListeners() {
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		profileView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserCenterActivity.this, UserProfileActivity.class));
			}
		});
		myVipView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserCenterActivity.this,
						MyvipActivity.class);
				startActivity(intent);
			}
		});
		feedbackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserCenterActivity.this,
						EditFeedbackActivity.class);
				startActivity(intent);
			}
		});
		questionView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserCenterActivity.this,
						QuestionActivity.class);
				startActivity(intent);
			}
		});
		aboutView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserCenterActivity.this, AboutActivity.class);
				// AboutActivity receives a fixed page address under "link_url".
				intent.putExtra("link_url", "http://static.memberapp.example/home/index.html");
				startActivity(intent);
			}
		});
		exitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Built on appContext, which initViews set to this activity; AlertDialog needs an
				// Activity context.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);
				builder.setTitle(R.string.exit);
				builder.setMessage(R.string.sure_exit);
				builder.setNegativeButton(R.string.cancle,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The dialog is dismissed first, then the logout request starts.
								logout();
							}
						});
				builder.show();
			}
		});
	}

	private void logout() {
		showProgress(appContext, "退出");
		// Both callbacks do the same steps: they hide the progress dialog, show the same toast,
		// mark UserSession logged out and finish. So the local session ends whether or not the
		// server call succeeds.
		WebServiceClient.getSharedClient(appContext).logout(
				new UserSession(appContext).getToken(),
				new Callback<TokenInfo>() {

					@Override
					public void success(TokenInfo tokenInfo, Response response) {
						dismissProgress();
						ToastUtil.show(appContext,"退出成功");
						// 清空用户登录信息
						(new UserSession(appContext)).setLoggedIn(false);
						UserCenterActivity.this.finish();
					}

					@Override
					public void failure(RetrofitError error) {
						dismissProgress();
						ToastUtil.show(appContext,"退出成功");
						// 清空用户登录信息
						(new UserSession(appContext))
								.setLoggedIn(false);
						UserCenterActivity.this.finish();
					}
				});
	}

	private void loadUserInfo() {
		// Reads the user id and stored UserInfo from the session. The phone is read from that
		// UserInfo without a null check, so a stored UserInfo is assumed.
		showState(2);
		UserSession userSession = new UserSession(this);
		UserInfo userInfo = userSession.getUserInfo();
		WebServiceClient.getSharedClient(appContext).getUserInfo(
				userSession.getUserId(), userInfo.getPhone(),
				new Callback<UserInfoBean>() {

					@Override
					public void success(UserInfoBean userInfoBean, Response response) {
						dismissProgress();
						// && binds tighter than ||, so this finishes when the body is null, or
						// when the code is 0 and data is null. Code 0 with data saves it and shows
						// the name, or finishes if the name is null. Any other code shows state 1
						// and the server message.
						if (userInfoBean == null || userInfoBean.getCode() == 0
								&& userInfoBean.getData() == null) {
							finish();
						} else if (userInfoBean.getCode() == 0) {
							(new UserSession(appContext)).saveUserInfo(userInfoBean
									.getData());
							if (userInfoBean.getData().getCustomerName() != null) {
								userNameText.setText(userInfoBean.getData()
										.getCustomerName());
								showState(0);
							} else {
								finish();
							}
						} else {
							showState(1);
							ToastUtil.show(appContext,
									userInfoBean.getMsg());
						}
					}

					@Override
					public void failure(RetrofitError error) {
						// A network or parse failure shows state 1 and passes the error to
						// handleRequestError.
						showState(1);
						handleRequestError(error);
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		initViews();
		initListeners();
		// Runs last because its callback writes to userNameText, which initViews assigns.
		loadUserInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

}
