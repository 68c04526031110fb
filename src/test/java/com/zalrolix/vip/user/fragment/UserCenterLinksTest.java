package com.zalrolix.vip.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.MainActivity1;
import com.zalrolix.vip.user.activity.QuestionActivity;
import com.zalrolix.vip.user.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The My tab's plain links: call customer service, about us, FAQ (no login needed). */
public class UserCenterLinksTest extends JobTestSupport {

    /** J21: home's call button and the My tab's 联系客服 ask to dial the service number from the system parameters. */
    @Test
    public void callDialsTheServiceNumber() throws Exception {
        MainActivity1 main = startMain();
        click(main, R.id.btn_call);
        // confirmCall without a number expects the service number 400-820-8820.
        assertEquals(Uri.parse("tel:400-820-8820"), confirmCall().getData());
        click(main, R.id.rb4);
        click(main, R.id.call_us);
        Intent dial = confirmCall();
        // ACTION_VIEW on a tel: URI opens the dialer with the number filled in; it does not place
        // the call.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:400-820-8820"), dial.getData());
    }

    /** J21 before the system parameters are loaded: both dialogs show the built-in number and dial it. */
    @Test
    public void callDialsTheBuiltInNumberWithoutSystemParameters() throws Exception {
        // Opened with launch, so this test expects the built-in number rather than the service
        // number.
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.btn_call);
        assertEquals(Uri.parse("tel:400-000-0000"), confirmCall("400-000-0000").getData());
        click(main, R.id.rb4);
        click(main, R.id.call_us);
        assertEquals(Uri.parse("tel:400-000-0000"), confirmCall("400-000-0000").getData());
    }

    /** J22 + J23: 关于我们 opens the about page for this version; 常见问题 opens the FAQ. */
    @Test
    public void aboutAndFaqOpen() throws Exception {
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb4);
        click(main, R.id.about);
        WebviewActivity about = launch(WebviewActivity.class, nextStarted());
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.bar_title)).getText().toString());
        // The about page's URL carries the app version, here 1.0.
        assertEquals("http://static.memberapp.example/home/index.html?version=1.0",
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(main, R.id.qustion);
        QuestionActivity faq = launch(QuestionActivity.class, nextStarted());
        assertTrue(texts(faq.getWindow().getDecorView()).contains("如何联系客服"));
    }

    /** Confirms the call dialog, which shows the number, and returns the Intent it starts. */
    private static Intent confirmCall() {
        return confirmCall("400-820-8820");
    }

    /**
     * Checks the latest dialog shows this number and presses OK.
     */
    private static Intent confirmCall(String number) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(number));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the started Intent is recorded before nextStarted reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }
}
