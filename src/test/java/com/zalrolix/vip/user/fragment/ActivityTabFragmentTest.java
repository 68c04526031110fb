package com.zalrolix.vip.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.ActivityDetailActivity;
import com.zalrolix.vip.user.activity.MainActivity1;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A tall screen, so that every coupon row is laid out. */
@Config(qualifiers = "w360dp-h1200dp")
public class ActivityTabFragmentTest extends JobTestSupport {

    /** J16: 发现 -> an activity -> 分享有礼: the share completes and the stand-in gives the activity's gift. */
    @Test
    public void sharingAnActivityGivesItsGift() throws Exception {
        login("13800500003", "secret3");
        View discover = openDiscover(R.id.rb_act, "新会员分享有礼");
        clickText(discover, "新会员分享有礼");
        // Clicking the row only records the started Intent; the detail screen is built from that
        // Intent here.
        ActivityDetailActivity detail = launch(ActivityDetailActivity.class, nextStarted());
        click(detail, R.id.btn_share);
        // The share is over once the detail screen finishes, so the toast is read only after that.
        waitUntil(detail::isFinishing);
        assertEquals("分享成功", latestToast());
        assertTrue(hasGift("13800500003", "新会员分享有礼"));
    }

    /** J16: 优惠券 -> 立即领取 puts the coupon on the stand-in; a second fetch and a coupon that has run out are refused. */
    @Test
    public void fetchingCoupons() throws Exception {
        login("13800500004", "secret4");
        View discover = openDiscover(R.id.rb_gifts, "快速通道立减20元");
        clickText(discover, "快速通道立减20元");
        ActivityDetailActivity detail = launch(ActivityDetailActivity.class, nextStarted());
        click(detail, R.id.btn_buy);
        waitUntil(detail::isFinishing);
        assertEquals("领取成功", latestToast());
        assertTrue(hasGift("13800500004", "快速通道立减20元"));

        // The same coupon again: the server already holds it for this user, so the fetch is
        // refused. The refusal toast comes later, so it is polled.
        clickText(discover, "快速通道立减20元");
        ActivityDetailActivity again = launch(ActivityDetailActivity.class, nextStarted());
        click(again, R.id.btn_buy);
        waitUntil(() -> "您已领取过该优惠券".equals(latestToast()));

        // A coupon that has run out is refused on its first fetch.
        clickText(discover, "电瓶车免费券");
        click(launch(ActivityDetailActivity.class, nextStarted()), R.id.btn_buy);
        assertEquals("此优惠券已被领完", latestToast());
    }

    /** J16: the main screen is made anew (the device is turned): 发现 still shows its activities and coupons. */
    @Test
    public void discoverPagesShowAfterTheScreenIsMadeAnew() throws Exception {
        ActivityController<MainActivity1> controller = Robolectric.buildActivity(MainActivity1.class).setup();
        click(controller.get(), R.id.rb3);
        // recreate swaps in a new activity, so main must be read from the controller after this,
        // not before.
        controller.recreate();
        MainActivity1 main = controller.get();
        click(main, R.id.rb3);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_fragment);
        // A tab added again next to its restored copy would make this three.
        assertEquals(2, tabs.getChildCount()); // the home tab and 发现, each once
        View discover = tabs.getChildAt(tabs.getChildCount() - 1); // the tab drawn on top
        waitUntil(() -> texts(discover).contains("新会员分享有礼"));
        click(main, R.id.rb_gifts);
        waitUntil(() -> texts(discover).contains("快速通道立减20元"));
    }

    /**
     * Opens the 发现 tab (rb3), picks the sub-tab and waits for the given row. Returns the window's
     * root view so that texts and clickText search the whole screen.
     */
    private static View openDiscover(int tab, String row) throws Exception {
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb3);
        click(main, tab);
        View screen = main.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains(row));
        return screen;
    }

    /**
     * True if any of the user's gifts on the server came from the activity or coupon with this
     * title, matched on cg_source_title.
     */
    private static boolean hasGift(String phone, String title) {
        for (Store.Gift gift : server.user(phone).gifts) {
            if (title.equals(gift.cg_source_title)) {
                return true;
            }
        }
        return false;
    }
}
