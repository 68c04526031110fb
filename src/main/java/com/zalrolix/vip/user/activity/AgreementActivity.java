/*
 * Shows the card purchase agreement, whose text sits in the layout: onCreate inflates
 * activity_agreement, sets the bar title, makes the left bar image finish the screen and then
 * applies the shared status bar style.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.StatusBarUtil;

/**
 * VIP卡购卡协议页（文字写在布局里）
 */
public class AgreementActivity extends DatePickerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.bar_title)).setText("购卡协议");
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.setStatusBar(this);
    }
}
