/*
 * Walks the forgotten-password path from the login screen. The reset screen requests an SMS code,
 * and the test reads that code back from the server and sets a new password. Logging in with the
 * new password then shows that the server took the change.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChangePasswordActivityTest extends JobTestSupport {

    /** J2: log in -> forgot password: SMS code and a new password; the new password logs in. */
    @Test
    public void resetThePasswordWithTheSmsCode() throws Exception {
        server.addUser("13800100021", "oldpass1");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        Intent next = nextStarted();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity reset = launch(ChangePasswordActivity.class, next);

        type(reset, R.id.edit_phone, "13800100021");
        click(reset, R.id.btn_get_code);
        // The code is read from the server only after the confirmation toast, so the send request
        // has reached it first.
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        type(reset, R.id.edit_code, server.authCode("13800100021"));
        type(reset, R.id.edit_password, "newpass21");
        click(reset, R.id.btn_submit);
        waitUntil(reset::isFinishing);
        assertEquals("密码修改成功，请重新登录", latestToast());

        login("13800100021", "newpass21");
        // Login state "1" in shared preferences and a server-side token together show that the new
        // password was accepted.
        assertEquals("1", SpUtil.getString(AppConstants.LOGIN_STATE, "", RuntimeEnvironment.getApplication()));
        assertTrue(server.user("13800100021").token != null);
    }
}
