/*
 * Covers the older home screen's pick-up tile for a logged-in card member. With no pick-ups left,
 * the tile shows a hint dialog. Once the user's remaining count is set to one, the tile opens the
 * request form, whose submit is refused until flight and address are filled. The last service
 * order and the user's remaining count are then checked. The tall-screen qualifier keeps every
 * tile laid out for MainActivityTest.tile.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import java.util.List;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h1500dp")
public class OrderPickUpActivityTest extends JobTestSupport {

    /** O4: the pick-up tile checks the free allowance first; with one left, the request is sent and counted. */
    @Test
    public void pickUpAfterEligibilityCheck() throws Exception {
        Store.User user = MainActivityTest.member("13800600401", 1);
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.grid);
        MainActivityTest.tile(grid, 2);
        waitUntil(() -> "您暂无可用的接送机次数".equals(hint()));
        // Setting the field on the record that member returned is enough for the next eligibility
        // check to pass, as the second tile click shows.
        user.remain_jieji = 1;
        MainActivityTest.tile(grid, 2);
        // The eligibility check is asynchronous. The one-element array lets the lambda keep the
        // intent it polled, because a lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);

        OrderPickUpActivity page = launch(OrderPickUpActivity.class, next[0]);
        Spinner airports = (Spinner) page.findViewById(R.id.airport).findViewById(R.id.value);
        // The wait covers both the five airports and a finished layout, so the selection is
        // applied to a laid-out spinner.
        waitUntil(() -> airports.getCount() == 5 && !airports.isLayoutRequested());
        // Position 1 is the airport that the order records as 1003.
        airports.setSelection(1);
        click(page, R.id.submit);
        assertEquals("请填写完整信息", latestToast());
        row(page, R.id.flight_num).setText("MU5101");
        row(page, R.id.location).setText("浦东新区世纪大道1号");
        click(page, R.id.submit);
        waitUntil(page::isFinishing);
        assertEquals("提交成功", latestToast());
        List<Store.ServiceOrder> orders = server.serviceOrders();
        Store.ServiceOrder order = orders.get(orders.size() - 1);
        // The four fields are joined into one string so that a mismatch shows all of them at once.
        assertEquals(user.customerId + " 1003 MU5101 1", order.customer_id + " " + order.airport_id + " " + order.flight_num + " " + order.pickup_type);
        // The allowance set to 1 above is used up by this request.
        assertEquals(0, user.remain_jieji);
    }

    private static TextView row(OrderPickUpActivity page, int id) {
        return (TextView) page.findViewById(id).findViewById(R.id.value);
    }

    /**
     * Returns null when there is no dialog or it has no R.id.text, so a waitUntil condition keeps
     * polling instead of throwing.
     */
    private static String hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.text);
        return text == null ? null : text.getText().toString();
    }
}
