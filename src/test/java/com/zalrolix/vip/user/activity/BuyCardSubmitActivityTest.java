/*
 * Robolectric tests of buying a VIP card. submitScreen launches the submit screen with a category
 * bean in its intent and waits until the card number shows. payScreen fills the holder form on
 * that screen, presses buy and launches the activity the press started. The tests check the form's
 * refusals against the server's card orders, the two Alipay result branches, and the price under a
 * comma-decimal locale. PayTask's paid flag is static state shared by all tests, so unpaid clears
 * it after each one.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.webservice.response.VipCardCategoryBean;

import loungeserver.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class BuyCardSubmitActivityTest extends JobTestSupport {

    @After
    public void unpaid() {
        // Cleared after every test because payResultBranches sets the static flag to true, and a
        // later test would otherwise start with a paid result.
        PayTask.setPaidForTest(false);
    }

    /** The submit screen of a category, as VipCardDetailActivity opens it, once its free card number is shown. */
    private static BuyCardSubmitActivity submitScreen(int categoryId, double price) throws Exception {
        VipCardCategoryBean.DataEntity category = new VipCardCategoryBean.DataEntity();
        category.setCategory_id(categoryId);
        category.setSell_price(price);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyCardSubmitActivity.class);
        intent.putExtra(AppConstants.EXTRA_VIP_CARD, category);
        BuyCardSubmitActivity submit = launch(BuyCardSubmitActivity.class, intent);
        // Waiting for a non-empty card number keeps the form's clicks from running before the
        // screen has loaded.
        waitUntil(() -> ((TextView) submit.findViewById(R.id.vipcard_num)).getText().length() > 0);
        return submit;
    }

    /** The pay screen that buying a card of category 3 (680) opens, the holder's details filled in. */
    private static BuyCardPayActivity payScreen(String phone) throws Exception {
        // Category 3 at 680 is the price that payScreenOpensOnACommaDecimalDevice expects to see
        // as ￥680.0.
        BuyCardSubmitActivity submit = submitScreen(3, 680);
        type(submit, R.id.edit_buy_name, "王五");
        type(submit, R.id.edit_buycard_phone, phone);
        // This id has to pass the format check so that buy starts the next screen; the id in
        // submitChecksTheHoldersDetails fails it.
        type(submit, R.id.tv_id, "11010519491231002X");
        click(submit, R.id.checkbox_agree);
        click(submit, R.id.btn_buy);
        // A one-element array lets the lambda given to waitUntil keep the intent it polled, since
        // a lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return launch(BuyCardPayActivity.class, next[0]);
    }

    /**
     * Presses buy and returns the newest toast, so each check in the validation test reads the
     * message from its own press.
     */
    private static String toastAfterBuy(BuyCardSubmitActivity submit) {
        click(submit, R.id.btn_buy);
        return latestToast();
    }

    /** Each missing or wrong detail is named and no order is made; the agreement row opens the agreement. */
    @Test
    public void submitChecksTheHoldersDetails() throws Exception {
        login("13800400002", "secret2");
        BuyCardSubmitActivity submit = submitScreen(1, 1980);
        // The checks run in a fixed order and each press stops at the first failing one, so every
        // field is filled only after its message has been seen.
        assertEquals("请输入持卡人姓名", toastAfterBuy(submit));
        type(submit, R.id.edit_buy_name, "李四");
        assertEquals("请输入手机号", toastAfterBuy(submit));
        type(submit, R.id.edit_buycard_phone, "13800400002");
        assertEquals("请输入证件号", toastAfterBuy(submit));
        type(submit, R.id.tv_id, "110105194912310021");
        // Ticking the mailing box makes an address required; it is unticked again so that the next
        // check can be reached.
        click(submit, R.id.checkbox_address);
        assertEquals("请输入寄卡地址", toastAfterBuy(submit));
        click(submit, R.id.checkbox_address);
        // The invoice box works the same way: ticked, it demands an invoice type, so it is
        // unticked before going on.
        click(submit, R.id.checkbox_invoice);
        assertEquals("请选择发票类型", toastAfterBuy(submit));
        click(submit, R.id.checkbox_invoice);
        assertEquals("请同意VIP贵宾室协议", toastAfterBuy(submit));
        click(submit, R.id.checkbox_agree);
        // The id format is checked last, and this id fails it, so even this press makes no order.
        assertEquals("身份证号码格式不正确", toastAfterBuy(submit));
        // No card order on the server may belong to this customer, which shows that none of the
        // refused presses created one.
        String customerId = server.user("13800400002").customerId;
        for (Store.CardOrder order : server.cardOrders()) {
            assertTrue(!order.customer_id.equals(customerId));
        }
        // The agreement row is a separate target from the checkbox and starts AgreementActivity.
        click(submit, R.id.liear_agree);
        assertEquals(AgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Alipay's 6001 leaves the order unpaid (the fail dialog); 9000 asks the pay state and, once paid, shows success. */
    @Test
    public void payResultBranches() throws Exception {
        login("13800400003", "secret3");
        BuyCardPayActivity pay = payScreen("13800400003");
        Intent[] next = new Intent[1];
        // The order that payScreen just made is the last in the server's list; the same object is
        // read after each payment, so its state shows what the server recorded.
        Store.CardOrder order = server.cardOrders().get(server.cardOrders().size() - 1);

        // With the flag still false the payment fails, an alert dialog appears and the order stays
        // in state 0.
        payWithAlipay(pay);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(0, order.order_state);

        PayTask.setPaidForTest(true);
        payWithAlipay(pay);
        // the pay parameters have come back: the provider's notice reaches the server before the app asks the pay state
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds until two entries exist under that log tag, running
        // main-looper tasks one at a time and sleeping only while the looper is idle so that
        // background work can post its results.
        while (ShadowLog.getLogsForTag("order_== ").size() < 2 && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // The order is marked paid only after both logged steps, so the app's later pay-state
        // query finds it paid and opens the success screen.
        server.markPaid(order.order_id);
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(AppointmentSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("购买成功", next[0].getStringExtra("TITLE"));
        assertEquals("支付成功", latestToast());
    }

    /** On a device whose language writes decimals with a comma the pay screen still opens with the order's price. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void payScreenOpensOnACommaDecimalDevice() throws Exception {
        login("13800400004", "secret4");
        BuyCardPayActivity pay = payScreen("13800400004");
        // Under German the price still has a dot, so the shown text does not follow the locale's
        // decimal comma.
        assertEquals("￥680.0", text(pay, R.id.text_pay_price_bottom));
    }

    /**
     * Opens the payment chooser, selects Alipay in the newest dialog and confirms; whether the
     * payment succeeds depends on PayTask's test flag.
     */
    private static void payWithAlipay(BuyCardPayActivity pay) {
        click(pay, R.id.lin_layout_pay);
        Dialog payDialog = ShadowDialog.getLatestDialog();
        payDialog.findViewById(R.id.checkBox_alipay).performClick();
        payDialog.findViewById(R.id.btn_third_pay).performClick();
    }
}
