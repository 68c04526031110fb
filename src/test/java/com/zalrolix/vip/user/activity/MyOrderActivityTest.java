package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import org.junit.Test;

public class MyOrderActivityTest extends JobTestSupport {

    /**
     * J14: the My tab's 全部订单 lists the service orders and, on its second tab, the card orders; each opens its
     * detail, and the unpaid order's 立即支付 is left unpaid by the billing stand-in.
     */
    @Test
    public void ordersAreListedAndAnUnpaidOneStaysUnpaid() throws Exception {
        login("13800500006", "secret6");
        // Booked on the server directly; the returned id is what the list must show.
        String orderId = server.bookChannel("13800500006", "1001");
        String cardNo = server.giveCard("13800500006", 1);
        MyOrderActivity orders = openOrders(R.id.profile_all);
        View screen = orders.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains(orderId));
        assertTrue(texts(screen).contains("待支付"));
        click(orders, R.id.rb_vipcard);
        // The card tab loads its list separately, so the test waits again.
        waitUntil(() -> texts(screen).contains("VIP卡名称：白金次卡"));
        clickText(screen, "VIP卡名称：白金次卡");
        OrderDetailActivity card = launch(OrderDetailActivity.class, nextStarted());
        assertTrue(texts(card.getWindow().getDecorView()).contains(cardNo));

        // screen is still the order list's view, so the service order can be opened after the card
        // detail.
        clickText(screen, orderId);
        OrderDetailActivity detail = launch(OrderDetailActivity.class, nextStarted());
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("北京首都国际机场") && shown.contains("￥50.0") && shown.contains("立即支付"));
        // The payment fails, and the order must keep state 1.
        assertEquals("订单支付失败,去我的订单页面重新支付", payWithAlipay(detail));
        assertEquals(1, lastOrder("13800500006").state);
    }

    /** The My tab's state rows filter the service orders and show no card tab: 待支付 and 待应答 (paid). */
    @Test
    public void stateRowsFilterTheOrders() throws Exception {
        login("13800500007", "secret7");
        String unpaid = server.bookChannel("13800500007", "1001");
        String paid = server.bookChannel("13800500007", "1005");
        // Paying moves the order from the 待支付 row to the 待应答 row.
        server.markPaid(paid);
        MyOrderActivity toPay = openOrders(R.id.profile_need_pay);
        waitUntil(() -> texts(toPay.getWindow().getDecorView()).contains(unpaid));
        assertFalse(texts(toPay.getWindow().getDecorView()).contains(paid));
        // The state-filtered lists show service orders only, so the card tab is hidden.
        assertEquals(View.GONE, toPay.findViewById(R.id.rb_vipcard).getVisibility());

        MyOrderActivity toAnswer = openOrders(R.id.rel_reply);
        waitUntil(() -> texts(toAnswer.getWindow().getDecorView()).contains(paid));
        assertFalse(texts(toAnswer.getWindow().getDecorView()).contains(unpaid));
    }
}
