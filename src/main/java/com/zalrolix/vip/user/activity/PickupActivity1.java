/*
 * Hosts the pick-up and drop-off booking forms as two fragments in one container and switches
 * between them with a radio group. Both fragments are added once, with the drop-off one hidden.
 * Later tab changes only show one and hide the other, so each form keeps its input. The bottom
 * button submits whichever form matches the checked tab.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.fragment.AirportPickFragment;
import com.zalrolix.vip.user.fragment.AirportSendFragment;
import com.zalrolix.vip.user.util.StatusBarUtil;

/**
 * 接送机：接机 / 送机两个标签，底部按钮提交当前标签的预约
 */
public class PickupActivity1 extends DatePickerActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private AirportPickFragment pickFragment;
    private AirportSendFragment sendFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup1);
        ((TextView) findViewById(R.id.bar_title)).setText("接送机");
        // a screen rebuilt from its saved state gets its forms back from the fragment manager
        pickFragment = (AirportPickFragment) getSupportFragmentManager().findFragmentByTag("pick");
        sendFragment = (AirportSendFragment) getSupportFragmentManager().findFragmentByTag("send");
        // A null pickFragment is taken as a fresh start. Both fragments are then created and added
        // in one transaction, so they are either both restored or both new.
        if (pickFragment == null) {
            pickFragment = new AirportPickFragment();
            sendFragment = new AirportSendFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_pickup_content, pickFragment, "pick")
                    .add(R.id.fl_pickup_content, sendFragment, "send")
                    .hide(sendFragment)
                    .commit();
        }
        tabGroup = (RadioGroup) findViewById(R.id.rg_pickup);
        tabGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.btn_pickup_submit).setOnClickListener(this);
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_pick shows the drop-off form, which matches the else branch
        // in onClick.
        if (checkedId == R.id.rb_pick) {
            getSupportFragmentManager().beginTransaction().show(pickFragment).hide(sendFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(sendFragment).hide(pickFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.btn_pickup_submit:
                // The checked radio id, not the visible fragment, picks which form submits; since
                // onCheckedChanged follows the same rule, the two agree.
                if (tabGroup.getCheckedRadioButtonId() == R.id.rb_pick) {
                    pickFragment.submitOrder();
                } else {
                    sendFragment.submitOrder();
                }
                break;
        }
    }
}
