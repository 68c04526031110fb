/*
 * Tests registration with an SMS code. The full path runs from the My tab through login to
 * registration and ends with the new user on the server and the My tab's logged-in view shown. The
 * refusal test covers unequal passwords, caught on the screen, and a wrong code, refused by the
 * server. The code typed is read with server.authCode after the send button is pressed, so the
 * send must come first.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import org.junit.Test;

public class RegisterActivityTest extends JobTestSupport {

    /** J2: My tab -> log in -> register with the SMS code; the new user is logged in and the My tab shows it. */
    @Test
    public void registerWithTheSmsCodeLogsTheUserIn() throws Exception {
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb4);
        click(main, R.id.user_login);
        LoginActivity login = launch(LoginActivity.class, nextStarted());
        click(login, R.id.tv_register);
        Intent next = nextStarted();
        RegisterActivity register = launch(RegisterActivity.class, next);

        type(register, R.id.edit_phone, "13800100011");
        click(register, R.id.btn_get_code);
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        type(register, R.id.edit_code, server.authCode("13800100011"));
        type(register, R.id.edit_password, "newpass1");
        type(register, R.id.edit_password_again, "newpass1");
        click(register, R.id.btn_register);
        waitUntil(register::isFinishing);
        // The result is handed to the login screen by hand, using the intent login started,
        // because each screen was launched separately. The login screen then finishes on
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        assertNotNull(server.user("13800100011"));
        // The main screen switches to its logged-in view asynchronously, so the test waits for the
        // visibility change.
        waitUntil(() -> main.findViewById(R.id.liear_isLogin).getVisibility() == View.VISIBLE);
    }

    /** The screen catches unequal passwords; the server refuses a wrong SMS code. */
    @Test
    public void unequalPasswordsAndAWrongCodeAreRefused() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.edit_phone, "13800100012");
        click(register, R.id.btn_get_code);
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        // The x prefix makes the typed code always differ from the real one.
        type(register, R.id.edit_code, "x" + server.authCode("13800100012"));
        type(register, R.id.edit_password, "newpass2");
        type(register, R.id.edit_password_again, "newpass3");
        click(register, R.id.btn_register);
        // No wait is needed: the mismatch is caught on the screen before any request is sent.
        assertEquals("两次输入的密码不一致", latestToast());

        type(register, R.id.edit_password_again, "newpass2");
        click(register, R.id.btn_register);
        // With matching passwords the request goes out, and the server's refusal arrives
        // asynchronously.
        waitUntil(() -> "验证码错误".equals(latestToast()));
        // The refused registration must not create the user.
        assertNull(server.user("13800100012"));
    }
}
