/*
 * Checks the pager of member card QR codes reached from the My tab. A member with two cards gets
 * two pages, and each page is found by its caption text. The regular card's bitmap is decoded with
 * ZXing's QRCodeReader, and its content must begin with the verify address carrying the card
 * number and customer id. The airport card's image must stay empty.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import java.util.Collections;

import org.junit.Test;

public class VipCardScanActivity1Test extends JobTestSupport {

    /** J13: a page per card; a card's QR code carries the verify address, an airport card (konggang_cids) gets none. */
    @Test
    public void myCardQrCodes() throws Exception {
        login("13800400005", "secret5");
        String cardNo = server.giveCard("13800400005", 1);
        // The category 4 card is expected on the page whose caption marks it as unsupported.
        server.giveCard("13800400005", 4);
        MainActivity1 main = startMain();
        click(main, R.id.rb4);
        click(main, R.id.my_ewm);
        Intent next = nextStarted();
        assertEquals(VipCardScanActivity1.class.getName(), next.getComponent().getClassName());

        VipCardScanActivity1 scan = launch(VipCardScanActivity1.class, next);
        ViewPager pager = (ViewPager) scan.findViewById(R.id.my_vp);
        // The adapter is set only after the cards arrive, so both the null check and the count are
        // polled.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        View card = page(pager, "白金次卡");
        View airportCard = page(pager, "空港卡暂不支持");

        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.pay_qcode)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code with nothing around it,
        // which fits a bitmap generated on the phone.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        String customerId = server.user("13800400005").customerId;
        // Only the prefix is compared because the time stamp at the end differs on each run.
        assertTrue(content, content.startsWith("http://qr.lounge-service.example/verify?card_no=" + cardNo
                + "&customer_id=" + customerId + "&time_stamp="));
        assertNull(((ImageView) airportCard.findViewById(R.id.pay_qcode)).getDrawable());
    }

    /**
     * Scans the pager's child views rather than the adapter, so a page is found only if the pager
     * has created it; both pages of a two-page pager exist. If no caption matches, the test fails
     * with an AssertionError.
     */
    private static View page(ViewPager pager, String caption) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.scan_pay_desp)).getText().toString().equals(caption)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + caption);
    }
}
