/*
 * Shows the user's orders in a ViewPager. There is always a service-order page, and a second
 * VIP-card page appears only when the incoming "state" extra is 0. The radio buttons and the pager
 * stay in step both ways: checking a radio moves the pager, and selecting a page checks its radio
 * and moves an indicator bar beneath it. Screen width is read before initViews because the
 * indicator sizes come from it. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, closes the screen when the close-order action arrives.
 */
package com.zalrolix.vip.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.VipPagerAdapter;
import com.zalrolix.vip.user.fragment.AllOrderFragment;
import com.zalrolix.vip.user.fragment.VipCardOrderFragment;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends DatePickerActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View backButton;
    /**
     * Set to 1 when the service radio is checked and 2 when the VIP card radio is checked.
     */
    int currentTab;
    private RadioGroup tabGroup;
    private RadioButton serviceRadio;
    private RadioButton vipCardRadio;
    private View serviceIndicator, vipIndicator;
    private ViewPager viewPager;
    private RelativeLayout.LayoutParams serviceIndicatorParams, vipIndicatorParams;
    private RelativeLayout tabLayout;
    private List<Fragment> fragments;
    private AllOrderFragment serviceFragment;
    private VipCardOrderFragment vipFragment;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // This must be read before initViews, which passes it to the service fragment and chooses
        // the page count from it. A missing extra defaults to 0, which gives both pages.
        state = getIntent().getIntExtra("state", 0);
        WindowManager manage = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manage.getDefaultDisplay();
        // Width in pixels. Both indicators' width and margins are derived from it.
        screenWidth = display.getWidth();
        initViews();
        initListeners();
        StatusBarUtil.setStatusBar(this);
        registerCloseReceiver();
    }

    public int state;

    private void initViews() {

        context = this;
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.my_order);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        backButton = findViewById(R.id.image_left);
        backButton.setVisibility(View.VISIBLE);
        serviceIndicator = findViewById(R.id.view1);
        vipIndicator = findViewById(R.id.view2);
        viewPager = (ViewPager) findViewById(R.id.my_vp);
        tabGroup = (RadioGroup) findViewById(R.id.rg_grop);
        serviceRadio = (RadioButton) findViewById(R.id.rb_service);
        vipCardRadio = (RadioButton) findViewById(R.id.rb_vipcard);
        tabLayout = (RelativeLayout) findViewById(R.id.rel_layout_4);
        fragments = new ArrayList<>();
        serviceFragment = new AllOrderFragment();
        vipFragment = new VipCardOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        serviceFragment.setArguments(bundle);
        Bundle vipBundle = new Bundle();
        // The VIP fragment always receives -1, whatever state came in.
        vipBundle.putInt("state", -1);
        vipFragment.setArguments(vipBundle);
        if (state == 0) {
            vipCardRadio.setVisibility(View.VISIBLE);
            fragments.add(serviceFragment);
            fragments.add(vipFragment);
            serviceIndicatorParams = (RelativeLayout.LayoutParams) serviceIndicator.getLayoutParams();
            vipIndicatorParams = (RelativeLayout.LayoutParams) vipIndicator.getLayoutParams();
            // Example at 1080 px: the width is 540, the left margin is 270 − 100 = 170, and the
            // right margin is 540 + 270 − 100 = 710. The VIP indicator later gets the same values
            // mirrored, 710 and 170.
            serviceIndicatorParams.width = screenWidth / 2;
            serviceIndicatorParams.leftMargin = screenWidth / 4 - 100;
            serviceIndicatorParams.rightMargin = screenWidth / 2 + screenWidth / 4 - 100;
            serviceIndicator.setLayoutParams(serviceIndicatorParams);
            serviceIndicator.setVisibility(View.VISIBLE);
            vipIndicator.setVisibility(View.GONE);
        } else {
            vipCardRadio.setVisibility(View.GONE);
            serviceIndicator.setVisibility(View.GONE);
            vipIndicator.setVisibility(View.GONE);
            fragments.add(serviceFragment);
        }
        viewPager.setAdapter(new VipPagerAdapter(getSupportFragmentManager(), fragments));
        tabGroup.setOnCheckedChangeListener(this);
        // The check listener is attached first, so checking this radio, if it was not already
        // checked, runs onCheckedChanged: currentTab becomes 1 and the pager goes to page 0.
        serviceRadio.setChecked(true);
        viewPager.setOnPageChangeListener(new MyOrderActivity.PageChangeListener());

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    serviceRadio.setChecked(true);
                    // This reapplies the params computed in initViews.
                    serviceIndicator.setLayoutParams(serviceIndicatorParams);
                    serviceIndicator.setVisibility(View.VISIBLE);
                    vipIndicator.setVisibility(View.GONE);
                    break;
                case 1:
                    // Checking the radio calls onCheckedChanged, which sets the pager to page 1
                    // again. Since that page is already current, ViewPager does not re-fire
                    // selection, so the calls do not loop.
                    vipCardRadio.setChecked(true);
                    vipIndicatorParams.width = screenWidth / 2;
                    vipIndicatorParams.leftMargin = screenWidth / 2 + screenWidth / 4 - 100;
                    vipIndicatorParams.rightMargin = screenWidth / 4 - 100;
                    vipIndicator.setLayoutParams(vipIndicatorParams);
                    vipIndicator.setVisibility(View.VISIBLE);
                    serviceIndicator.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The check compares against the buttons' own ids rather than fixed resource constants.
        if (checkedId == serviceRadio.getId()) {
            currentTab = 1;
            viewPager.setCurrentItem(0);
        } else if (checkedId == vipCardRadio.getId()) {
            currentTab = 2;
            viewPager.setCurrentItem(1);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
        }
    }


    /**
     * Finishes the activity when the close-order broadcast arrives, then shows a toast using the
     * activity as context.
     */
    private class OrderCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            ToastUtil.show(MyOrderActivity.this, "关闭订单页面");
        }
    }

    /**
     * The same instance is used for register and unregister, which unregisterReceiver needs in
     * order to match.
     */
    OrderCloseReceiver closeReceiver = new OrderCloseReceiver();

    private void unregisterCloseReceiver() {
        unregisterReceiver(closeReceiver);
    }

    private void registerCloseReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ACTION_CLOSE_ORDER);
        registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only in onCreate, so each create is paired with exactly one
        // unregister here.
        unregisterCloseReceiver();
    }
}
