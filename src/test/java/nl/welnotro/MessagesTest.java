/*
 * Robolectric tests drive the app's message screens against a test server: mails are seeded over
 * HTTP with mail(), a user logs in, and the test taps list rows, buttons and dialog buttons, then
 * checks what the screens and alert dialogs show. The helpers chain together: inbox() opens the
 * list, open() taps a row and waits for the started message screen to fill its body, and profile()
 * goes on from there to the other user's profile. Every step that depends on a network reply goes
 * through waitFor, so assertions only run once adapters or texts have filled. Users are String
 * arrays from user(); their elements serve as login name, nickname, password, user id and session.
 */
package nl.welnotro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.URLEncoder;

import nl.welnotro.ui.activities.KnuzUserProfileActivity;
import nl.welnotro.ui.activities.MainActivity;
import nl.welnotro.ui.activities.SendNewMessageActivity;
import nl.welnotro.ui.activities.SendReplyActivity;
import nl.welnotro.ui.activities.ViewMessageActivity;
import nl.welnotro.ui.activities.ViewOutboxMessagesActivity;
import nl.welnotro.ui.activities.ViewSingleOutboxMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inbox, outbox, viewing a mail, reply, new message, delete. */
public class MessagesTest extends AppTest {

    @Test
    public void inboxLoadsOnePageAtATimeAndForgetsDeletedMail() throws Exception {
        String[] a = user("ada"), b = user("bob");
        // Forty-five mails make sure a third page exists, so the count of 40 after one scroll
        // shows a page limit of 20 rather than the end of the inbox.
        for (int i = 0; i < 45; i++) {
            mail(b, a, "m" + i, "body " + i);
        }
        ActivityController<MainActivity> main = loggedIn(a[0], a[2]);
        ListView list = inbox(main.get());
        assertEquals(20, list.getAdapter().getCount());
        scrollToEnd(list);
        assertEquals(40, list.getAdapter().getCount());

        // Pausing before the tap lets resume() later trigger the main screen's reload, which the
        // count of 20 at the end checks.
        main.pause();
        ViewMessageActivity view = open(list, 0, main.get(), ViewMessageActivity.class);
        // The start intent is captured because Robolectric does not pass a result back between
        // activities; receiveResult below delivers it by hand.
        Intent opened = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        click(view, R.id.message_delete_button);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(view).getResultCode() == 1);
        assertTrue(latestMessage().contains("archief"));
        // Delivering result code 1 drops the opened row from the 40 loaded rows without a reload,
        // giving 39. Row 0 was m44, the newest mail, so m43 moves to the top.
        shadowOf(main.get()).receiveResult(opened, shadowOf(view).getResultCode(), null);
        assertEquals(39, list.getAdapter().getCount());
        assertEquals("m43", title(list, 0));
        main.resume();
        // After the reload the list holds one page of 20 again, and m43 is still first, so the
        // delete reached the server and was not only local.
        waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals("m43", title(list, 0));
    }

    @Test
    public void outboxAndItsArchiveOpenTheTappedMail() throws Exception {
        String[] a = user("ada"), b = user("bob");
        for (int i = 0; i < 45; i++) {
            // Ada is the sender here, so the mails fill her outbox instead of her inbox.
            mail(a, b, "m" + i, "body " + i);
        }
        MainActivity main = login(a[0], a[2]);
        inbox(main);
        shadowOf(main).clickMenuItem(R.id.user_action_show_outbox);
        ActivityController<ViewOutboxMessagesActivity> outbox = started(main, ViewOutboxMessagesActivity.class);
        ListView list = (ListView) outbox.get().findViewById(R.id.messages_listview);
        // The adapter stays null until the first page of the outbox arrives.
        waitFor(() -> list.getAdapter() != null);
        scrollToEnd(list);
        assertEquals(40, list.getAdapter().getCount());

        outbox.pause();
        ViewSingleOutboxMessage sent = open(list, 0, outbox.get(), ViewSingleOutboxMessage.class);
        // On the outbox screen the message_from field shows the recipient, and the reply button is
        // hidden.
        assertEquals(b[1], text(sent, R.id.message_from));
        assertEquals(View.GONE, sent.findViewById(R.id.message_reply_button).getVisibility());
        click(sent, R.id.message_delete_button);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> latestMessage().contains("archief"));
        outbox.resume();
        // The reload shows m43 first, because the archived m44 has left the outbox.
        waitFor(() -> list.getAdapter().getCount() == 20 && title(list, 0).equals("m43"));

        // The archive cannot be reached: a tap on the list still shown opens its own mail.
        System.setProperty("knuz.server", "http://127.0.0.1:1/");
        // The server property points at port 1 on the loopback address, so the archive tab's
        // request fails and the network error alert appears.
        click(outbox.get(), R.id.right_tab_button_layout);
        alert(R.string.common_alert_title_network_error);
        // The property is restored before the alert is dismissed, so later requests reach the test
        // server again.
        System.setProperty("knuz.server", server.baseUrl());
        press(AlertDialog.BUTTON_POSITIVE);
        // The outbox rows are still shown, so row 0 opens m43 with body 43.
        assertEquals("body 43", text(open(list, 0, outbox.get(), ViewSingleOutboxMessage.class), R.id.message_content));

        // Switching tabs away and back makes a fresh archive request, now with a working server.
        // The archive holds only the deleted m44.
        click(outbox.get(), R.id.left_tab_button_layout);
        click(outbox.get(), R.id.right_tab_button_layout);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("body 44", text(open(list, 0, outbox.get(), ViewSingleOutboxMessage.class), R.id.message_content));
    }

    @Test
    public void replyQuotesTheMailAndReachesItsSender() throws Exception {
        String[] a = user("ada"), b = user("bob");
        mail(b, a, "Hello", "How are you?");
        MainActivity main = login(a[0], a[2]);
        ViewMessageActivity view = open(inbox(main), 0, main, ViewMessageActivity.class);
        assertEquals(b[1], text(view, R.id.message_from));
        // The date and time are shown as day-month-year and hours:minutes, for example 05-03-2024
        // 14:07.
        assertTrue(text(view, R.id.message_time_and_date).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        assertEquals("Hello", text(view, R.id.message_subject));
        assertEquals("How are you?", text(view, R.id.message_content));

        click(view, R.id.message_reply_button);
        SendReplyActivity reply = follow(view, SendReplyActivity.class);
        // The reply body is filled in after the screen starts, with the original text quoted.
        waitFor(() -> text(reply, R.id.message_content).contains("How are you?"));
        assertEquals(reply.getString(R.string.message_send_fragment_textview_retext) + " Hello", text(reply, R.id.message_subject));
        // One character of the user's own text in front of the quote is still rejected with the
        // minimum warning, so the quoted part is not counted. The text "Finex" in front of it is
        // accepted.
        type(reply, R.id.message_content, "x" + text(reply, R.id.message_content));
        click(reply, R.id.message_send_button);
        assertEquals(reply.getString(R.string.message_minimum_warning), alert(R.string.message_send_failure));
        press(AlertDialog.BUTTON_POSITIVE);
        type(reply, R.id.message_content, "Fine" + text(reply, R.id.message_content));
        click(reply, R.id.message_send_button);
        // The success alert uses the outbox header string as its title.
        assertEquals(reply.getString(R.string.message_send_succes), alert(R.string.message_view_outbox_header_title));

        // Logging in as bob shows the reply at the top of his inbox, with the prefixed subject.
        ListView theirs = inbox(login(b[0], b[2]));
        assertEquals(reply.getString(R.string.message_send_fragment_textview_retext) + " Hello", title(theirs, 0));
    }

    @Test
    public void newMessageFromAProfileUnlessOwnProfileIsHidden() throws Exception {
        String[] a = user("ada"), b = user("bob");
        mail(b, a, "Hello", "How are you?");
        MainActivity main = login(a[0], a[2]);
        KnuzUserProfileActivity profile = profile(open(inbox(main), 0, main, ViewMessageActivity.class));
        shadowOf(profile).clickMenuItem(R.id.user_action_send_message);
        SendNewMessageActivity compose = follow(profile, SendNewMessageActivity.class);
        assertEquals(b[1], text(compose, R.id.message_to));
        type(compose, R.id.message_subject, "Dinner?");
        type(compose, R.id.message_content, "x");
        click(compose, R.id.message_send_button);
        // Only the dialog message is read here. The alert title is not checked.
        assertEquals(compose.getString(R.string.message_minimum_warning), latestMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        type(compose, R.id.message_content, "Friday at eight?");
        click(compose, R.id.message_send_button);
        assertEquals(compose.getString(R.string.message_send_succes), alert(R.string.message_view_outbox_header_title));

        // Bob hides his own profile, using his own session.
        post("hideprofile", b[4], "accountStatus=1");
        MainActivity theirs = login(b[0], b[2]);
        ListView list = inbox(theirs);
        assertEquals("Dinner?", title(list, 0));
        // This is the profile of ada, the sender of "Dinner?", which is not hidden. The
        // hidden-profile alert therefore comes from bob's own hidden status.
        KnuzUserProfileActivity back = profile(open(list, 0, theirs, ViewMessageActivity.class));
        shadowOf(back).clickMenuItem(R.id.user_action_send_message);
        assertEquals(back.getString(R.string.profile_hidden_alert_message), alert(R.string.profile_hidden_alert_title));
    }

    /** Opens Messages from the drawer and waits for its list. */
    private static ListView inbox(MainActivity main) {
        // Drawer item 3 opens Messages.
        drawer(main, 3);
        // The wait ends either when the adapter is set or when the no-messages text shows. For an
        // empty inbox the returned list can still have a null adapter.
        waitFor(() -> main.findViewById(R.id.messages_listview) != null
                && (((ListView) main.findViewById(R.id.messages_listview)).getAdapter() != null
                || main.findViewById(R.id.common_textview_no_messages_text).getVisibility() == View.VISIBLE));
        return (ListView) main.findViewById(R.id.messages_listview);
    }

    /** Scrolls down as a finger does, to the last row, then lets the pages that asked come in. */
    private static void scrollToEnd(ListView list) {
        // The count is taken before scrolling, so the wait below ends only once a new page has
        // been added.
        int rows = list.getAdapter().getCount();
        // Scrolling in 20-pixel steps until the list can go no further reaches the last row, as a
        // swipe would.
        while (list.canScrollList(1)) {
            list.scrollListBy(20);
        }
        waitFor(() -> list.getAdapter().getCount() > rows);
        // Waiting a further 500 ms lets any additional page request finish before the caller
        // counts the rows.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Taps a row of the list and opens the message screen it starts, loaded. */
    private static <T extends Activity> T open(ListView list, int index, Activity from, Class<T> type) {
        // populateItems creates the row views that performItemClick needs.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(index);
        T screen = follow(from, type);
        // Waiting on a non-empty body means this helper only works for mails whose body is not
        // empty.
        waitFor(() -> text(screen, R.id.message_content).length() > 0);
        return screen;
    }

    /** Taps the sender or recipient on a message screen and waits for the profile it opens. */
    private static KnuzUserProfileActivity profile(Activity message) {
        click(message, R.id.message_from);
        KnuzUserProfileActivity profile = follow(message, KnuzUserProfileActivity.class);
        waitFor(() -> text(profile, R.id.profile_textview_nickname).length() > 0);
        return profile;
    }

    private static String latestMessage() {
        // Idling the main looper lets a pending dialog show before it is read. Only the most
        // recent dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String title(ListView list, int index) {
        return text(row(list, index), R.id.messages_textview_title);
    }

    /** Sends a mail from one user to another by HTTP. */
    private static void mail(String[] from, String[] to, String title, String message) throws IOException {
        // The title and body are URL-encoded, but the recipient id is not. from[4] is the sender's
        // session and to[3] is the recipient's id.
        post("sendmessage", from[4], "userId=" + to[3] + "&title=" + URLEncoder.encode(title, "UTF-8")
                + "&message=" + URLEncoder.encode(message, "UTF-8"));
    }
}
