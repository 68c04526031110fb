package com.zalrolix.vip.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.MainActivity1;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeFragmentTest extends JobTestSupport {

    /** J3: the home tab shows the located airport, the banner and the VIP rooms of the located airport. */
    @Test
    public void homeShowsLocatedAirportBannerAndRooms() throws Exception {
        // the provinces the splash cached
        SpUtil.putString(AppConstants.PROVINCE_LIST, "{\"code\":0,\"data\":[{\"cid\":\"110000\",\"name\":\"北京市\",\"pid\":\"0\"},"
                + "{\"cid\":\"310000\",\"name\":\"上海市\",\"pid\":\"0\"}]}", RuntimeEnvironment.getApplication());
        MainActivity1 main = launch(MainActivity1.class);
        View home = main.getWindow().getDecorView();
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.banner_dots);
        // All three conditions must hold at once, with the T3 room present, the 大兴 room absent and
        // the dots built, so that the screen is read only after the rooms shown are those of the
        // located airport and the banner has loaded.
        waitUntil(() -> texts(home).contains("首都机场T3国内贵宾室") && !texts(home).contains("大兴机场国内贵宾室") && dots.getChildCount() > 0);
        String screen = texts(home);
        assertTrue(screen, screen.contains("北京首都国际机场"));
        // The located airport is kept on the application, and its id must be "1001".
        assertEquals("1001", VApplication.getInstance().getAirport().getAirportId());
        assertTrue(screen, screen.contains("首都机场T2国际贵宾室"));
        // The list holds only the located airport's rooms, so the 浦东 room must be absent.
        assertFalse(screen, screen.contains("浦东机场T1贵宾室"));
        // One dot per banner image, two here.
        assertEquals(2, dots.getChildCount());
    }

    /** Without a location the home offers to locate again; once the device has one, the airport is found. */
    @Test
    public void noLocationShowsRetryDialog() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Disabling every provider the shadowed LocationManager reports leaves the home no way to
        // get a location, so launching shows the retry dialog at once.
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        MainActivity1 main = launch(MainActivity1.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("定位失败，请开启定位权限，重新定位", ((TextView) dialog.findViewById(R.id.toast_message)).getText().toString());

        // GPS is enabled again before the confirm button is pressed, so the retry finds a
        // location; the airport name then appears in linear_swith and the dialog is gone.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        dialog.findViewById(R.id.btn_conform).performClick();
        waitUntil(() -> texts(main.findViewById(R.id.linear_swith)).contains("北京首都国际机场"));
        assertFalse(dialog.isShowing());
    }

    /** J3's banner: swiping back from the first of the two images shows the second one, with its dot lit. */
    @Test
    public void bannerSwipesBackToTheLastImage() throws Exception {
        MainActivity1 main = launch(MainActivity1.class);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.banner_dots);
        // Two dots mean both banner images are in place, so stepping back has an image to wrap to.
        waitUntil(() -> dots.getChildCount() == 2);
        ViewPager pager = (ViewPager) main.findViewById(R.id.banner_pager);
        // The page is moved without smooth scrolling, and idling the main looper then runs the
        // pager's page-change work that relights the dots.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        shadowOf(main.getMainLooper()).idle();
        // Only the position modulo the two images is checked, so the assertion does not depend on
        // the pager's absolute position; 1 is the second image.
        assertEquals(1, pager.getCurrentItem() % 2);
        // The lit dot is the one whose background is the color #dfc48c.
        assertEquals(Color.parseColor("#dfc48c"), ((ColorDrawable) dots.getChildAt(1).getBackground()).getColor());
    }
}
