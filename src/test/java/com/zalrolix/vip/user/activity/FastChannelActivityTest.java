/*
 * Tests the fast-channel booking reached from the home tile. openWithAirport logs in, opens the
 * screen and picks the first province and then the first airport, whose fee must show before it
 * returns. Each test then enters a flight and a date and moves to the pay screen. The order made
 * there is read from the server with lastOrder and matched against the screen. Other tests cover
 * the refusals, which leave no order, a German locale, and a session that ends before the airport
 * detail loads.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class FastChannelActivityTest extends JobTestSupport {

    /** J8: from the home tile, airport, flight, date and two people; the order costs fee × 2 and the payment stays unpaid. */
    @Test
    public void fastChannelOrderIsCreatedAndLeftUnpaid() throws Exception {
        FastChannelActivity channel = openWithAirport("13800300011");
        assertEquals("06:00-23:00", text(channel, R.id.tv_time));
        type(channel, R.id.edit_flight_info, "CZ3101");
        // The date is formatted both before and after the pick, so the check still passes if the
        // minute turns over while the wheel is used.
        String before = new SimpleDateFormat("yyyy-M-d HH:mm").format(new Date());
        pickDate(channel.findViewById(R.id.rel_start_time));
        String picked = text(channel, R.id.tv_start_time); // the wheel offers now, to the minute
        assertTrue(picked, picked.equals(before) || picked.equals(new SimpleDateFormat("yyyy-M-d HH:mm").format(new Date())));
        click(channel, R.id.btn_buy);

        FastChannelPayActivity pay = launch(FastChannelPayActivity.class, nextStarted());
        // One person is the default, and one press of add makes two, so the total is ￥50.0 × 2 =
        // ￥100.0.
        click(pay, R.id.rel_add);
        assertEquals("￥100.0", text(pay, R.id.tv_total_price));
        type(pay, R.id.edit_name, "李四");
        click(pay, R.id.btn_submit);
        // The second pay layout appears once the server has made the order, so it is safe to read
        // the order after this wait.
        waitUntil(() -> pay.findViewById(R.id.pay_layout2).getVisibility() == View.VISIBLE);
        Store.ServiceOrder order = lastOrder("13800300011");
        assertEquals(order.order_id, text(pay, R.id.tv_order_number));
        assertEquals("￥100.0", text(pay, R.id.text_pay_price_bottom));
        // Fast-channel orders carry service type 2, which tells them apart from the cart's 3.
        assertEquals(2, order.service_type);
        // The picked airport's name is stored on the order itself.
        assertEquals("北京首都国际机场", order.airport_name);
        assertEquals(100.0, order.order_price, 0);

        // PayTask's flag is still false here, so the payment fails with this message and the order
        // keeps state 1.
        assertEquals("订单支付失败,去我的订单页面重新支付", payWithAlipay(pay));
        assertEquals(1, order.state);
    }

    /** The harmless mistakes: no flight or date, no one to serve, an empty contact name or phone. */
    @Test
    public void mistakesAreRefusedBeforeAnOrderIsMade() throws Exception {
        FastChannelActivity channel = openWithAirport("13800300012");
        click(channel, R.id.btn_buy);
        assertEquals("请输入航班信息", latestToast());
        type(channel, R.id.edit_flight_info, "CZ3101");
        click(channel, R.id.btn_buy);
        // Once a flight is given, the next press stops at the missing date.
        assertEquals("请选择航班日期", latestToast());
        pickDate(channel.findViewById(R.id.rel_start_time));
        click(channel, R.id.btn_buy);

        FastChannelPayActivity pay = launch(FastChannelPayActivity.class, nextStarted());
        // Minus takes the default of one person down to zero, which submit refuses.
        click(pay, R.id.rel_jian);
        click(pay, R.id.btn_submit);
        assertEquals("服务人次不能为0", latestToast());
        click(pay, R.id.rel_add);
        click(pay, R.id.btn_submit);
        assertEquals("请输入姓名", latestToast());
        type(pay, R.id.edit_name, "李四");
        // The phone is emptied after the name is typed, so the phone check is the only one left to
        // fail.
        type(pay, R.id.edit_phone, "");
        click(pay, R.id.btn_submit);
        assertEquals("请输入手机号", latestToast());
        // No refused submit made an order for this user.
        assertNull(lastOrder("13800300012"));
    }

    /** On a device whose language writes decimals with a comma the order is still made and its price shown. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void orderIsMadeOnACommaDecimalDevice() throws Exception {
        FastChannelActivity channel = openWithAirport("13800300014");
        type(channel, R.id.edit_flight_info, "CZ3101");
        pickDate(channel.findViewById(R.id.rel_start_time));
        click(channel, R.id.btn_buy);
        FastChannelPayActivity pay = launch(FastChannelPayActivity.class, nextStarted());
        type(pay, R.id.edit_name, "李四");
        click(pay, R.id.btn_submit);
        waitUntil(() -> pay.findViewById(R.id.pay_layout2).getVisibility() == View.VISIBLE);
        // With the default single person the total is the fee itself, ￥50.0, still written with a
        // dot under German.
        assertEquals("￥50.0", text(pay, R.id.text_pay_price_bottom));
    }

    /** Error code 5401: the session has ended, so the airport detail is refused; buy then asks for the airport again. */
    @Test
    public void endedSessionLeavesNoFeeToBuyWith() throws Exception {
        login("13800300013", "channel");
        startMain().findViewById(R.id.rel_fast_channel).performClick();
        FastChannelActivity channel = launch(FastChannelActivity.class, nextStarted());
        pick(channel.findViewById(R.id.rel_provice), 0);
        waitUntil(() -> !channel.airportList.isEmpty());
        // Clearing the token after the airport list has loaded makes the server refuse the airport
        // detail that the next pick requests.
        server.user("13800300013").token = null;
        pick(channel.findViewById(R.id.rel_airInfo), 0);
        waitUntil(() -> channel.getString(R.string.code_5401).equals(latestToast()));
        type(channel, R.id.edit_flight_info, "CZ3101");
        pickDate(channel.findViewById(R.id.rel_start_time));
        // Without that detail no airport counts as chosen, so buy stops at the airport check and
        // starts no pay screen.
        click(channel, R.id.btn_buy);
        assertEquals("请选择机场", latestToast());
        assertNull(nextStarted());
    }

    /** A logged-in user opens the home tile and picks 北京市 / 北京首都国际机场, whose fee shows. */
    private static FastChannelActivity openWithAirport(String phone) throws Exception {
        login(phone, "channel");
        startMain().findViewById(R.id.rel_fast_channel).performClick();
        FastChannelActivity channel = launch(FastChannelActivity.class, nextStarted());
        pick(channel.findViewById(R.id.rel_provice), 0);
        // The airport list comes from the server after the province pick, so the airport pick
        // waits for it.
        waitUntil(() -> !channel.airportList.isEmpty());
        pick(channel.findViewById(R.id.rel_airInfo), 0);
        // The ￥50.0 fee shows once the airport detail has returned, and the tests build their
        // totals on it.
        waitUntil(() -> text(channel, R.id.tv_price).equals("￥50.0"));
        return channel;
    }
}
