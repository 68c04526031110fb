/*
 * Covers the feedback thread: sending a message, how the list pages and reloads after a send, the
 * input's checks, and a staff reply shown among the user's messages. Each sent message is checked
 * on the server through server.feedback() and on screen through texts(). The send helper waits for
 * both a new stored entry and a cleared input before it returns, so successive sends do not
 * overlap.
 */
package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import java.time.Duration;

import loungeserver.Store;

import org.junit.Test;

public class FeedbackActivityTest extends JobTestSupport {

    /** J17: the My tab's 意见反馈: a message is sent, stored on the stand-in and shown in the thread. */
    @Test
    public void feedbackIsSentAndShown() throws Exception {
        login("13800500001", "secret1");
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb4);
        click(main, R.id.feedback);
        FeedbackActivity feedback = launch(FeedbackActivity.class, nextStarted());
        shadowOf(feedback).setCurrentFocus(feedback.findViewById(R.id.edit_comment)); // the user taps the input
        type(feedback, R.id.edit_comment, "贵宾室的咖啡很好");
        click(feedback, R.id.rel_publish);
        waitUntil(() -> "发表成功".equals(latestToast()));
        // A successful send clears the input.
        assertEquals("", ((EditText) feedback.findViewById(R.id.edit_comment)).getText().toString());
        waitUntil(() -> texts(feedback.getWindow().getDecorView()).contains("贵宾室的咖啡很好"));
        Store.Feedback stored = server.feedback().get(server.feedback().size() - 1);
        // The stored entry carries the logged-in user's customer id along with the text.
        assertEquals(server.user("13800500001").customerId, stored.userId);
        assertEquals("贵宾室的咖啡很好", stored.feedbackContent);
    }

    /** J17 past the first page: the user scrolls to the end (the next page loads), then sends; the thread shows it once, nothing twice. */
    @Test
    public void feedbackSentAfterTheNextPageShowsNoDoubles() throws Exception {
        login("13800500031", "secret3");
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        RecyclerView list = (RecyclerView) feedback.findViewById(R.id.recyclerview);
        // Eleven messages are one more than the first page of ten, so a second page exists to
        // load.
        for (int i = 1; i <= 11; i++) {
            send(feedback, "留言" + i);
        }
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the last of the ten rows and letting two seconds of main-looper time pass
        // makes the list load the next page, which brings the count to 11.
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        send(feedback, "留言12");
        waitUntil(() -> list.getAdapter().getItemCount() != 11);
        // Sending after the second page has loaded reloads the thread from its first page, so the
        // count falls back to ten rather than growing to twelve.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // The new message is looked for among the rows at the top of the list.
        waitUntil(() -> texts(list).contains("留言12"));
    }

    private static void send(FeedbackActivity feedback, String message) throws Exception {
        // The stored count before sending is the baseline the wait compares against.
        int sent = server.feedback().size();
        type(feedback, R.id.edit_comment, message);
        click(feedback, R.id.rel_publish);
        // Waiting for the cleared input as well as the new entry means the screen has handled the
        // send before the next message is typed.
        waitUntil(() -> server.feedback().size() > sent && "".contentEquals(((EditText) feedback.findViewById(R.id.edit_comment)).getText()));
    }

    /** J17's checks: nothing typed cannot be sent, blanks are refused, more than 50 characters are cut. */
    @Test
    public void emptyOrLongFeedbackIsCaught() throws Exception {
        login("13800500002", "secret2");
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        // Publish stays disabled while nothing has been typed.
        assertFalse(feedback.findViewById(R.id.rel_publish).isEnabled());
        // Blanks enable the button, but pressing it still brings the empty-content refusal.
        type(feedback, R.id.edit_comment, "   ");
        click(feedback, R.id.rel_publish);
        waitUntil(() -> "请输入反馈内容".equals(latestToast()));

        // Builds a 50-character string by replacing each nul char of a new 50-char array with one
        // repeated character.
        String fifty = new String(new char[50]).replace('\0', '好');
        EditText edit = (EditText) feedback.findViewById(R.id.edit_comment);
        edit.setText(fifty);
        // With the cursor at the end, appending one more character would make 51; the input shows
        // a toast and keeps only the first 50.
        edit.setSelection(50);
        edit.getText().append("多");
        assertEquals("评论字数过多", latestToast());
        assertEquals(fifty, edit.getText().toString());
    }

    /** J17's thread: after the staff's reply, a new message reloads the rows; each row shows only its own message or reply. */
    @Test
    public void replyAndMessagesShowOnceAfterReload() throws Exception {
        login("13800500003", "secret3");
        FeedbackActivity first = launch(FeedbackActivity.class);
        shadowOf(first).setCurrentFocus(first.findViewById(R.id.edit_comment));
        type(first, R.id.edit_comment, "休息室几点开门");
        click(first, R.id.rel_publish);
        waitUntil(() -> texts(first.findViewById(R.id.recyclerview)).contains("休息室几点开门"));
        // The reply is added on the server after the first screen has shown the message, and a new
        // screen is launched so that the thread loads again with it.
        server.replyFeedback("13800500003", "每天六点开门");

        FeedbackActivity feedback = launch(FeedbackActivity.class);
        waitUntil(() -> texts(feedback.findViewById(R.id.recyclerview)).contains("每天六点开门"));
        shadowOf(feedback).setCurrentFocus(feedback.findViewById(R.id.edit_comment));
        type(feedback, R.id.edit_comment, "谢谢");
        click(feedback, R.id.rel_publish);
        waitUntil(() -> texts(feedback.findViewById(R.id.recyclerview)).contains("谢谢"));
        String screen = texts(feedback.findViewById(R.id.recyclerview));
        for (String shown : new String[]{"谢谢", "每天六点开门", "休息室几点开门"}) {
            // Equal first and last indexes mean each text appears exactly once in the rendered
            // rows, so the reload after the send repeated nothing.
            assertTrue(screen, screen.indexOf(shown) == screen.lastIndexOf(shown));
        }
    }
}
