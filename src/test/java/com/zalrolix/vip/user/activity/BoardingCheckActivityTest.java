/*
 * Robolectric tests of ordering a boarding-pass service against the local server. Each test logs
 * in its own phone number, opens the service from the main screen, and picks a province, an
 * airport, a flight and a date. It then fills in passengers and a contact on the pay screen. The
 * tests check toasts, shown texts and the order the server stores for that phone. Robolectric does
 * not start activities itself, so each next screen is launched from the intent the previous one
 * started.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import java.util.Arrays;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class BoardingCheckActivityTest extends JobTestSupport {

    /**
     * An ID-card number the pay screen accepts.
     */
    private static final String GOOD_ID = "11010519491231002X";

    /** J7: from the home tile, airport, flight, date and two passengers; the order costs fee × 2 and the payment stays unpaid. */
    @Test
    public void boardingPassOrderIsCreatedAndLeftUnpaid() throws Exception {
        BoardingCheckActivity check = openInBeijing("13800300001");
        pickCapitalAirport(check);
        // The picked airport's service hours appear along with its price.
        assertEquals("06:00-22:00", text(check, R.id.tv_time));
        type(check, R.id.edit_flight_info, "ca1234");
        pickDate(check.findViewById(R.id.rel_start_time));
        click(check, R.id.btn_buy);

        BoardingOrderPayActivity pay = launch(BoardingOrderPayActivity.class, nextStarted());
        click(pay, R.id.rel_img_add);
        idCard(pay, 0, GOOD_ID);
        click(pay, R.id.rel_img_add);
        idCard(pay, 1, "310115198506120034");
        // The price per passenger is ￥30.0 (see pickCapitalAirport), so two rows give 30 × 2 =
        // ￥60.0.
        assertEquals("￥60.0", text(pay, R.id.tv_price));
        type(pay, R.id.edit_name, "张三");
        submit(pay);
        // The pay section becoming visible marks the server's reply to the submit.
        waitUntil(() -> pay.findViewById(R.id.layout_pay).getVisibility() == View.VISIBLE);
        Store.ServiceOrder order = lastOrder("13800300001");
        assertEquals(order.order_id, text(pay, R.id.tv_order_number));
        assertEquals("￥60.0", text(pay, R.id.text_pay_price_bottom));
        assertEquals(Arrays.asList(GOOD_ID, "310115198506120034"), order.passenger_list);
        // Typed as ca1234 and stored in capitals.
        assertEquals("CA1234", order.flight_num);
        assertEquals(60.0, order.order_price, 0);

        assertEquals("订单支付失败,去我的订单页面重新支付", payWithAlipay(pay));
        // The failed Alipay payment leaves the stored order's state at 1.
        assertEquals(1, order.state);
    }

    /** The harmless mistakes: no flight or date, no passenger, an empty or bad ID-card number, an empty contact name or phone. */
    @Test
    public void mistakesAreRefusedBeforeAnOrderIsMade() throws Exception {
        BoardingCheckActivity check = openInBeijing("13800300002");
        // Buy checks its inputs in a fixed order (airport, then flight, then date), each with its
        // own toast.
        click(check, R.id.btn_buy);
        assertEquals("请选择机场", latestToast());
        pickCapitalAirport(check);
        click(check, R.id.btn_buy);
        assertEquals("请输入航班信息", latestToast());
        type(check, R.id.edit_flight_info, "MU5101");
        click(check, R.id.btn_buy);
        assertEquals("请选择航班日期", latestToast());
        pickDate(check.findViewById(R.id.rel_start_time));
        click(check, R.id.btn_buy);

        BoardingOrderPayActivity pay = launch(BoardingOrderPayActivity.class, nextStarted());
        submit(pay);
        assertEquals("请添加身份证信息", latestToast());
        click(pay, R.id.rel_img_add);
        // A second row is refused while the first still holds no number.
        click(pay, R.id.rel_img_add);
        assertEquals("请输入正确身份证号码", latestToast());
        idCard(pay, 0, "110101199003071234");
        // The row now holds a number, but submit rejects its format.
        submit(pay);
        assertEquals("身份证110101199003071234格式不正确", latestToast());
        idCard(pay, 0, GOOD_ID);
        submit(pay);
        assertEquals("请输入联系人", latestToast());
        type(pay, R.id.edit_name, "王五");
        // The contact phone is already filled otherwise, so it is cleared here.
        type(pay, R.id.edit_phone, "");
        submit(pay);
        assertEquals("请输入手机号", latestToast());
        // None of the refusals reached the server: no order exists for this user.
        assertNull(lastOrder("13800300002"));
    }

    /** Error code 5401: the session has ended on the server, so the airport detail is refused and the screen says so; buy asks for the airport again. */
    @Test
    public void endedSessionShowsCode5401() throws Exception {
        BoardingCheckActivity check = openInBeijing("13800300003");
        // Clearing the user's token on the server ends the session, so the next request the screen
        // makes with it is refused.
        server.user("13800300003").token = null;
        pick(check.findViewById(R.id.rel_airInfo), 0);
        waitUntil(() -> check.getString(R.string.code_5401).equals(latestToast()));
        // No price is shown because the airport detail never arrived.
        assertTrue(text(check, R.id.tv_price).isEmpty());
        type(check, R.id.edit_flight_info, "CA1234");
        pickDate(check.findViewById(R.id.rel_start_time));
        click(check, R.id.btn_buy);
        // The refused pick left no airport chosen, so buy stops at the first check and starts no
        // screen.
        assertEquals("请选择机场", latestToast());
        assertNull(nextStarted());
    }

    /** On a device whose language writes decimals with a comma the order is still made and its price shown. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void orderIsMadeOnACommaDecimalDevice() throws Exception {
        BoardingCheckActivity check = openInBeijing("13800300004");
        pickCapitalAirport(check);
        type(check, R.id.edit_flight_info, "CA1234");
        pickDate(check.findViewById(R.id.rel_start_time));
        click(check, R.id.btn_buy);
        BoardingOrderPayActivity pay = launch(BoardingOrderPayActivity.class, nextStarted());
        click(pay, R.id.rel_img_add);
        idCard(pay, 0, GOOD_ID);
        type(pay, R.id.edit_name, "张三");
        submit(pay);
        waitUntil(() -> pay.findViewById(R.id.layout_pay).getVisibility() == View.VISIBLE);
        // One passenger at ￥30 gives ￥30.0, written with a dot despite the comma locale.
        assertEquals("￥30.0", text(pay, R.id.text_pay_price_bottom));
    }

    /** A logged-in user opens the home tile and picks the province 北京市, whose airports load. */
    private static BoardingCheckActivity openInBeijing(String phone) throws Exception {
        login(phone, "boarding");
        // The home tile's click starts BoardingCheckActivity, whose intent is launched next.
        startMain().findViewById(R.id.rel_print_boarding).performClick();
        BoardingCheckActivity check = launch(BoardingCheckActivity.class, nextStarted());
        // Picks the province at position 0 of the drop-down, then waits for its airports to reach
        // the activity's airports list.
        pick(check.findViewById(R.id.rel_provice), 0);
        waitUntil(() -> !check.airports.isEmpty());
        return check;
    }

    private static void pickCapitalAirport(BoardingCheckActivity check) throws Exception {
        // Picks the first airport. A shown price of ￥30.0 marks that its detail has arrived from
        // the server.
        pick(check.findViewById(R.id.rel_airInfo), 0);
        waitUntil(() -> text(check, R.id.tv_price).equals("￥30.0"));
    }

    private static void idCard(BoardingOrderPayActivity pay, int row, String number) {
        // The child index equals the row only while every passenger row is laid out on screen.
        ListView list = (ListView) pay.findViewById(R.id.addListview);
        ((TextView) list.getChildAt(row).findViewById(R.id.edit_code)).setText(number);
    }

    /** The screen's own submit button (the passenger rows hold hidden buttons of the same id). */
    private static void submit(BoardingOrderPayActivity pay) {
        // Searching inside linear_btn_submit skips the passenger rows' buttons that share the
        // btn_submit id.
        pay.findViewById(R.id.linear_btn_submit).findViewById(R.id.btn_submit).performClick();
    }
}
