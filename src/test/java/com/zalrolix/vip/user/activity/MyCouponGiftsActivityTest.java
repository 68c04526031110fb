/*
 * Follows a coupon from absent to listed. With a fresh login, the My tab's coupon screen reports
 * none. The coupon is then taken from the 发现 tab's gifts list through its detail page, and
 * reopening the coupon screen shows it together with its airport restriction. MainActivity1 stays
 * alive throughout, so its tabs are clicked again between the screens.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import org.junit.Test;

public class MyCouponGiftsActivityTest extends JobTestSupport {

    /** J15: the My tab's 优惠券: none yet, then the coupon fetched in 发现 with where it may be used. */
    @Test
    public void myCouponsAreListed() throws Exception {
        login("13800500005", "secret5");
        MainActivity1 main = launch(MainActivity1.class);
        View screen = main.getWindow().getDecorView();
        click(main, R.id.rb4);
        click(main, R.id.rel_yhq);
        launch(MyCouponGiftsActivity.class, nextStarted());
        // The empty state is reported as a toast, not a view, so the wait polls latestToast.
        waitUntil(() -> "暂无优惠券".equals(latestToast()));

        click(main, R.id.rb3);
        click(main, R.id.rb_gifts);
        waitUntil(() -> texts(screen).contains("贵宾室8折券"));
        clickText(screen, "贵宾室8折券");
        ActivityDetailActivity detail = launch(ActivityDetailActivity.class, nextStarted());
        click(detail, R.id.btn_buy);
        // Waiting for the detail screen to finish ensures the coupon has been fetched before the
        // list is reopened.
        waitUntil(detail::isFinishing);

        click(main, R.id.rb4);
        click(main, R.id.rel_yhq);
        MyCouponGiftsActivity mine = launch(MyCouponGiftsActivity.class, nextStarted());
        waitUntil(() -> texts(mine.getWindow().getDecorView()).contains("贵宾室8折券"));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("仅限北京首都国际机场,广州白云国际机场使用"));
    }
}
