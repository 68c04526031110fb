/*
 * Hosts four bottom tabs, each showing one fragment in a shared container. selectTab turns every
 * tab white, hides every existing fragment, then gold-marks the chosen tab and either adds its
 * fragment under a tag or shows the one already there, all in one transaction. onCreate recovers
 * tagged fragments before the first selectTab, so a recreated activity reuses them instead of
 * stacking duplicates. onResume can jump to the fourth tab through an application-wide flag, and
 * the back key exits the process only on a second press within three seconds. Analytics page
 * tracking starts in onResume and ends in onPause.
 */
package com.zalrolix.vip.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.fragment.ActivityTabFragment;
import com.zalrolix.vip.user.fragment.BuyCardFragment;
import com.zalrolix.vip.user.fragment.HomeFragment;
import com.zalrolix.vip.user.fragment.UserCenterFragment;
import com.zalrolix.vip.user.util.StartupHelper;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.HomeADBean;
import com.umeng.analytics.MobclickAgent;

public class MainActivity1 extends FragmentActivity implements View.OnClickListener {

    /**
     * Page name reported to analytics in onPause and onResume, so reports use this string rather
     * than the class name.
     */
    private final String tag = "MainActivity";
    /**
     * Each fragment field is null until its tab is first selected or onCreate recovers it by tag.
     * null is what tells selectTab to create and add the fragment.
     */
    private HomeFragment homeFragment = null;
    private BuyCardFragment cardFragment = null;
    private ActivityTabFragment findFragment = null;
    private UserCenterFragment myFragment = null;
    private HomeADBean homeAdData;

    private View homeTab = null;
    private View cardTab = null;
    private View findTab = null;
    private View myTab = null;

    private TextView homeText = null;
    private TextView findText = null;
    private TextView cardText = null;
    private TextView myText = null;

    private ImageView homeImage = null;
    private ImageView findImage = null;
    private ImageView cardImage = null;
    private ImageView myImage = null;
    /**
     * Assigned in onCreate before selectTab first runs, and selectTab dereferences it.
     */
    FragmentManager fragmentManager;

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden. Tabs never opened have nothing in the
        // container yet.
        if (homeFragment != null) transaction.hide(homeFragment);
        if (cardFragment != null) transaction.hide(cardFragment);
        if (findFragment != null) transaction.hide(findFragment);
        if (myFragment != null) transaction.hide(myFragment);
    }

    /**
     * Must run before selectTab, because resetTabColors and the highlight code dereference these
     * image and text fields.
     */
    private void initViews() {
        homeTab = findViewById(R.id.rb1);
        cardTab = findViewById(R.id.rb2);
        findTab = findViewById(R.id.rb3);
        myTab = findViewById(R.id.rb4);

        findImage = (ImageView) findViewById(R.id.find_image);
        homeImage = (ImageView) findViewById(R.id.home_image);
        myImage = (ImageView) findViewById(R.id.my_image);
        cardImage = (ImageView) findViewById(R.id.buy_img);
        findText = (TextView) findViewById(R.id.text_find);
        homeText = (TextView) findViewById(R.id.text_home);
        myText = (TextView) findViewById(R.id.text_my);
        cardText = (TextView) findViewById(R.id.text_buy_card);

        homeTab.setOnClickListener(this);
        cardTab.setOnClickListener(this);
        findTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
    }

    /**
     * Every tab goes back to its white icon and opaque white text. selectTab then highlights just
     * one, so at most one tab is gold.
     */
    private void resetTabColors() {
        homeImage.setImageResource(R.mipmap.home_white);
        homeText.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));

        findImage.setImageResource(R.mipmap.find_white);
        findText.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));

        myImage.setImageResource(R.mipmap.my_white);
        myText.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
        cardImage.setImageResource(R.mipmap.card_white);
        cardText.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
    }

    /**
     * The order is reset colours, hide all, then add or show the chosen one. For example,
     * switching from tab 1 to tab 3 hides home and adds or shows find in the same commit. An id
     * outside rb1–rb4 leaves every tab white and every fragment hidden, but still commits.
     */
    public void selectTab(int tabId) {
        resetTabColors();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (tabId) {
            case R.id.rb1:
                homeImage.setImageResource(R.mipmap.home_gold);
                homeText.setTextColor(getResources().getColor(R.color.color_gold));
                // The fragment is created on first selection and added with tag "home" so onCreate
                // can find it after recreation. setArguments follows add, but the transaction runs
                // only at commit, so the arguments are already in place when it attaches.
                // homeAdData is passed as it stands, possibly null.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_fragment, homeFragment, "home");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HomeADBean", homeAdData);
                    homeFragment.setArguments(bundle);
                } else {
                    transaction.show(homeFragment);

                }
                break;
            case R.id.rb2:
                cardImage.setImageResource(R.mipmap.card_gold);
                cardText.setTextColor(getResources().getColor(R.color.color_gold));
                if (cardFragment == null) {
                    cardFragment = new BuyCardFragment();
                    Bundle bundle = new Bundle();
                    // The card fragment's only argument is isFrom set to 1.
                    bundle.putInt("isFrom", 1);
                    cardFragment.setArguments(bundle);
                    transaction.add(R.id.main_fragment, cardFragment, "card");
                } else {
                    transaction.show(cardFragment);
                }
                break;
            case R.id.rb3:
                findImage.setImageResource(R.mipmap.find_gold);
                findText.setTextColor(getResources().getColor(R.color.color_gold));
                if (findFragment == null) {
                    findFragment = new ActivityTabFragment();
                    transaction.add(R.id.main_fragment, findFragment, "find");
                } else {
                    transaction.show(findFragment);
                }
                break;
            case R.id.rb4:
                myImage.setImageResource(R.mipmap.my_gold);
                myText.setTextColor(getResources().getColor(R.color.color_gold));
                if (myFragment == null) {
                    myFragment = new UserCenterFragment();
                    transaction.add(R.id.main_fragment, myFragment, "my");
                } else {
                    transaction.show(myFragment);
                }
                break;
        }
        // Unlike commit, this does not throw if called after the activity's state has been saved,
        // at the risk that this tab change is not restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Each tab view's id is the same id selectTab switches on, so clicks pass straight
        // through.
        switch (v.getId()) {
            case R.id.rb1:
                selectTab(R.id.rb1);
                break;
            case R.id.rb2:
                selectTab(R.id.rb2);
                break;
            case R.id.rb3:
                selectTab(R.id.rb3);
                break;
            case R.id.rb4:
                selectTab(R.id.rb4);
                break;
        }
    }

    /**
     * Starts at 0, so the first back press always shows the toast, since the elapsed time far
     * exceeds 3000 ms.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_main1);
        fragmentManager = getSupportFragmentManager();
        // 页面重建时取回已恢复的Fragment，不再重复添加
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
        cardFragment = (BuyCardFragment) fragmentManager.findFragmentByTag("card");
        findFragment = (ActivityTabFragment) fragmentManager.findFragmentByTag("find");
        myFragment = (UserCenterFragment) fragmentManager.findFragmentByTag("my");
        StartupHelper startupHelper = new StartupHelper(this);
        startupHelper.start();
        initViews();
        // Runs on every create. With the recovered fragments, a recreated activity shows the
        // existing home fragment instead of adding another.
        selectTab(R.id.rb1);

        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // A repeat count of 0 ignores auto-repeats while the key is held. Example: a press at
        // 10000 ms shows the toast and stores 10000. A press at 12000 ms gives a gap of 2000 ≤
        // 3000, so the process exits. A press at 14000 ms instead gives 4000 > 3000, so the toast
        // shows again and the time is reset.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 3000) {
           ToastUtil.show(this,getString(R.string.press_back));
                lastBackPressTime = currentTime;
            } else {
                // This terminates the whole process, not just this activity.
                System.exit(0);
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);

        // The flag is cleared after use so later resumes stay on the current tab. On first start
        // this runs after onCreate's selectTab, so it overrides the home tab.
        if (VApplication.getInstance().getOpenMyTab() == 1) {
            selectTab(R.id.rb4);
            VApplication.getInstance().setOpenMyTab(0);
        }
    }

}
