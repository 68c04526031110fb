/*
 * Tests the cart-ride booking reached from the home tile. openWithAirport logs in, opens the
 * screen and picks the first province and then the first airport. Each test then enters a flight
 * and times and goes on to the pay screen. lastOrder reads the newest order from the server, and
 * it is compared with what the pay screen shows. The other tests check that every missing field is
 * refused without an order, that the order works under a German locale, and that an ended session
 * leaves no airport chosen.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ElectromobileActivityTest extends JobTestSupport {

    /** J9: from the home tile, airport, flight, start and end time and two rides; the order costs fee × 2 and stays unpaid. */
    @Test
    public void electromobileOrderIsCreatedAndLeftUnpaid() throws Exception {
        ElectromobileActivity cart = openWithAirport("13800300021");
        assertEquals("07:00-22:00", text(cart, R.id.tv_time));
        type(cart, R.id.edit_flight_info, "HU7181");
        pickDate(cart.findViewById(R.id.rel_start_time));
        pickDate(cart.findViewById(R.id.rel_end_time));
        click(cart, R.id.btn_buy);

        ElectromobilePayActivity pay = launch(ElectromobilePayActivity.class, nextStarted());
        // The ride count starts at one, so one press of add makes two and the total is the ￥40.0
        // fee times 2, ￥80.0.
        click(pay, R.id.rel_add);
        assertEquals("￥80.0", text(pay, R.id.tv_total_price));
        type(pay, R.id.edit_name, "赵六");
        click(pay, R.id.btn_submit);
        // The second pay layout appears only once the server has made the order, so the order is
        // read after this wait.
        waitUntil(() -> pay.findViewById(R.id.pay_layout2).getVisibility() == View.VISIBLE);
        Store.ServiceOrder order = lastOrder("13800300021");
        assertEquals(order.order_id, text(pay, R.id.tv_order_number));
        assertEquals("￥80.0", text(pay, R.id.text_pay_price_bottom));
        // Orders from this screen carry service type 3; the fast-channel test expects 2.
        assertEquals(3, order.service_type);
        assertEquals("HU7181", order.flight_num);
        assertEquals(80.0, order.order_price, 0);
        // The start time comes from the wheel, so it is stored as a positive time value.
        assertTrue(order.service_stime > 0);

        // The paid flag is left false, so payWithAlipay returns the failure message and the order
        // keeps state 1.
        assertEquals("订单支付失败,去我的订单页面重新支付", payWithAlipay(pay));
        assertEquals(1, order.state);
    }

    /** The harmless mistakes: no flight, no start or end time, no ride, an empty contact name or phone. */
    @Test
    public void mistakesAreRefusedBeforeAnOrderIsMade() throws Exception {
        ElectromobileActivity cart = openWithAirport("13800300022");
        // Each press stops at the first missing item: the flight, then the time.
        click(cart, R.id.btn_buy);
        assertEquals("请输入航班信息", latestToast());
        type(cart, R.id.edit_flight_info, "HU7181");
        click(cart, R.id.btn_buy);
        assertEquals("请预约时间", latestToast());
        pickDate(cart.findViewById(R.id.rel_start_time));
        click(cart, R.id.btn_buy);
        // A start time without an end time starts no screen; no toast is checked for this case.
        assertNull(nextStarted());
        pickDate(cart.findViewById(R.id.rel_end_time));
        click(cart, R.id.btn_buy);

        ElectromobilePayActivity pay = launch(ElectromobilePayActivity.class, nextStarted());
        // One press of minus takes the default single ride down to zero, which submit refuses.
        click(pay, R.id.rel_jian);
        click(pay, R.id.btn_submit);
        assertEquals("服务车次不能为0", latestToast());
        click(pay, R.id.rel_add);
        click(pay, R.id.btn_submit);
        assertEquals("请输入姓名", latestToast());
        type(pay, R.id.edit_name, "赵六");
        // The phone is emptied after the name is typed, so it is the only check left to fail.
        type(pay, R.id.edit_phone, "");
        click(pay, R.id.btn_submit);
        assertEquals("请输入手机号", latestToast());
        // None of the refused submits made an order on the server.
        assertNull(lastOrder("13800300022"));
    }

    /** On a device whose language writes decimals with a comma the order is still made and its price shown. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void orderIsMadeOnACommaDecimalDevice() throws Exception {
        ElectromobileActivity cart = openWithAirport("13800300024");
        type(cart, R.id.edit_flight_info, "HU7181");
        pickDate(cart.findViewById(R.id.rel_start_time));
        pickDate(cart.findViewById(R.id.rel_end_time));
        click(cart, R.id.btn_buy);
        ElectromobilePayActivity pay = launch(ElectromobilePayActivity.class, nextStarted());
        type(pay, R.id.edit_name, "赵六");
        click(pay, R.id.btn_submit);
        waitUntil(() -> pay.findViewById(R.id.pay_layout2).getVisibility() == View.VISIBLE);
        // With the default single ride the total equals the fee, ￥40.0, and the dot is kept under
        // German.
        assertEquals("￥40.0", text(pay, R.id.text_pay_price_bottom));
    }

    /** Error code 5401: the session has ended, so the airport detail is refused; buy then asks for the airport again. */
    @Test
    public void endedSessionLeavesNoFeeToBuyWith() throws Exception {
        login("13800300023", "cart");
        startMain().findViewById(R.id.rel_electromobile).performClick();
        ElectromobileActivity cart = launch(ElectromobileActivity.class, nextStarted());
        pick(cart.findViewById(R.id.rel_provice), 0);
        waitUntil(() -> !cart.airportList.isEmpty());
        // Clearing the server-side token ends the session after the airport list has loaded but
        // before the airport detail is fetched, so no fee is ever set.
        server.user("13800300023").token = null;
        pick(cart.findViewById(R.id.rel_airInfo), 0);
        waitUntil(() -> cart.getString(R.string.code_5401).equals(latestToast()));
        type(cart, R.id.edit_flight_info, "HU7181");
        pickDate(cart.findViewById(R.id.rel_start_time));
        pickDate(cart.findViewById(R.id.rel_end_time));
        click(cart, R.id.btn_buy);
        // With the detail refused no airport counts as chosen, so buy stops at the airport check
        // and starts nothing.
        assertEquals("请选择机场", latestToast());
        assertNull(nextStarted());
    }

    /** A logged-in user opens the home tile and picks 北京市 / 北京首都国际机场, whose fee shows. */
    private static ElectromobileActivity openWithAirport(String phone) throws Exception {
        login(phone, "cart");
        startMain().findViewById(R.id.rel_electromobile).performClick();
        ElectromobileActivity cart = launch(ElectromobileActivity.class, nextStarted());
        pick(cart.findViewById(R.id.rel_provice), 0);
        // The airport list loads from the server after the province pick, so the airport pick has
        // to wait for it.
        waitUntil(() -> !cart.airportList.isEmpty());
        pick(cart.findViewById(R.id.rel_airInfo), 0);
        // The fee appears once the airport detail has returned; the totals in these tests are
        // built on this ￥40.0.
        waitUntil(() -> text(cart, R.id.tv_price).equals("￥40.0"));
        return cart;
    }
}
