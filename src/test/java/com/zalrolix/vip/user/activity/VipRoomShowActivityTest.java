package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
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
        waitUntil(() -> provinces.getCount() == 4 && airport(airports, 1).equals("北京大兴国际机场"));
        provinces.setSelection(1);
        // a late reply for the province chosen before can still replace the airports: choose again, as a user would
        long[] again = {System.currentTimeMillis() + 1000};
        waitUntil(() -> {
            if (airport(airports, 1).equals("上海虹桥国际机场") && !airports.isLayoutRequested()) {
                return true;
            }
            if (System.currentTimeMillis() > again[0]) {
                provinces.getOnItemSelectedListener().onItemSelected(provinces, null, 1, 1);
                again[0] = System.currentTimeMillis() + 1000;
            }
            return false;
        });
        search(page, airports, "", () -> texts(list).equals("虹桥机场T2贵宾室\n上海虹桥国际机场\n¥180.0\n"));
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

    private static String airport(Spinner airports, int position) {
        return airports.getCount() > position ? ((AirportKV) airports.getItemAtPosition(position)).getAirportName() : "";
    }

    /**
     * Presses search at the second airport until the screen shows the result (the screen drops a search made while
     * one is loading, and a late airport list puts the airport back to the first).
     */
    private static void search(VipRoomShowActivity page, Spinner airports, String keyword, Callable<Boolean> shown)
            throws Exception {
        type(page, R.id.site_name, keyword);
        waitUntil(() -> {
            if (airports.getSelectedItemPosition() != 1) {
                airports.setSelection(1);
            }
            return shown.call() || !page.findViewById(R.id.search).performClick();
        });
    }
}
