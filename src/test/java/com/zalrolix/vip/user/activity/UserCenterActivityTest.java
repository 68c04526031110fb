/*
 * Drives the older member screens end to end under Robolectric. A member is created on the server,
 * and the main screen's right image opens the user centre. Each row's click is then checked by the
 * Intent it starts. The logout path confirms the latest AlertDialog and then checks that the
 * server's token and the local UserSession are both cleared. A second test opens the card-use
 * screen directly, without the user centre running first.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.UserSession;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserCenterActivityTest extends JobTestSupport {

    /** O5: the old user centre shows the member from the server, opens profile, card use, feedback, FAQ and About, and logs out. */
    @Test
    public void oldUserCentre() throws Exception {
        Store.User user = MainActivityTest.member("13800600501", 1);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.image_right);
        // The centre is built from the Intent the click on the main screen started, not from a
        // fresh one.
        UserCenterActivity centre = launch(UserCenterActivity.class, nextStarted());
        TextView name = (TextView) centre.findViewById(R.id.user_name);
        // The name comes from a server reply that arrives later, so it is polled rather than
        // asserted at once.
        waitUntil(() -> "测试会员".contentEquals(name.getText()));

        click(centre, R.id.my_vip);
        MyvipActivity vip = launch(MyvipActivity.class, nextStarted());
        // The card list is only read once its content view turns visible, which happens after the
        // cards have loaded.
        waitUntil(() -> vip.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertTrue(texts(vip.findViewById(R.id.content)).contains("K613800600501"));
        // The remaining rows are checked only by the class name of the Intent each one starts;
        // those screens are not launched.
        click(centre, R.id.feedback);
        assertEquals(EditFeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(centre, R.id.qustion);
        assertEquals(QuestionActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(centre, R.id.profile);
        assertEquals(UserProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(centre, R.id.about);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(centre, R.id.exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(centre::isFinishing);
        assertEquals("退出成功", latestToast());
        // A null token shows the server dropped the login; the next line checks the local session
        // as well.
        assertNull(user.token);
        assertFalse(new UserSession(centre).isLoggedIn());
    }

    /** O5: the card-use screen opened before the old user centre has stored the member's cards loads instead of failing. */
    @Test
    public void cardUseBeforeTheCardsAreStored() throws Exception {
        // The returned user is not needed here, because creating the member is enough for the
        // screen to load.
        MainActivityTest.member("13800600502", 1);
        MyvipActivity vip = launch(MyvipActivity.class);
        waitUntil(() -> vip.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertTrue(texts(vip.findViewById(R.id.content)).contains("测试会员"));
    }
}
