/*
 * Exercises the older home screen, MainActivity: its banner and four service tiles each open their
 * screen, and its call button dials the service number the splash cached. The class also holds
 * steps other tests in the package reuse: tile clicks a grid cell, splash runs the start screen
 * until it has cached the cities, and member creates a logged-in user holding one card. The
 * h1500dp qualifier gives a tall screen, so every tile is laid out and can be reached by child
 * index.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h1500dp")
public class MainActivityTest extends JobTestSupport {

    /** O1 + O8: the old home shows the server's banner and the four tiles, each starting its screen. */
    @Test
    public void oldHomeShowsBannerAndTiles() throws Exception {
        MainActivity main = launch(MainActivity.class);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.banner_dots);
        // The banner loads asynchronously; two dots mean the server's two banner pages have
        // arrived.
        waitUntil(() -> dots.getChildCount() == 2);
        ((ViewPager) main.findViewById(R.id.banner_pager)).getChildAt(0).performClick();
        Intent ad = nextStarted();
        assertEquals(WebviewActivity.class.getName(), ad.getComponent().getClassName());
        // Only the prefix is checked, so the path after it may vary.
        assertTrue(ad.getStringExtra("link_url").startsWith("http://m.lounge-service.example/ad/"));

        RecyclerView grid = (RecyclerView) main.findViewById(R.id.grid);
        // texts joins the tile labels with a newline after each, in layout order.
        assertEquals("贵宾室\nVIP卡权益\n接送机\nVIP通道\n", texts(grid));
        tile(grid, 0);
        assertEquals(VipRoomShowActivity.class.getName(), nextStarted().getComponent().getClassName());
        tile(grid, 1);
        assertEquals(CardRightActivity.class.getName(), nextStarted().getComponent().getClassName());
        tile(grid, 2);
        // While logged out, the third tile starts nothing and instead shows a dialog whose
        // R.id.text carries the login hint.
        assertEquals("请先登录后再预约接送机", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        click(main, R.id.image_right);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        tile(grid, 3);
        ConChannelActivity channel = launch(ConChannelActivity.class, nextStarted());
        // The channel screen both shows this number and dials it through a tel: URI.
        assertEquals("400-000-0000", ((TextView) channel.findViewById(R.id.tv_service_phone)).getText().toString());
        click(channel, R.id.btn_call);
        assertEquals("tel:400-000-0000", nextStarted().getDataString());
    }

    /** O1: the call button dials the service number the splash stored, the one its dialog shows. */
    @Test
    public void callDialsTheStoredServiceNumber() throws Exception {
        // The splash must run first so that the service number is cached before MainActivity reads
        // it for the call dialog.
        splash();
        // ACTION_CALL requires CALL_PHONE, so the permission is granted before the dialog's button
        // is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.call);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("400-820-8820"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button posted before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-820-8820", call.getDataString());
    }

    /**
     * getChildAt(position) matches the adapter position only while every tile is laid out from the
     * top, which the tall-screen qualifier provides. The click goes to the cell's root_view rather
     * than to the cell itself.
     */
    static void tile(RecyclerView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.root_view).performClick();
    }

    /** The splash has passed on and cached the system parameters and the cities. */
    static void splash() throws Exception {
        // The wait needs both conditions: the splash has started its next screen, and the city
        // list has been stored non-empty in SpUtil.
        launch(HomePageActivity.class);
        waitUntil(() -> nextStarted() != null
                && !SpUtil.getString(AppConstants.ALL_CITY_INFO, "", RuntimeEnvironment.getApplication()).isEmpty());
    }

    /** A logged-in member named 测试会员 holding one card (card number "K6" + phone) of the category. */
    static Store.User member(String phone, int categoryId) throws Exception {
        Store.User user = server.addUser(phone, "pass1234");
        user.customerName = "测试会员";
        Store.Card card = new Store.Card();
        card.cardNo = "K6" + phone;
        // Category 4 gets the 空港卡 name; every other category gets 白金次卡.
        card.cardName = categoryId == 4 ? "空港卡" : "白金次卡";
        card.customerId = user.customerId;
        card.card_category_id = categoryId;
        card.activeTime = System.currentTimeMillis();
        // One year in milliseconds. The trailing 1000L makes the product a long: 365*24*3600 =
        // 31,536,000 fits in an int, but times 1000 it is 31,536,000,000, which would overflow an
        // int.
        card.expiryTime = card.activeTime + 365 * 24 * 3600 * 1000L;
        user.vipCards.add(card);
        // Login runs last, once the user and its card are already on the server.
        login(phone, "pass1234");
        return user;
    }
}
