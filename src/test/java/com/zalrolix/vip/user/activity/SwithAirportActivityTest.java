/*
 * Tests the airport picker that the home screen opens for a result. It checks the hot-airport grid
 * and the letter-grouped list, the letter side bar, a search with no match and one with a match,
 * and that the chosen airport becomes the app's airport and reloads the home lounge list. The
 * result is passed back to MainActivity1 by hand, because the picker was launched separately from
 * the intent main requested.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.webservice.response.AirportKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SwithAirportActivityTest extends JobTestSupport {

    /** J4: hot and all airports by letter, search, and the chosen airport becomes the home airport with its rooms. */
    @Test
    public void chosenAirportBecomesHomeAirport() throws Exception {
        MainActivity1 main = startMain();
        // The wait captures the starting state: the Beijing airport is shown and no Pudong lounge
        // is listed yet.
        waitUntil(() -> texts(main.findViewById(R.id.linear_swith)).contains("北京首都国际机场")
                && !texts(main.findViewById(R.id.recyclerview)).contains("浦东机场T1贵宾室"));
        click(main, R.id.linear_swith);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SwithAirportActivity swith = launch(SwithAirportActivity.class, request.intent);
        ListView list = (ListView) swith.findViewById(R.id.country_lvcountry);
        waitUntil(() -> list.getCount() == 8 && texts(swith.findViewById(R.id.grid_hot_air)).contains("深圳宝安国际机场"));
        String screen = texts(list);
        assertTrue(screen, screen.contains("B\n北京首都国际机场\n北京大兴国际机场\n"));

        View sideBar = swith.findViewById(R.id.sidrbar);
        // Aims at the middle of slot 18, counting from 0, when the bar's height is split into 27
        // equal slots. That is 18.5 / 27 ≈ 0.685 of the height, the slot the test expects to be S.
        float y = sideBar.getHeight() * 18.5f / 27;
        // A single ACTION_DOWN at x 5 is enough for the side bar to select the letter under it.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // Jumping to S scrolls the list so the hot-airport header is no longer among its texts.
        waitUntil(() -> !texts(list).contains("热门机场"));
        assertTrue(texts(list).contains("S\n上海浦东国际机场\n"));
        assertEquals("S", ((TextView) swith.findViewById(R.id.dialog)).getText().toString());

        type(swith, R.id.et_find_allcourse, "火星");
        waitUntil(() -> "没有找到相关机场".equals(latestToast()));
        type(swith, R.id.et_find_allcourse, "上海");
        waitUntil(() -> list.getCount() == 3);
        // The search starts at position 1, skipping position 0 of the filtered list.
        int pudong = 1;
        while (!((AirportKV) list.getItemAtPosition(pudong)).getAirportName().equals("上海浦东国际机场")) {
            pudong++;
        }
        // The click passes a null view and uses the found position as both position and id.
        list.performItemClick(null, pudong, pudong);
        assertTrue(swith.isFinishing());
        // The choice is stored on the application before the result reaches the home screen.
        assertEquals("1003", VApplication.getInstance().getAirport().getAirportId());

        // The picker's result code and intent are delivered to the request main made.
        shadowOf(main).receiveResult(request.intent, shadowOf(swith).getResultCode(), shadowOf(swith).getResultIntent());
        waitUntil(() -> texts(main.findViewById(R.id.recyclerview)).contains("浦东机场T1贵宾室"));
        assertTrue(texts(main.findViewById(R.id.linear_swith)).contains("上海浦东国际机场"));
        assertFalse(texts(main.findViewById(R.id.recyclerview)).contains("首都机场T3国内贵宾室"));
    }
}
