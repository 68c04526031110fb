/*
 * Shows the service phone number and lets the user dial it. onCreate resolves the number once into
 * the phone field and registers this activity as the click listener for the back image and the
 * call button. onClick then finishes the screen or opens the dialer with that stored number.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;

/**
 * 联系渠道：显示客服电话，可直接拨打
 */
public class ConChannelActivity extends DatePickerActivity implements View.OnClickListener {

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_channel);
        ((TextView) findViewById(R.id.bar_title)).setText("联系我们");
        // The empty default is what lets the check below fall back to the call_number string
        // resource when no number has been saved under SERVICE_PHONE.
        phone = SpUtil.getString(AppConstants.SERVICE_PHONE, "", this);
        if (phone.equals("")) {
            phone = getString(R.string.call_number);
        }
        ((TextView) findViewById(R.id.tv_service_phone)).setText(phone);
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.btn_call:
                // ACTION_VIEW with a tel: URI opens the dialer prefilled with the number instead
                // of placing the call, so no call permission is used here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone)));
                break;
        }
    }
}
