/*
 * Drives the custom company-trip flow across its two screens. The first test starts from the home
 * tile, fills the trip form, moves on to the contact form and then finds the order the server
 * recorded. The second test submits incomplete forms and checks each refusal in turn. Both tests
 * follow the order the screens require: the trip form's submit starts the contact screen, and the
 * contact screen's submit finishes it and returns to MainActivity1.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import org.junit.Test;

public class MadeTravelActivityTest extends JobTestSupport {

    /** J20: 企业活动 -> the trip (city, destination, dates, budget, people) -> contact details -> the order on the stand-in. */
    @Test
    public void customTripIsStored() throws Exception {
        MainActivity1 main = launch(MainActivity1.class);
        clickText(main.getWindow().getDecorView(), "企业活动");
        // The tile click only starts an intent, so the trip screen is built from the intent the
        // home screen actually sent.
        MadeTravelActivity trip = launch(MadeTravelActivity.class, nextStarted());
        pickDate(trip.findViewById(R.id.tv_starting)); // the city wheel is confirmed like the date wheel
        // The departure city is read back from the screen instead of being written into the test,
        // because it is whatever the city wheel confirms. It is compared with current_place at the
        // end.
        String from = text(trip, R.id.tv_starting);
        type(trip, R.id.edit_destination, "三亚");
        pickDate(trip.findViewById(R.id.tv_start_time));
        pickDate(trip.findViewById(R.id.tv_end_time));
        click(trip, R.id.rel_select);
        // The budget options live in a popup window, so the click searches that window's content
        // view rather than the activity's.
        clickText(trip.popupWindow.getContentView(), "1000-3000元");
        // Two presses of the adult + button are what make the order's grown_count equal 2 below.
        click(trip, R.id.rel_adult_add);
        click(trip, R.id.rel_adult_add);
        click(trip, R.id.btn_submit);

        MadeTravelTwoActivity contact = launch(MadeTravelTwoActivity.class, nextStarted());
        type(contact, R.id.edit_name, "赵敏");
        type(contact, R.id.edit_phone, "13800500020");
        type(contact, R.id.edit_company, "星河科技");
        ViewGroup needs = (ViewGroup) contact.findViewById(R.id.grid_h);
        // Needs are picked by grid position, children 0 and 2. The order's categore joins the two
        // chosen labels with a comma.
        needs.getChildAt(0).performClick(); // 团建拓展
        needs.getChildAt(2).performClick(); // 会议会务
        click(contact, R.id.btn_submit);
        // Submitting is asynchronous. Waiting until the screen finishes ensures the request has
        // completed before the toast and the stored order are read.
        waitUntil(contact::isFinishing);
        assertEquals("提交成功", latestToast());
        assertEquals(MainActivity1.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject order = null;
        // The loop keeps the last order whose mobile matches the typed phone, so other orders on
        // the server are ignored. If none matches, order stays null and the next assertion throws.
        for (JsonObject o : server.travelOrders()) {
            order = "13800500020".equals(o.get("mobile").getAsString()) ? o : order;
        }
        assertEquals(from, order.get("current_place").getAsString());
        assertEquals("三亚", order.get("target_place").getAsString());
        assertEquals(2, order.get("grown_count").getAsInt());
        // The 1000-3000 budget band is sent as amount 3; this line pins that mapping.
        assertEquals(3, order.get("amount").getAsInt());
        assertEquals("团建拓展,会议会务", order.get("categore").getAsString());
        // Only checks that a start date was sent, since pickDate confirms whatever date the wheel
        // shows.
        assertTrue(order.get("start_time").getAsLong() > 0);
    }

    /** J20's checks: nothing chosen, no one travelling (until a count is typed); no name, a malformed e-mail. */
    @Test
    public void incompleteTripIsRefused() throws Exception {
        // The trip screen is launched without an intent. Each submit reports only the first field
        // still missing.
        MadeTravelActivity trip = launch(MadeTravelActivity.class);
        click(trip, R.id.btn_submit);
        assertEquals("请选择出发城市", latestToast());
        pickDate(trip.findViewById(R.id.tv_starting));
        type(trip, R.id.edit_destination, "三亚");
        pickDate(trip.findViewById(R.id.tv_start_time));
        pickDate(trip.findViewById(R.id.tv_end_time));
        click(trip, R.id.btn_submit);
        // With city, destination and dates set, the budget is the next field refused.
        assertEquals("请选择预算", latestToast());
        click(trip, R.id.rel_select);
        clickText(trip.popupWindow.getContentView(), "不限");
        click(trip, R.id.btn_submit);
        assertEquals("请至少选择一名人数", latestToast());
        // A count typed into the field must be accepted just as + presses are; the intent below
        // carries 3.
        type(trip, R.id.tv_adult_num, "3"); // typed instead of pressing +
        click(trip, R.id.btn_submit);
        assertEquals(3, nextStarted().getIntExtra("grown_count", 0));

        // The contact screen gets a bare intent with no trip extras, so only its own field checks
        // are exercised.
        MadeTravelTwoActivity contact = launch(MadeTravelTwoActivity.class,
                new Intent(trip, MadeTravelTwoActivity.class));
        click(contact, R.id.btn_submit);
        assertEquals("请输入姓名", latestToast());
        type(contact, R.id.edit_name, "赵敏");
        type(contact, R.id.edit_phone, "13800500021");
        type(contact, R.id.edit_email, "zhao@");
        click(contact, R.id.btn_submit);
        // With a name and phone given, the malformed e-mail is what gets refused.
        assertEquals("邮箱格式不正确", latestToast());
    }
}
