package com.zalrolix.vip.user.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.MainActivity1;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CommonSendTest extends JobTestSupport {

    /** Signing: the server checks the signature; signed with another key the log-out is refused, signed as the app does it passes. */
    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() throws Exception {
        login("13800100061", "secret61");
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb4);
        // The key is written after login and just before the click, so the log-out request is the
        // one signed with it.
        SpUtil.putString(AppConstants.PREF_REMOTE_KEY, "another-key", main);
        click(main, R.id.btn_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "签名错误".equals(latestToast()));
        // The refused request leaves the token on the server and the logged-in layout on screen.
        assertNotNull(server.user("13800100061").token);
        assertEquals(View.VISIBLE, main.findViewById(R.id.liear_isLogin).getVisibility());

        SpUtil.putString(AppConstants.PREF_REMOTE_KEY, "", main);
        click(main, R.id.btn_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second attempt must reach the server: the wait ends once the user's token is
        // cleared.
        waitUntil(() -> server.user("13800100061").token == null);
    }
}
