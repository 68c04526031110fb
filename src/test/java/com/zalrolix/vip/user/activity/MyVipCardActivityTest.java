/*
 * Checks the card screens reached from the My tab for a user given one card that has been used
 * once: the card list, the card's consumption records, and the lounge list of its category.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import org.junit.Test;

public class MyVipCardActivityTest extends JobTestSupport {

    /** J12: my cards from the My tab, a card's consumption records, and the lounges of its category (its 5 rooms). */
    @Test
    public void myCardsTheirRecordsAndTheirLounges() throws Exception {
        login("13800400004", "secret4");
        String cardNo = server.giveCard("13800400004", 1);
        // This single recorded use is why the remaining count reads 9 and why the records screen
        // has an entry at R301's lounge.
        server.useCardAt(cardNo, "R301");
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb4);
        click(main, R.id.profile_vip);
        Intent next = nextStarted();
        // The target is asserted before launch, so a wrong destination fails here rather than as a
        // launch error.
        assertEquals(MyVipCardActivity.class.getName(), next.getComponent().getClassName());

        MyVipCardActivity cards = launch(MyVipCardActivity.class, next);
        View screen = cards.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains("卡号：" + cardNo));
        assertTrue(texts(screen).contains("次卡：白金次卡"));
        assertTrue(texts(screen).contains("剩余消费次数：9"));

        clickText(screen, "消费记录");
        MyVipCardRecordsActivity records = launch(MyVipCardRecordsActivity.class, nextStarted());
        waitUntil(() -> texts(records.getWindow().getDecorView()).contains("浦东机场T1贵宾室"));
        assertTrue(texts(records.getWindow().getDecorView()).contains("上海浦东国际机场"));

        // The lounges link is clicked on the card screen's view, which is still held in screen
        // after the records screen is launched.
        clickText(screen, "VIP贵宾室");
        VipRoomListShowActivity rooms = launch(VipRoomListShowActivity.class, nextStarted());
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Once the adapter has any items it must have exactly five, so the lounge list has to
        // arrive complete.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("首都机场T3国内贵宾室"));
    }
}
