/*
 * Checks the card-rights page twice. A guest's web view gets the general rights under a two-dot
 * banner, and the share button answers with a toast. Then a member set up by
 * MainActivityTest.member sees a page that starts with that card's own heading.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import org.junit.Test;

public class CardRightActivityTest extends JobTestSupport {

    /** O3: the rights page shows the general rights (or a member's card rights) under the banner; share reports back. */
    @Test
    public void cardRightsAndShare() throws Exception {
        CardRightActivity page = launch(CardRightActivity.class);
        waitUntil(() -> rights(page) != null);
        assertTrue(rights(page).contains("VIP会员可在合作机场"));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.banner_dots)).getChildCount());
        click(page, R.id.image_right);
        assertEquals("分享成功了，我要做事情", latestToast());

        MainActivityTest.member("13800600301", 1);
        CardRightActivity mine = launch(CardRightActivity.class);
        waitUntil(() -> rights(mine) != null);
        assertTrue(rights(mine).startsWith("<h4>白金次卡</h4>"));
    }

    private static String rights(CardRightActivity page) {
        WebView web = (WebView) page.findViewById(R.id.right);
        // Reads the HTML last passed to loadDataWithBaseURL. It is null until the page has loaded
        // its rights, which is what the waits poll for.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
