package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import loungeserver.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class VipRoomPayActivityTest extends JobTestSupport {

    /**
     * All tests share one user. lastOrder(PHONE) reads that user's latest order.
     */
    private static final String PHONE = "13800200010";

    @After
    public void unpaid() {
        // The paid flag of PayTask is static, so it is reset after each test and the next one
        // starts unpaid.
        PayTask.setPaidForTest(false);
    }

    /** J6: two people booked in a room, paid with Alipay: the order is paid on the stand-in and the success screen shows. */
    @Test
    public void bookRoomAndPayWithAlipay() throws Exception {
        VipRoomPayActivity pay = openPayScreen("首都机场T2国际贵宾室");
        assertEquals("￥260.0", text(pay, R.id.tv_top_price));
        click(pay, R.id.rel_pay_add);
        // The count starts at 1 and one tap makes 2: 2 × 260.0 = 520.0.
        assertEquals("￥520.0", text(pay, R.id.text_pay_price_bottom));
        Dialog dialog = submit(pay);
        Store.ServiceOrder order = lastOrder(PHONE);
        assertEquals("R102", order.viproom_id);
        assertEquals(2, order.service_nums);
        // State 1 right after submit; after markPaid the same order reads 2.
        assertEquals(1, order.state);
        assertEquals("￥520.0", texts(dialog.findViewById(R.id.tv_pay_price)).trim());

        PayTask.setPaidForTest(true);
        dialog.findViewById(R.id.checkBox_alipay).performClick();
        dialog.findViewById(R.id.btn_third_pay).performClick();
        // the pay parameters have come back: the provider's notice reaches the stand-in before the app asks the pay state
        long end = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag("order_== ").isEmpty() && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Marked paid at the point where the app has its pay parameters but has not yet queried.
        server.markPaid(order.order_id);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(AppointmentSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        AppointmentSuccessActivity success = launch(AppointmentSuccessActivity.class, next[0]);
        assertTrue(texts(success.getWindow().getDecorView()).contains("您的VIP贵宾室服务预约成功"));
        assertEquals(2, order.state);
    }

    /** WeChat Pay never calls back and Alipay answers unpaid: the orders stay unpaid and the app says the payment failed. */
    @Test
    public void unpaidOrdersStayUnpaid() throws Exception {
        VipRoomPayActivity pay = openPayScreen("首都机场T2国际贵宾室");
        // The third-party button is pressed without choosing Alipay, so the default method is
        // used. Nothing calls back for it.
        submit(pay).findViewById(R.id.btn_third_pay).performClick();
        Store.ServiceOrder wechat = lastOrder(PHONE);
        // A second submit from the same screen makes a second order.
        Dialog dialog = submit(pay);
        dialog.findViewById(R.id.checkBox_alipay).performClick();
        dialog.findViewById(R.id.btn_third_pay).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("订单支付失败,去我的订单页面重新支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The object read earlier still shows the first order unpaid.
        assertEquals(1, wechat.state);
        assertEquals(1, lastOrder(PHONE).state);
    }

    /** On a device whose language writes decimals with a comma the order is made and its pay dialog opens. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void bookOnACommaDecimalDevice() throws Exception {
        // de-DE writes decimals with a comma. The price must still come out as 260.0 on screen and
        // in the order.
        VipRoomPayActivity pay = openPayScreen("首都机场T2国际贵宾室");
        assertEquals("￥260.0", texts(submit(pay).findViewById(R.id.tv_pay_price)).trim());
        assertEquals(260.0, lastOrder(PHONE).pay_price, 0);
    }

    /** The sum follows the count (never below 0); no order without a person. */
    @Test
    public void priceFollowsCount() throws Exception {
        VipRoomPayActivity pay = openPayScreen("首都机场T2国际贵宾室");
        click(pay, R.id.rel_pay_add);
        click(pay, R.id.rel_pay_add);
        // Two taps from 1 make 3: 3 × 260.0 = 780.0.
        assertEquals("￥780.0", text(pay, R.id.tv_price));
        click(pay, R.id.rel_pay_jian);
        assertEquals("2", text(pay, R.id.tv_pay_num));
        assertEquals("￥520.0", text(pay, R.id.text_pay_price_bottom));
        click(pay, R.id.rel_pay_jian);
        click(pay, R.id.rel_pay_jian);
        click(pay, R.id.rel_pay_jian);
        // Three taps from 2 stop at 0 rather than going below.
        assertEquals("0", text(pay, R.id.tv_pay_num));
        assertEquals("￥0.0", text(pay, R.id.tv_price));
        int orders = server.serviceOrders().size();
        click(pay, R.id.lin_layout_pay);
        assertEquals("请至少选择一名服务人次", latestToast());
        // An unchanged order count shows that no order request was sent.
        assertEquals(orders, server.serviceOrders().size());
    }

    /** A room with airport service asks for the flight and its date before it books. */
    @Test
    public void airportRoomNeedsFlightAndDate() throws Exception {
        VipRoomPayActivity pay = openPayScreen("首都机场T3国内贵宾室");
        // The flight section is shown only for rooms with airport service.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.liear_has_airport).getVisibility());
        click(pay, R.id.lin_layout_pay);
        assertEquals("请输入航班信息", latestToast());
        type(pay, R.id.edit_flight_info, "CA1234");
        click(pay, R.id.lin_layout_pay);
        assertEquals("请选择航班日期", latestToast());
        pickDate(pay.findViewById(R.id.rel_start_time));
        submit(pay);
        Store.ServiceOrder order = lastOrder(PHONE);
        assertEquals("R101", order.viproom_id);
        // A positive flight_date shows the picked date was sent with the order.
        assertTrue(order.flight_date > 0);
        assertEquals(200.0, order.pay_price, 0);
    }

    /** Logged in, from the room in the home list through its detail to the pay screen. */
    private static VipRoomPayActivity openPayScreen(String room) throws Exception {
        login(PHONE, "secret10");
        MainActivity1 main = launch(MainActivity1.class);
        waitUntil(() -> texts(main.findViewById(R.id.recyclerview)).contains(room));
        clickText(main.findViewById(R.id.recyclerview), room);
        VipRoomDetailActivity detail = launch(VipRoomDetailActivity.class, nextStarted());
        // The pay bar waits for the room detail, so the test waits until the address has loaded.
        waitUntil(() -> !texts(detail.findViewById(R.id.vip_address)).trim().isEmpty());
        click(detail, R.id.rel_layout_pay);
        return launch(VipRoomPayActivity.class, nextStarted());
    }

    /** Submits the order and returns the pay dialog that opens for it. */
    private static Dialog submit(VipRoomPayActivity pay) throws Exception {
        click(pay, R.id.lin_layout_pay);
        // payDialog is set and shown only after the order request returns.
        waitUntil(() -> pay.payDialog != null && pay.payDialog.isShowing());
        return pay.payDialog;
    }
}
