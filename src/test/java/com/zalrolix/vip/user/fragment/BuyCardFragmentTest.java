package com.zalrolix.vip.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.BuyCardPayActivity;
import com.zalrolix.vip.user.activity.BuyCardSubmitActivity;
import com.zalrolix.vip.user.activity.MainActivity1;
import com.zalrolix.vip.user.activity.MyVipCardActivity;
import com.zalrolix.vip.user.activity.VipCardDetailActivity;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class BuyCardFragmentTest extends JobTestSupport {

    /** J11: the card tab lists the categories; the holder's details make a card order, left unpaid until marked paid. */
    @Test
    public void buyACardFromTheCardTab() throws Exception {
        login("13800400001", "secret1");
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb2);
        // The card list loads asynchronously, so the test waits for the "钻石年卡" row before clicking
        // it.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("钻石年卡"));
        clickText(main.getWindow().getDecorView(), "钻石年卡");
        Intent next = nextStarted();
        assertEquals(VipCardDetailActivity.class.getName(), next.getComponent().getClassName());
        VipCardDetailActivity detail = launch(VipCardDetailActivity.class, next);
        click(detail, R.id.btn_buy);

        BuyCardSubmitActivity submit = launch(BuyCardSubmitActivity.class, nextStarted());
        TextView cardNo = (TextView) submit.findViewById(R.id.vipcard_num);
        // The submit screen fills in the card number itself; waiting until it is non-empty means
        // the later comparison with the server's order reads that number and not an empty field.
        waitUntil(() -> cardNo.getText().length() > 0);
        type(submit, R.id.edit_buy_name, "张三");
        type(submit, R.id.edit_buycard_phone, "13800400001");
        type(submit, R.id.tv_id, "11010519491231002X");
        click(submit, R.id.checkbox_agree);
        click(submit, R.id.btn_buy);
        Intent[] pay = new Intent[1];
        // A lambda can only capture effectively final locals, so the one-element array carries out
        // the Intent that ended the wait; polling nextStarted until it returns one means the order
        // request has been answered.
        waitUntil(() -> (pay[0] = nextStarted()) != null);
        // The newest card order is the last in the server's list, which is the one this form just
        // made.
        Store.CardOrder order = server.cardOrders().get(server.cardOrders().size() - 1);
        assertEquals(cardNo.getText().toString(), order.card_no);
        assertEquals("张三", order.user_name);
        assertEquals(3980.0, order.pay_money, 0);

        BuyCardPayActivity payScreen = launch(BuyCardPayActivity.class, pay[0]);
        assertTrue(texts(payScreen.getWindow().getDecorView()).contains(order.card_no));
        click(payScreen, R.id.lin_layout_pay);
        Dialog payDialog = ShadowDialog.getLatestDialog();
        payDialog.findViewById(R.id.checkBox_alipay).performClick();
        payDialog.findViewById(R.id.btn_third_pay).performClick();
        // The third-party payment ends in the failure alert, and the order's order_state must
        // still be 0, the value the test expects of an unpaid order.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单支付失败,去我的订单页面重新支付", shadowOf(failed).getMessage().toString());
        assertEquals(0, order.order_state);

        // My VIP cards is expected to list the card, with its number and its category, only after
        // the server has marked the order paid.
        server.markPaid(order.order_id);
        MyVipCardActivity cards = launch(MyVipCardActivity.class);
        waitUntil(() -> texts(cards.getWindow().getDecorView()).contains("卡号：" + order.card_no));
        assertTrue(texts(cards.getWindow().getDecorView()).contains("年卡：钻石年卡"));
    }
}
