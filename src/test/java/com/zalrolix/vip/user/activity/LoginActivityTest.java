/*
 * Tests the login screen. A successful login from the My tab finishes the screen and stores the
 * password in an unreadable form. It also switches the tab to its logged-in layout with the user's
 * name. Empty fields and a wrong password leave the user on the screen.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;

import org.junit.Test;

public class LoginActivityTest extends JobTestSupport {

    /** J2: from the My tab to LoginActivity; after the login the My tab shows the user. */
    @Test
    public void loginFromTheMyTabShowsTheUser() throws Exception {
        // addUser returns the server's user record, so the display name can be set before the app
        // fetches it.
        server.addUser("13800100001", "secret1").customerName = "李雷";
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb4);
        click(main, R.id.user_login);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = launch(LoginActivity.class, next);
        type(login, R.id.edit_phone, "13800100001");
        type(login, R.id.edit_password, "secret1");
        click(login, R.id.btn_login);
        // The screen finishes after the server accepts the login, so this wait marks that
        // acceptance.
        waitUntil(login::isFinishing);
        assertFalse(SpUtil.getString(AppConstants.PASSWORD, "", login).contains("secret1")); // the password is not kept readable
        // The My tab updates after the login screen closes, so its visibility is awaited rather
        // than read at once.
        waitUntil(() -> main.findViewById(R.id.liear_isLogin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.liear_noLogin).getVisibility());
        assertTrue(texts(main.findViewById(R.id.liear_isLogin)).contains("李雷"));
    }

    /** Empty fields are caught by the screen; a wrong password (hashed with the timestamp) is refused by the server. */
    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        server.addUser("13800100002", "secret2");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_login);
        // The phone is checked before the password, and each empty field has its own toast.
        assertEquals("请输入手机号码", latestToast());
        type(login, R.id.edit_phone, "13800100002");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", latestToast());

        // This is not the user's password, so the server's refusal arrives as a toast and the
        // screen does not finish.
        type(login, R.id.edit_password, "secret3");
        click(login, R.id.btn_login);
        waitUntil(() -> "密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
    }
}
