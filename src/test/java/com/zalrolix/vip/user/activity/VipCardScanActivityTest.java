/*
 * Opens the single-card QR screen twice with the same extras, first as category 4 and then as
 * category 1, and reads its qrCodeUrl field directly. Both launches must give the verify address
 * for the card. The server-made code is polled, while the code made on the phone is checked at
 * once with the member's customer id.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;

import loungeserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VipCardScanActivityTest extends JobTestSupport {

    /** O7: an airport card's QR code comes from the server (getQrCode); another card's is made on the phone. */
    @Test
    public void cardQrCode() throws Exception {
        MainActivityTest.splash();
        Store.User user = MainActivityTest.member("13800600701", 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipCardScanActivity.class)
                .putExtra(AppConstants.CARD_NAME, "空港卡").putExtra(AppConstants.CARD_NO, "K613800600701")
                .putExtra(AppConstants.CARD_CATEGORY_ID, 4);
        VipCardScanActivity scan = launch(VipCardScanActivity.class, intent);
        // The server's answer arrives later, so the field is polled until it holds the expected
        // prefix.
        waitUntil(() -> scan.qrCodeUrl.startsWith("http://qr.lounge-service.example/verify?card_no=K613800600701&customer_id="));
        assertNotNull(((ImageView) scan.findViewById(R.id.pay_qcode)).getDrawable());

        // putExtra changes the same Intent, so only the category differs from the first launch.
        VipCardScanActivity local = launch(VipCardScanActivity.class, intent.putExtra(AppConstants.CARD_CATEGORY_ID, 1));
        assertTrue(local.qrCodeUrl, local.qrCodeUrl.startsWith("http://qr.lounge-service.example/verify?card_no=K613800600701&customer_id=" + user.customerId + "&time_stamp="));
    }
}
