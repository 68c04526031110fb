/*
 * Shows the common questions page, whose text sits in the layout: onCreate inflates
 * activity_question, sets the bar title, makes the left bar image finish the screen and then
 * applies the shared status bar style.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.StatusBarUtil;

/**
 * 常见问题页（文字写在布局里）
 */
public class QuestionActivity extends DatePickerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ((TextView) findViewById(R.id.bar_title)).setText("常见问题");
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.setStatusBar(this);
    }
}
