/*
 * Checks the older profile screen. The home city is changed with the NumberPicker inside an
 * AlertDialog, and the e-mail on a separate edit screen whose result is handed back by hand. Each
 * profile row is a layout whose value TextView is read through the value helper.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UserProfileActivityTest extends JobTestSupport {

    /** O6: the old profile changes the home city with the picker and the e-mail on its own page. */
    @Test
    public void changeCityAndEmail() throws Exception {
        MainActivityTest.splash();
        Store.User user = MainActivityTest.member("13800600601", 1);
        UserProfileActivity profile = launch(UserProfileActivity.class);
        assertTrue(texts(profile.getWindow().getDecorView()).contains("13800600601"));

        click(profile, R.id.address);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).setValue(2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "广东省 广州市".contentEquals(value(profile, R.id.address)));
        // One confirm updates the province name, the city name and the city code on the server
        // record.
        assertEquals("广东省 广州市 440100", user.provinceName + " " + user.cityName + " " + user.city);

        click(profile, R.id.email);
        Intent editIntent = nextStarted();
        EditEmailActivity edit = launch(EditEmailActivity.class, editIntent);
        type(edit, R.id.mail, "k6-mail");
        // The malformed address is refused with a toast, and the edit screen stays open for the
        // retry that follows.
        click(edit, R.id.text_right);
        assertEquals("请输入正确的邮箱地址。", latestToast());
        type(edit, R.id.mail, "k6@example.com");
        click(edit, R.id.text_right);
        waitUntil(edit::isFinishing);
        assertEquals("k6@example.com", user.email);
        // The edit screen's RESULT_OK is delivered to the profile by hand before its e-mail row is
        // read.
        shadowOf(profile).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals("k6@example.com", value(profile, R.id.email).toString());
    }

    /**
     * Every row holds a child with the id value, so the lookup is scoped to the given row to keep
     * rows apart.
     */
    private static CharSequence value(UserProfileActivity profile, int row) {
        return ((TextView) profile.findViewById(row).findViewById(R.id.value)).getText();
    }
}
