/*
 * Checks the home grid's 企业差旅 entry. It starts TravelActivity, whose 酒店 item opens WebviewActivity
 * with the item name as its title and the hotel URL from the system parameters as its page.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import org.junit.Test;

public class TravelActivityTest extends JobTestSupport {

    /** J19: the home grid's 企业差旅 lists the travel services; 酒店 opens the hotel page the system parameters name. */
    @Test
    public void travelServiceOpensItsPage() throws Exception {
        MainActivity1 main = startMain();
        clickText(main.getWindow().getDecorView(), "企业差旅");
        Intent next = nextStarted();
        assertEquals(TravelActivity.class.getName(), next.getComponent().getClassName());

        TravelActivity travel = launch(TravelActivity.class, next);
        clickText(travel.getWindow().getDecorView(), "酒店");
        WebviewActivity page = launch(WebviewActivity.class, nextStarted());
        assertEquals("酒店", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        // The shadow's last loaded URL shows the page was actually loaded into the WebView, not
        // only passed along as an extra.
        assertEquals("http://m.lounge-service.example/hotel.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
