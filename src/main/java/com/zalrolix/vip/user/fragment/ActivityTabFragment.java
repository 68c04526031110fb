/*
 * Hosts two pages, the activity list and the coupon list, in a ViewPager driven by a two-button
 * radio tab bar with an underline under the chosen tab. onCreateView reads the screen width first
 * because initViews sizes the underlines from it. Choosing a radio button moves the pager, and
 * swiping the pager checks the matching button and swaps which underline is visible, so both
 * controls stay in step in either direction.
 */
package com.zalrolix.vip.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.VipPagerAdapter;
import com.zalrolix.vip.user.util.StatusBarUtil;

import java.util.ArrayList;

/**
 * 活动 / 优惠券 标签页
 */

public class ActivityTabFragment extends Fragment implements RadioGroup.OnCheckedChangeListener{

    private View rootView;
    private LinearLayout rootLayout;
    private RelativeLayout.LayoutParams activityIndicatorParams;
    private RelativeLayout.LayoutParams giftsIndicatorParams;
    /**
     * Set to 1 for the activity tab and 2 for the coupon tab by onCheckedChanged.
     */
    int selectedTab;
    private View activityIndicator,giftsIndicator;
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private ArrayList<Fragment> fragments = null;
    private ActivityListFragment activityFragment;
    private CouponListFragment couponFragment;
    private RadioButton activityRadio;
    private RadioButton giftsRadio;
    /**
     * Default display width in pixels, read in onCreateView before initViews runs.
     */
    private int screenWidth;

    private void initViews(){
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_view);
        TextView barText = (TextView) rootView.findViewById(R.id.bar_title);
        barText.setText(R.string.yh_act);
        View backBtn = rootView.findViewById(R.id.image_left);
        backBtn.setVisibility(View.GONE);

        activityIndicator = rootView.findViewById(R.id.view1);
        giftsIndicator = rootView.findViewById(R.id.view2);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_act);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_grop);

        activityRadio = (RadioButton) rootView.findViewById(R.id.rb_act);
        giftsRadio = (RadioButton) rootView.findViewById(R.id.rb_gifts);

        fragments = new ArrayList<>();
        activityFragment = new ActivityListFragment();
        couponFragment = new CouponListFragment();


		fragments.add(activityFragment);
        fragments.add(couponFragment);

        // The child fragment manager is used because the two list fragments are nested inside this
        // fragment.
        viewPager.setAdapter(new VipPagerAdapter(getChildFragmentManager(), fragments));

        activityIndicatorParams = (RelativeLayout.LayoutParams) activityIndicator.getLayoutParams();
        giftsIndicatorParams = (RelativeLayout.LayoutParams) giftsIndicator.getLayoutParams();

        // Integer arithmetic places the underline within the left half: with a 1080 px screen the
        // width is 540, leftMargin is 1080/2/2-30 = 240 and rightMargin is 540+240 = 780.
        activityIndicatorParams.width = screenWidth / 2;
        activityIndicatorParams.leftMargin = screenWidth / 2 / 2 - 30;
        activityIndicatorParams.rightMargin = screenWidth / 2 + (screenWidth / 2 / 2 - 30);
        activityIndicator.setLayoutParams(activityIndicatorParams);
        activityIndicator.setVisibility(View.VISIBLE);
        giftsIndicator.setVisibility(View.GONE);
        // The listener is attached before the activity button is checked, so that check runs
        // onCheckedChanged, setting selectedTab to 1 and showing page 0.
        tabGroup.setOnCheckedChangeListener(this);
        activityRadio.setChecked(true);
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_find, container, false);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        initViews();
        StatusBarUtil.adjustTitleBar(rootView.findViewById(R.id.title_layout),getActivity(),0);
        return rootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Comparing against the buttons' own ids maps the checked button to a pager index; any
        // other id changes nothing.
        if(checkedId == activityRadio.getId()) {
            selectedTab = 1;
            viewPager.setCurrentItem(0);
        } else if(checkedId == giftsRadio.getId()){
            selectedTab = 2;
            viewPager.setCurrentItem(1);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Checking a button here calls onCheckedChanged, whose setCurrentItem targets the page
            // already selected, so the two listeners don't keep driving each other.
            switch (pageIndex){
                case 0: {
                    activityRadio.setChecked(true);
                    // Reapplies the parameters computed in initViews, which nothing else changes.
                    activityIndicator.setLayoutParams(activityIndicatorParams);
                    activityIndicator.setVisibility(View.VISIBLE);
                    giftsIndicator.setVisibility(View.GONE);
                } break;

                case 1:{
                    giftsRadio.setChecked(true);
                    // The coupon underline is sized when page 1 is selected, mirroring the
                    // activity one: with a 1080 px screen leftMargin is 540+270-30 = 780 and
                    // rightMargin is 270-30 = 240.
                    giftsIndicatorParams.width = screenWidth / 2;
                    giftsIndicatorParams.leftMargin = (screenWidth / 2 + screenWidth / 2 / 2) - 30;
                    giftsIndicatorParams.rightMargin = screenWidth / 2 / 2 - 30;
                    giftsIndicator.setLayoutParams(giftsIndicatorParams);
                    giftsIndicator.setVisibility(View.VISIBLE);
                    activityIndicator.setVisibility(View.GONE);
                } break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}
