package com.zalrolix.vip.user.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.AppointmentSuccessActivity;
import com.zalrolix.vip.user.activity.HomePageActivity;
import com.zalrolix.vip.user.activity.MainActivity1;
import com.zalrolix.vip.user.activity.MyOrderActivity;
import com.zalrolix.vip.user.activity.OrderDetailActivity;
import com.zalrolix.vip.user.activity.WXEntryActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.util.AppConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J25: what WeChat hands back to the app after a payment or a share. */
public class WXPayEntryActivityTest extends JobTestSupport {

    /** A paid result shows the success screen. */
    @Test
    public void paidResultShowsSuccess() throws Exception {
        // errCode 0 is WeChat's success code.
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, payResult(0));
        assertEquals(AppointmentSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    /** A fast-channel order paid with WeChat from My Orders: the entry asks the stand-in whether it is paid. */
    @Test
    public void orderPaidFromMyOrdersIsQueried() throws Exception {
        login("13800500025", "secret25");
        // An unpaid fast-channel order at airport 1001, made on the server for this user.
        String orderId = server.bookChannel("13800500025", "1001");
        MyOrderActivity orders = openOrders(R.id.profile_all);
        waitUntil(() -> texts(orders.getWindow().getDecorView()).contains(orderId));
        clickText(orders.getWindow().getDecorView(), orderId);
        OrderDetailActivity detail = launch(OrderDetailActivity.class, nextStarted());
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("立即支付"));
        click(detail, R.id.lin_layout_pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.checkBox_wechat).performClick();
        dialog.findViewById(R.id.btn_third_pay).performClick();
        // Waits until the app has kept the order being paid; the entry below queries that order.
        waitUntil(() -> VApplication.getInstance().getPayOrderInfo() != null);

        // the stand-in has not seen the payment yet: the entry says so and gives the order back to pay again
        WXPayEntryActivity unpaid = launch(WXPayEntryActivity.class, payResult(0));
        waitUntil(() -> "订单未支付".equals(latestToast()));
        assertTrue(unpaid.isFinishing());
        // Paying again from the same detail screen sets the kept order anew for the next result.
        click(detail, R.id.lin_layout_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_third_pay).performClick();
        waitUntil(() -> VApplication.getInstance().getPayOrderInfo() != null);

        // Now the server reports the order paid, so the same result leads on to the success
        // screen.
        server.markPaid(orderId);
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, payResult(0));
        final Intent[] next = new Intent[1];
        // An array, because a lambda can only capture an effectively final local.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals("支付成功", next[0].getStringExtra(AppConstants.SUCCESS_TIP));
        assertTrue(entry.isFinishing());
    }

    /** A cancelled payment says so and leads to the My tab, where the order can be paid later. */
    @Test
    public void cancelledPaymentLeadsToMyTab() throws Exception {
        // errCode -2 is WeChat's code for a payment the user cancelled.
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, payResult(-2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单支付失败,去我的订单页面完成支付", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(entry::isFinishing);
        // The dialog's OK starts the main screen; it is built here from that Intent.
        MainActivity1 main = launch(MainActivity1.class, nextStarted());
        // 联系客服 is a My-tab item, so its text shows that the My tab opened.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("联系客服"));
    }

    /** activity.WXEntryActivity: a message shown from WeChat is toasted; a request for content opens the app. */
    @Test
    public void wechatMessagesAreHandled() throws Exception {
        Intent show = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        show.putExtra("_wxapi_command_type", 4);
        show.putExtra("_wxappextendobject_extInfo", "activity_id=1");
        launch(WXEntryActivity.class, show);
        assertEquals("activity_id=1", latestToast());

        Intent get = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        get.putExtra("_wxapi_command_type", 3);
        launch(WXEntryActivity.class, get);
        assertEquals(HomePageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The Intent WeChat starts the pay entry with: the pay response's bundle and WeChat's message envelope. */
    private static Intent payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response goes into the Intent under WeChat's own bundle keys.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", Build.SDK_INT);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // Built from the same content, SDK version and package as the extras above; keep the three
        // in step.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        return intent;
    }
}
