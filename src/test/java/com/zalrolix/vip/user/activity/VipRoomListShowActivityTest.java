/*
 * Follows room lists through to room details and a booking. The lists are reached from the home
 * tile of the home airport, from the search screen, and from a reservation card. Counts and names
 * are checked against the rooms the server holds. The card booking is then traced through the pay
 * screen, into the server's last order, and on to its detail in My Orders.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import loungeserver.Store;

import org.junit.Test;

public class VipRoomListShowActivityTest extends JobTestSupport {

    /** J5: the home tile lists the rooms of the home airport; a room opens its detail from the stand-in. */
    @Test
    public void airportRoomsAndRoomDetail() throws Exception {
        MainActivity1 main = launch(MainActivity1.class);
        // The home airport name is awaited before the tile is tapped, so the list opens for that
        // airport.
        waitUntil(() -> texts(main.findViewById(R.id.linear_swith)).contains("北京首都国际机场"));
        click(main, R.id.rel_vip);
        VipRoomListShowActivity rooms = launch(VipRoomListShowActivity.class, nextStarted());
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("首都机场T2国际贵宾室"));
        // A room at another airport must not appear in the home airport's list.
        assertFalse(texts(list).contains("大兴机场国内贵宾室"));

        clickText(list, "首都机场T3国内贵宾室");
        VipRoomDetailActivity detail = launch(VipRoomDetailActivity.class, nextStarted());
        View screen = detail.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains("T3航站楼C区三层"));
        assertTrue(texts(screen).contains("首都机场T3国内贵宾室"));
        assertTrue(texts(screen).contains("￥200.0"));
        // The banner shows one dot per picture, so this room has two.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.banner_dots)).getChildCount());

        // the search of the list finds a room by its full name, "&" and all
        click(rooms, R.id.image_right);
        // The search is started from the list screen, which is still alive after the detail was
        // launched from it.
        SearchVipRoomActivity search = launch(SearchVipRoomActivity.class, nextStarted());
        type(search, R.id.edit_keyword, "双流机场T2贵宾室&餐厅");
        click(search, R.id.btn_search);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recyclerview);
        waitUntil(() -> found.getAdapter().getItemCount() > 0);
        // Exactly one result shows that the ampersand in the keyword did not split or cut the
        // search.
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(texts(found).contains("双流机场T2贵宾室&餐厅"));
    }

    /** J5: a reservation card lists the rooms its card number may book. */
    @Test
    public void roomsOfMyReservationCard() throws Exception {
        login("13800200001", "secret1");
        // Category 3 gives the reservation card whose row offers the booking link tapped next.
        server.giveCard("13800200001", 3);
        MyVipCardActivity cards = launch(MyVipCardActivity.class);
        waitUntil(() -> texts(cards.getWindow().getDecorView()).contains("预约贵宾室"));
        clickText(cards.getWindow().getDecorView(), "预约贵宾室");
        VipRoomListShowActivity rooms = launch(VipRoomListShowActivity.class, nextStarted());
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("浦东机场T1贵宾室"));

        // J12: the selected card books the room: no price, the order is covered by the card
        clickText(list, "浦东机场T1贵宾室");
        VipRoomDetailActivity detail = launch(VipRoomDetailActivity.class, nextStarted());
        // For a card booking, the bottom tag shows the reservation label where a price would
        // otherwise be.
        assertEquals("预约", text(detail, R.id.tv_bottom_tag));
        click(detail, R.id.rel_layout_pay);
        VipRoomPayActivity pay = launch(VipRoomPayActivity.class, nextStarted());
        // This flight number is what the order detail must show at the end.
        type(pay, R.id.edit_flight_info, "MU5101");
        pickDate(pay.findViewById(R.id.rel_start_time));
        click(pay, R.id.lin_layout_pay);
        Intent[] next = new Intent[1];
        // The success screen starts only after the server answers, so nextStarted is polled. The
        // array lets the lambda keep the Intent it returns.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(AppointmentSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        Store.ServiceOrder order = lastOrder("13800200001");
        assertEquals("R301", order.viproom_id);
        // A pay_price of 0, compared with a delta of 0, means the card covers the whole booking.
        assertEquals(0, order.pay_price, 0);

        // J14: in My Orders the reservation's detail shows its flight
        MyOrderActivity orders = openOrders(R.id.profile_all);
        // Orders load later, so the new order's id is awaited before it is tapped.
        waitUntil(() -> texts(orders.getWindow().getDecorView()).contains(order.order_id));
        clickText(orders.getWindow().getDecorView(), order.order_id);
        OrderDetailActivity shown = launch(OrderDetailActivity.class, nextStarted());
        waitUntil(() -> texts(shown.getWindow().getDecorView()).contains("MU5101"));
    }
}
