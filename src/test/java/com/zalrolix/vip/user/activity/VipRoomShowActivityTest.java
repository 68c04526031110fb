package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.webservice.response.AirportKV;

import java.util.concurrent.Callable;

import org.junit.Test;

public class VipRoomShowActivityTest extends JobTestSupport {

    /** O2: rooms are searched by province, airport and keyword; a row opens the room detail with its price. */
    @Test
    public void searchRoomsAndOpenOne() throws Exception {
        VipRoomShowActivity page = launch(VipRoomShowActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        Spinner provinces = (Spinner) page.findViewById(R.id.provice);
        Spinner airports = (Spinner) page.findViewById(R.id.airport);
        // Four provinces, with the first province's airport list loaded once index 1 has the
        // expected name.
        waitUntil(() -> provinces.getCount() == 4 && airport(airports, 1).equals("北京大兴国际机场"));
        provinces.setSelection(1);
        // A new province reloads the airport list. Waiting for layout too means setSelection then
        // acts on the new entries.
        waitUntil(() -> airport(airports, 1).equals("上海虹桥国际机场") && !airports.isLayoutRequested());
        // The exact text is one row: name, airport and price, each followed by a newline.
        search(page, airports, "", () -> texts(list).equals("虹桥机场T2贵宾室\n上海虹桥国际机场\n¥180.0\n"));
        // With no room for T1 the empty view shows, while the search controls stay visible.
        search(page, airports, "T1", () -> page.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertTrue(texts(page.findViewById(R.id.no_data)).contains("暂无贵宾室"));
        assertTrue(page.findViewById(R.id.search).isShown() && page.findViewById(R.id.provice).isShown());
        search(page, airports, "T2", () -> page.findViewById(R.id.content).getVisibility() == View.VISIBLE);

        list.getChildAt(0).performClick();
        VipRoomDetailActivity detail = launch(VipRoomDetailActivity.class, nextStarted());
        TextView address = (TextView) detail.findViewById(R.id.vip_address);
        waitUntil(() -> "T2航站楼二层".contentEquals(address.getText()));
        assertEquals("￥180.0", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
    }

    /** O2: a search pressed again with another word while the first is loading shows the rooms of the last word. */
    @Test
    public void theLastSearchIsShown() throws Exception {
        VipRoomShowActivity page = launch(VipRoomShowActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        Spinner provinces = (Spinner) page.findViewById(R.id.provice);
        Spinner airports = (Spinner) page.findViewById(R.id.airport);
        waitUntil(() -> provinces.getCount() == 4 && airports.getCount() > 1 && !airports.isLayoutRequested()
                && texts(list).contains("首都机场T3国内贵宾室"));
        type(page, R.id.site_name, "T3");
        // The first search is still loading when the second is pressed.
        page.findViewById(R.id.search).performClick();
        type(page, R.id.site_name, "T2");
        page.findViewById(R.id.search).performClick();
        waitUntil(() -> texts(list).startsWith("首都机场T2国际贵宾室\n"));
        // No T3 row means the first search's answer did not replace the last one.
        assertFalse(texts(list).contains("T3"));
    }

    private static String airport(Spinner airports, int position) {
        // Gives "" while the list is too short, so the wait conditions can poll without an index
        // error.
        return airports.getCount() > position ? ((AirportKV) airports.getItemAtPosition(position)).getAirportName() : "";
    }

    /**
     * Presses search at the second airport and waits until the screen shows the result; should the airport list of
     * the province come in again and put the airport back to the first, chooses the second again and searches again.
     */
    private static void search(VipRoomShowActivity page, Spinner airports, String keyword, Callable<Boolean> shown)
            throws Exception {
        type(page, R.id.site_name, keyword);
        airports.setSelection(1);
        click(page, R.id.search);
        waitUntil(() -> {
            // A reloaded airport list puts the selection back to 0, so the second airport is
            // chosen and searched again.
            if (airports.getSelectedItemPosition() != 1) {
                airports.setSelection(1);
                page.findViewById(R.id.search).performClick();
            }
            return shown.call();
        });
    }
}
