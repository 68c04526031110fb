package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VipRoomDetailActivityTest extends JobTestSupport {

    /** Booking a room asks a logged-out user to log in first; once logged in it leads to the pay screen. */
    @Test
    public void bookingNeedsLogin() throws Exception {
        MainActivity1 main = launch(MainActivity1.class);
        // The home list is filled after its request returns.
        waitUntil(() -> texts(main.findViewById(R.id.recyclerview)).contains("首都机场T3国内贵宾室"));
        clickText(main.findViewById(R.id.recyclerview), "首都机场T3国内贵宾室");
        VipRoomDetailActivity detail = launch(VipRoomDetailActivity.class, nextStarted());
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("T3航站楼C区三层"));

        click(detail, R.id.rel_layout_pay);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login request carries the name of the screen it came from.
        assertEquals("VipRoomDetailActivity", next.getStringExtra(AppConstants.LOGIN_FROM));
        // The user logs in while the detail screen stays open, and the same screen is tapped
        // again.
        login("13800200003", "secret3");

        click(detail, R.id.rel_layout_pay);
        next = nextStarted();
        assertEquals(VipRoomPayActivity.class.getName(), next.getComponent().getClassName());
        // 200.0 is the room price shown on the detail, passed on exactly (delta 0).
        assertEquals(200.0, next.getDoubleExtra(AppConstants.EXTRA_PRICE, 0), 0);
    }

    /** A logged-in user's tap on the pay bar before the room's detail has arrived waits for it. */
    @Test
    public void payWaitsForTheDetail() throws Exception {
        login("13800200004", "secret4");
        MainActivity1 main = launch(MainActivity1.class);
        waitUntil(() -> texts(main.findViewById(R.id.recyclerview)).contains("首都机场T3国内贵宾室"));
        clickText(main.findViewById(R.id.recyclerview), "首都机场T3国内贵宾室");
        VipRoomDetailActivity detail = Robolectric.buildActivity(VipRoomDetailActivity.class, nextStarted())
                .create().start().resume().get(); // the screen is up, its detail request still on the way
        // Tapped while the detail is still on its way: nothing may be started yet.
        detail.findViewById(R.id.rel_layout_pay).performClick();
        // nextStarted gives null when no activity was started.
        assertNull(nextStarted());
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("T3航站楼C区三层"));
        click(detail, R.id.rel_layout_pay);
        assertEquals(VipRoomPayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
