/*
 * Shows a confirmation screen after a booking, using the intent's title, name and message, each
 * with a fallback when null or empty. When the stored VIP state is 6, onCreate also requests the
 * user's VIP cards. On a successful reply it records whether any card came back and hands the
 * cards of type 2 to the application object. The confirm button opens MainActivity1 and closes
 * this screen; the back arrow just closes it.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.MyVipCardBean;
import com.zalrolix.vip.user.webservice.response.VipCardsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约成功
 *
 */
public class AppointmentSuccessActivity extends DatePickerActivity implements View.OnClickListener{
	String title,name,message;
	int vipState;
	private View backButton;
	private TextView contentView;

	/**
	 * Keeps only cards whose type is 2; for cards of types 1, 2, 2 the stored list has two
	 * entries. A null or empty reply leaves the application's current list unchanged.
	 */
	private void saveVipCards(MyVipCardBean myVipBean) {
		List<VipCardsEntity> list = new ArrayList<VipCardsEntity>();
		if (myVipBean != null && myVipBean.getData() != null
				&& myVipBean.getData().size() > 0) {
			for (int i = 0; i < myVipBean.getData().size(); i++) {
				if (myVipBean.getData().get(i).getCardType() == 2) {
					list.add(myVipBean.getData().get(i));
				}
			}
			VApplication.getInstance().setVipCards(list);
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		context=this;
		TextView textViewTitle = (TextView) findViewById(R.id.bar_title);
		if(title!=null&&!title.equals("")){
			textViewTitle.setText(title);
		}else {
			textViewTitle.setText(R.string.yuyue_s);
		}
		findViewById(R.id.image_right).setVisibility(View.GONE);
		contentView = (TextView) findViewById(R.id.tv_content);
		backButton = findViewById(R.id.image_left);
		backButton.setVisibility(View.VISIBLE);
		// An empty or missing message leaves the text set by the layout.
		if(message!=null&&!message.equals(""))
			contentView.setText(message);
		if(name!=null&&!name.equals("")) {
			TextView textViewName = (TextView) findViewById(R.id.tv_name);
			textViewName.setText(name);
		}else {
			TextView textViewName = (TextView) findViewById(R.id.tv_name);
			textViewName.setText("预约成功");
		}
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}
	private void fetchMyVipCards() {
		CommonSend commonSend = CommonSend.getInstance(this);
		commonSend.send(null, ApiEndpoint.API_GetMyVipCards, null, null, this,
				RequestType.GET_MY_MYVIP_BUYCARD);
	}
	/**
	 * Replies with isShow false or a non-zero code change nothing.
	 */
	public void onRequestResult(String result, boolean isShow, RequestType tt) {
		if (isShow) {
			BaseResponse rb = (BaseResponse) JsonUtil.parse(result,
					BaseResponse.class, 65537);
			Log.e("vipCARD ", result);
			int code = rb.getCode();
			if (code == 0) {
				switch (tt) {
					case GET_MY_MYVIP_BUYCARD:
						MyVipCardBean cs = (MyVipCardBean) JsonUtil.parse(
								result, MyVipCardBean.class,
								65537);
						// VIP_CARD_STATE becomes "1" if any card of any type came back, otherwise
						// "0", including when parsing yields null; saveVipCards guards against
						// that null.
						if (cs != null && cs.getData() != null
								&& cs.getData().size() > 0) {
							SpUtil.putString(AppConstants.VIP_CARD_STATE,"1", this);
						} else {
							SpUtil.putString(AppConstants.VIP_CARD_STATE,"0", this);
						}
						saveVipCards(cs);
						break;
					default:
						break;
				}
			}
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.submit:
                startActivity(new Intent(AppointmentSuccessActivity.this,MainActivity1.class));
                // Closing after starting the main screen keeps this confirmation out of the back
                // stack.
                finish();
                break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_success);
		message=getIntent().getStringExtra(AppConstants.EXTRA_MESSAGE);
		// Defaults to 0 when nothing is stored, which skips the card request below.
		vipState = SpUtil.getInt(AppConstants.VIP_STATE, 0, this);
		title=getIntent().getStringExtra("TITLE");
		name=getIntent().getStringExtra(AppConstants.EXTRA_NAME);
		initViews();
		StatusBarUtil.setStatusBar(this);
		initListeners();
		if (vipState == 6) {
			fetchMyVipCards();
		}
	}

}
