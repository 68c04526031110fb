/*
 * Exercises the profile editing screen against the server. Fields are typed, an area is confirmed
 * through the wheel dialog, and each save is checked on the server's user record and again by
 * reopening the screen. The area shown is compared with the server's province, city and region
 * joined in that order. The avatar test feeds an album pick and then a crop result back through
 * shadowOf(...).receiveResult, with a real PNG written at each place the screen reads. An expired
 * login is simulated by setting the server user's token to null.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.datepick.wheelview.WheelView;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class UserInfoActivityTest extends JobTestSupport {

    /** J18: My tab -> [修改]: nickname, e-mail, area and address are saved on the server and shown again. */
    @Test
    public void editTheProfile() throws Exception {
        login("13800100051", "secret51");
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb4);
        click(main, R.id.tv_reset);
        Intent next = nextStarted();
        UserInfoActivity info = launch(UserInfoActivity.class, next);
        type(info, R.id.edit_name, "王小明");
        type(info, R.id.edit_email, "wxm@example.com");
        type(info, R.id.edit_detail_address, "朝阳路1号");
        click(info, R.id.rel_area);
        // Confirming without turning any wheel takes the wheels' starting choice, so the test only
        // requires the resulting area to be non-empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        String area = ((TextView) info.findViewById(R.id.tv_area)).getText().toString();
        assertFalse(area.isEmpty());
        click(info, R.id.bt_save);
        waitUntil(info::isFinishing);
        assertEquals("修改成功", latestToast());

        Store.User user = server.user("13800100051");
        assertEquals("王小明", user.customerName);
        assertEquals("wxm@example.com", user.email);
        assertEquals("朝阳路1号", user.address);
        // The area text is the three server fields joined with no separator.
        assertEquals(area, user.provinceName + user.cityName + user.region);
        // The login header on the main screen also shows the new name, so the save reached that
        // screen too.
        waitUntil(() -> texts(main.findViewById(R.id.liear_isLogin)).contains("王小明"));

        // Relaunching with the same Intent shows what a fresh screen loads from the server, not
        // what was typed before.
        UserInfoActivity again = launch(UserInfoActivity.class, next);
        String shown = texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("wxm@example.com") && shown.contains("朝阳路1号") && shown.contains(area));
        type(again, R.id.edit_name, "王大明"); // a second save keeps the area it did not change
        click(again, R.id.bt_save);
        waitUntil(again::isFinishing);
        assertEquals("王大明", server.user("13800100051").customerName);
        // A third launch shows that the area is still on the server after the second save.
        assertEquals(area, text(launch(UserInfoActivity.class, next), R.id.tv_area));
    }

    /** J18: wheels turned and then cancelled leave the area shown, and the save sends that area. */
    @Test
    public void cancelledAreaIsNotSaved() throws Exception {
        login("13800100054", "secret54");
        UserInfoActivity info = launch(UserInfoActivity.class);
        type(info, R.id.edit_name, "李雷");
        type(info, R.id.edit_email, "lilei@example.com");
        type(info, R.id.edit_detail_address, "人民路2号");
        click(info, R.id.rel_area);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        String area = text(info, R.id.tv_area);
        click(info, R.id.rel_area);
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(2);
        wheels.findViewById(R.id.btn_cancle).performClick();
        assertEquals(area, text(info, R.id.tv_area));
        click(info, R.id.bt_save);
        waitUntil(info::isFinishing);
        Store.User user = server.user("13800100054");
        // The saved area is the one confirmed first, not the one from the cancelled wheel
        // position.
        assertEquals(area, user.provinceName + user.cityName + user.region);
    }

    /** J18 avatar: picked from the album and cropped, the picture is compressed and uploaded (multipart). */
    @Test
    public void uploadTheAvatar() throws Exception {
        login("13800100052", "secret52");
        // The permission and the mounted storage are set before the screen is launched, so the
        // screen has both from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfoActivity info = launch(UserInfoActivity.class);
        pickAndCropAvatar(info);

        waitUntil(() -> "上传成功!".equals(latestToast()));
        Store.User user = server.user("13800100052");
        assertNotNull(user.avatar);
        // The server's stored image path is also kept locally under HEAD_IMAGE, which is read here
        // with an empty default.
        assertEquals(user.hdr_img, SpUtil.getString(AppConstants.HEAD_IMAGE, "", info));

        user.token = null; // with an expired login the upload is refused, and shown as failed
        // Clearing the avatar lets the null check below show that the refused upload stored
        // nothing.
        user.avatar = null;
        pickAndCropAvatar(info);
        waitUntil(() -> "上传失败!".equals(latestToast()));
        assertNull(user.avatar);
    }

    /** Picks a picture from the album for the avatar and hands back the crop the screen asks for. */
    private static void pickAndCropAvatar(UserInfoActivity info) throws Exception {
        // Tapping the head row opens a dialog, and its album button starts the pick checked below.
        click(info, R.id.lin_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_xc).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picture is placed in the app's cache dir, so the file Uri handed back is one the
        // screen can open.
        File picture = new File(info.getCacheDir(), "picked.png");
        writePng(picture);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent[] crop = new Intent[1];
        // The crop Intent is started only after the pick result is handled, so nextStarted is
        // polled until it is non-null. The one-element array lets the lambda hand that Intent out.
        waitUntil(() -> (crop[0] = nextStarted()) != null);
        assertEquals("com.android.camera.action.CROP", crop[0].getAction());
        // The crop is expected to write to the EXTRA_OUTPUT path, so a PNG is written there before
        // RESULT_OK is returned with no data Intent.
        Uri output = crop[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(output.getPath()));
        shadowOf(info).receiveResult(crop[0], Activity.RESULT_OK, null);
    }

    /** Code 5401: with an expired login the save is refused and the app shows R.string.code_5401. */
    @Test
    public void anExpiredLoginIsRefused() throws Exception {
        login("13800100053", "secret53");
        // The token is cleared before launch, so the save goes out with a login the server no
        // longer accepts.
        server.user("13800100053").token = null;
        UserInfoActivity info = launch(UserInfoActivity.class);
        type(info, R.id.edit_name, "过期");
        type(info, R.id.edit_email, "old@example.com");
        type(info, R.id.edit_detail_address, "某路");
        click(info, R.id.rel_area);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        click(info, R.id.bt_save);
        waitUntil(() -> info.getString(R.string.code_5401).equals(latestToast()));
        // On refusal the screen stays open, whereas a successful save finishes it.
        assertFalse(info.isFinishing());
    }

    /**
     * Writes an 8x8 ARGB PNG at quality 100. Parent directories are created first, so paths such
     * as the crop output can be written, and try-with-resources closes the stream even when
     * compress fails.
     */
    private static void writePng(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
