/*
 * Exercises the chat screens end to end: the chat list opened from drawer item 5 of MainActivity,
 * with its paging and its error handling, and a ChatActivity conversation. The conversation shows
 * a day header, sends a message, and fetches new lines when a DISPLAY_CHAT broadcast arrives.
 * Other users are created and made to send messages by posting to the server directly, while the
 * logged-in user acts only through the screens.
 */
package nl.welnotro;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Locale;

import nl.welnotro.config.KnuzApp;
import nl.welnotro.ui.activities.ChatActivity;
import nl.welnotro.ui.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat list and a conversation. */
public class ChatTest extends AppTest {

    @Test
    public void chatListPagesOnAndHidesItsSpinnerOnError() throws Exception {
        String email = email("carla");
        // loggedIn keeps the controller, so the test can later pause and resume the main screen.
        ActivityController<MainActivity> screen = loggedIn(email, account("carla" + email.hashCode(), email));
        MainActivity main = screen.get();
        String me = KnuzApp.getPreferences().getUserId();
        // 41 messages from 41 different users make 41 chat rows: two pages of 20 and a third page
        // with one row.
        for (int i = 0; i < 41; i++) {
            post("chat", user("chat" + i)[4], "userId=" + me + "&message=hallo" + i);
        }

        // The server cannot be reached: the list's spinner still goes away.
        System.setProperty("knuz.server", "http://127.0.0.1:1/");
        // The spinner is read right after the click, before any answer could arrive.
        drawer(main, 5);
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Its message text shows it is the chat list's spinner and not some other dialog.
        assertEquals(main.getString(R.string.chats_progressbar_message), text(spinner.getWindow().getDecorView(), R.id.progressbar_textview_message));
        waitFor(() -> !spinner.isShowing());
        // Restored before the next load, so the reload reaches the working server.
        System.setProperty("knuz.server", server.baseUrl());

        // Leaving for item 1 and coming back makes the chat list load again.
        drawer(main, 1);
        drawer(main, 5);
        ListView list = (ListView) main.findViewById(R.id.chat_message_listview);
        // 20 is the size of the first page.
        waitFor(() -> list.getCount() == 20);
        // Scrolling to the end appends the next page, and then the one after it.
        list.setSelection(19);
        // The second page brings the total to 40, and the third adds the one remaining row.
        waitFor(() -> list.getCount() == 40);
        list.setSelection(39);
        waitFor(() -> list.getCount() == 41);
        // Newest first: row 0 holds hallo40, the last message posted, and row 40 holds hallo0.
        assertEquals("hallo40", text(row(list, 0), R.id.chat_last_messaging_textview_message));
        assertEquals("hallo0", text(row(list, 40), R.id.chat_last_messaging_textview_message));

        // Back from a conversation: the list starts again at its first page.
        list.performItemClick(row(list, 40), 40, 40);
        // The main screen is paused while the conversation is open and resumed after it closes, as
        // Android would do.
        screen.pause();
        // The conversation is only opened and closed again.
        follow(main, ChatActivity.class).finish();
        screen.resume();
        // Waits for the spinner of the load that follows the resume to go away.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Row 0 is built from the adapter's data after that load.
        assertEquals("hallo40", text(row(list, 0), R.id.chat_last_messaging_textview_message));
    }

    @Test
    public void conversationShowsTheDaySendsAndFetchesNewMessagesOnAPush() throws Exception {
        String email = email("dirk");
        String password = account("dirk" + email.hashCode(), email);
        // Eva registers with geslacht and lookingfor swapped from MAN's values, and her row later
        // shows the female icon.
        String[] eva = user("eva", "geslacht=2&lookingfor=1&land=147&woonplaats=Utrecht");
        MainActivity main = login(email, password);
        String me = KnuzApp.getPreferences().getUserId();
        // eva[4] is her session, so the server records this as Eva writing to me.
        post("chat", eva[4], "userId=" + me + "&message=hallo");
        // The poll after a push starts from her last line before my send, so my send takes a later second.
        Thread.sleep(1000);

        // A tap on the chat list's row opens the conversation.
        drawer(main, 5);
        ListView list = (ListView) main.findViewById(R.id.chat_message_listview);
        waitFor(() -> list.getCount() == 1);
        // getCreatedFromResId gives the resource the shadowed drawable was made from.
        assertEquals(R.drawable.ic_female, shadowOf(row(list, 0).findViewById(R.id.chat_messaging_ic_sex).getBackground()).getCreatedFromResId());
        list.performItemClick(row(list, 0), 0, 0);
        ChatActivity chat = follow(main, ChatActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.chat_main_list_view);
        waitFor(() -> messages.getCount() == 1);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Builds the day as a two-digit day, the Dutch month name and the year: day 5 gives "05",
        // the month name and the year.
        String day = String.format("%02d %s %d", today.getDayOfMonth(),
                new DateFormatSymbols(new Locale("nl")).getMonths()[today.getMonthValue() - 1], today.getYear());
        // Compared ignoring case, so the month name matches however the screen capitalises it.
        assertTrue(day.equalsIgnoreCase(text(row(messages, 0), R.id.chat_date_title_text_view)));
        assertEquals("hallo", text(row(messages, 0), R.id.chat_left_text_view));

        Button send = (Button) chat.findViewById(R.id.chat_message_send_btn);
        // Only spaces keep the send button disabled.
        type(chat, R.id.chat_message_send_edit_view, "   ");
        assertFalse(send.isEnabled());
        type(chat, R.id.chat_message_send_edit_view, "hoi");
        click(chat, R.id.chat_message_send_btn);
        // The button is disabled again right after sending, before the answer arrives.
        assertFalse(send.isEnabled());
        // Row 1 is my message, and its spinner going GONE marks the end of the send.
        waitFor(() -> row(messages, 1).findViewById(R.id.chat_progressbar).getVisibility() == View.GONE);
        assertEquals("hoi", text(row(messages, 1), R.id.chat_right_message_view));
        // Sent on the same day as row 0, so this row has no date header of its own.
        assertEquals(View.GONE, row(messages, 1).findViewById(R.id.chat_date_title_text_view).getVisibility());
        // Read back as Eva over HTTP, to show the server stored the message.
        assertTrue(post("getchat", eva[4], "userId=" + me).contains("\"message\":\"hoi\""));

        post("chat", eva[4], "userId=" + me + "&message=" + URLEncoder.encode("alles goed?", "UTF-8"));
        // The extras mimic a chat push from Eva: from and userId are her user id, and the alert
        // begins with her nickname.
        chat.sendBroadcast(new Intent("nl.welnotro.pushnotification.DISPLAY_CHAT").putExtra("event", "chat")
                .putExtra("from", eva[3]).putExtra("alert", eva[1] + ": alles goed?")
                .putExtra("userId", eva[3]).putExtra("username", eva[1]));
        // Three rows: her first line, my send, and the line fetched after the push.
        waitFor(() -> messages.getCount() == 3);
        assertEquals("alles goed?", text(row(messages, 2), R.id.chat_left_text_view));
    }

    @Test
    public void anEmptyConversationShowsHerFirstMessageOnAPush() throws Exception {
        String email = email("fred");
        // Only the login's stored user id is used afterwards; the main screen it returns is not.
        login(email, account("fred" + email.hashCode(), email));
        String me = KnuzApp.getPreferences().getUserId();
        String[] gea = user("gea");
        // Opened directly with user_id and user_name extras, not from the chat list, for a
        // conversation with no messages yet.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("user_id", gea[3]).putExtra("user_name", gea[1])).setup().get();
        // Before any message exists, the empty-state view is visible.
        waitFor(() -> chat.findViewById(R.id.no_chat_message_textView).getVisibility() == View.VISIBLE);

        // Posted before the broadcast, so the fetch the push starts finds the message.
        post("chat", gea[4], "userId=" + me + "&message=hallo");
        chat.sendBroadcast(new Intent("nl.welnotro.pushnotification.DISPLAY_CHAT").putExtra("event", "chat")
                .putExtra("from", gea[3]).putExtra("alert", gea[1] + ": hallo")
                .putExtra("userId", gea[3]).putExtra("username", gea[1]));
        ListView messages = (ListView) chat.findViewById(R.id.chat_main_list_view);
        waitFor(() -> messages.getCount() == 1);
        assertEquals("hallo", text(row(messages, 0), R.id.chat_left_text_view));
        // After the first message arrives, the empty-state view is hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.no_chat_message_textView).getVisibility());
    }
}
