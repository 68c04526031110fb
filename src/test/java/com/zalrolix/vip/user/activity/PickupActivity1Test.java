/*
 * Tests the My tab's pick-up and send-off booking in PickupActivity1. The activity hosts two form
 * fragments, pick-up at index 0 and send-off at index 1, and one shared submit button.
 * openAsCardHolder prepares the common state: a new user holding a category-2 card, logged in,
 * with 接送机 opened from the My tab. The tests check a booked pick-up, the send-off field checks in
 * order, a recreated screen showing one form, and a refusal when no allowance exists.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.fragment.AirportPickFragment;
import com.zalrolix.vip.user.fragment.AirportSendFragment;

import java.util.ArrayList;
import java.util.List;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PickupActivity1Test extends JobTestSupport {

    /** J10 pick-up: a card holder's free pick-up from the My tab; the allowance goes down and the success screen shows. */
    @Test
    public void pickUpIsBookedAgainstTheCardAllowance() throws Exception {
        PickupActivity1 pickup = openAsCardHolder("13800300031");
        // Fragment index 0 is the pick-up form; the send-off test takes index 1.
        AirportPickFragment pick = (AirportPickFragment) pickup.getSupportFragmentManager().getFragments().get(0);
        View form = pick.getView();
        ((TextView) form.findViewById(R.id.edit_pick_flight_info)).setText("mu5101");
        pickDate(form.findViewById(R.id.rel_pick_time));
        ((TextView) form.findViewById(R.id.edit_pickup_down_address)).setText("朝阳区建国路1号");
        // The province must be picked first. Its airports load asynchronously, and only then can
        // the airport picker offer entry 0.
        pick(form.findViewById(R.id.rel_provice_pick), 0);
        waitUntil(() -> !pick.airports.isEmpty());
        pick(form.findViewById(R.id.rel_airInfo_pick), 0);
        click(pickup, R.id.btn_pickup_submit);

        Intent[] next = new Intent[1];
        // The booking completes asynchronously. The array lets the lambda keep the polled intent.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        AppointmentSuccessActivity success = launch(AppointmentSuccessActivity.class, next[0]);
        assertTrue(texts(success.getWindow().getDecorView()).contains("接机服务预约成功"));
        Store.ServiceOrder order = lastOrder("13800300031");
        assertEquals(4, order.service_type);
        // Pick-up is sent as pickup_type 1; the send-off test expects 2.
        assertEquals(1, order.pickup_type);
        assertEquals("MU5101", order.flight_num);
        assertEquals("朝阳区建国路1号", order.detail_address);
        assertEquals(2, order.state);
        // The card's four free pick-ups drop by one: 4 - 1 = 3.
        assertEquals(3, server.user("13800300031").remain_jieji);
    }

    /** J10 send-off and its checks: no flight, time, address, province or airport is refused; then the request is made. */
    @Test
    public void sendOffChecksItsFieldsThenIsBooked() throws Exception {
        PickupActivity1 pickup = openAsCardHolder("13800300032");
        // rb_send switches to the send-off form. The submit button belongs to the activity, and it
        // validates the form that is shown.
        click(pickup, R.id.rb_send);
        AirportSendFragment send = (AirportSendFragment) pickup.getSupportFragmentManager().getFragments().get(1);
        View form = send.getView();
        // Each submit reports only the first missing field, in the order flight, time, address,
        // province, airport.
        click(pickup, R.id.btn_pickup_submit);
        assertEquals("请填写航班信息", latestToast());
        ((TextView) form.findViewById(R.id.edit_pick_flight_info)).setText("CA1501");
        click(pickup, R.id.btn_pickup_submit);
        assertEquals("请选择时间", latestToast());
        pickDate(form.findViewById(R.id.rel_pick_time));
        click(pickup, R.id.btn_pickup_submit);
        assertEquals("请填写上机地点", latestToast());
        ((TextView) form.findViewById(R.id.edit_send_address)).setText("海淀区中关村大街1号");
        click(pickup, R.id.btn_pickup_submit);
        assertEquals("请选择省份", latestToast());
        pick(form.findViewById(R.id.rel_provice_pick), 0);
        waitUntil(() -> !send.airports.isEmpty());
        click(pickup, R.id.btn_pickup_submit);
        assertEquals("请选择机场", latestToast());
        // None of the refused submits left an order on the server.
        assertNull(lastOrder("13800300032"));

        pick(form.findViewById(R.id.rel_airInfo_pick), 0);
        click(pickup, R.id.btn_pickup_submit);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        AppointmentSuccessActivity success = launch(AppointmentSuccessActivity.class, next[0]);
        assertTrue(texts(success.getWindow().getDecorView()).contains("送机服务预约成功"));
        assertEquals(2, lastOrder("13800300032").pickup_type);
        // This user's own allowance also goes from four to three.
        assertEquals(3, server.user("13800300032").remain_jieji);
    }

    /** J10: rebuilt after a rotation the screen shows one form, and the 送机 tab shows only the send-off form. */
    @Test
    public void rotatedScreenShowsOneForm() throws Exception {
        PickupActivity1 first = openAsCardHolder("13800300034");
        // A separate activity is built from the same intent, set up, and recreated as a rotation
        // would do. The first activity is left as it was.
        ActivityController<PickupActivity1> screen = Robolectric.buildActivity(PickupActivity1.class, first.getIntent()).setup();
        screen.recreate();
        PickupActivity1 pickup = screen.get();
        // If the forms were added again on recreation, more than one name would be visible here.
        assertEquals("[AirportPickFragment]", shownForms(pickup));
        click(pickup, R.id.rb_send);
        assertEquals("[AirportSendFragment]", shownForms(pickup));
    }

    /**
     * Collects the simple class names of visible fragments. It skips null entries in the manager's
     * list.
     */
    private static String shownForms(PickupActivity1 pickup) {
        List<String> shown = new ArrayList<>();
        for (Fragment f : pickup.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                shown.add(f.getClass().getSimpleName());
            }
        }
        return shown.toString();
    }

    /** Without a free pick-up allowance the My tab's 接送机 refuses and opens nothing. */
    @Test
    public void noAllowanceNoPickup() throws Exception {
        // This user gets no card, so there is no free pick-up allowance.
        login("13800300033", "pickup");
        MainActivity1 main = startMain();
        click(main, R.id.rb4);
        clickText(main.getWindow().getDecorView(), "接送机");
        assertEquals("暂无赠送次数够买此服务", latestToast());
        // The refusal is only a toast; no intent was started.
        assertNull(nextStarted());
    }

    /** A user given an annual card (four free pick-ups) logs in and opens 接送机 from the My tab's member grid. */
    private static PickupActivity1 openAsCardHolder(String phone) throws Exception {
        server.addUser(phone, "pickup");
        // Card category 2 is the annual card with four free pick-ups that the tests count down
        // from.
        server.giveCard(phone, 2);
        login(phone, "pickup");
        MainActivity1 main = startMain();
        click(main, R.id.rb4);
        clickText(main.getWindow().getDecorView(), "接送机");
        return launch(PickupActivity1.class, nextStarted());
    }
}
