package com.zalrolix.vip.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.MainActivity1;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserCenterFragmentTest extends JobTestSupport {

    /** J24: My tab -> 退出登录 -> confirm: the server drops the token and the tab shows the logged-out state. */
    @Test
    public void logOutFromTheMyTab() throws Exception {
        login("13800100031", "secret31");
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb4);
        // The logged-in layout is visible first, so the later GONE check proves that the log-out
        // changed it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.liear_isLogin).getVisibility());

        click(main, R.id.btn_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The log-out request is asynchronous; the wait ends once the logged-out layout shows.
        waitUntil(() -> main.findViewById(R.id.liear_noLogin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.liear_isLogin).getVisibility());
        assertNull(server.user("13800100031").token);
    }
}
