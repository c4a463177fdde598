/*
 * Exercises the app's GCM push handling end to end. push builds the broadcast the platform would
 * deliver and lets the app's receiver take it. It then builds and runs any intent service the
 * receiver started, since Robolectric only records started services. top sets the
 * ActivityManager's task list, which decides whether the app counts as in front: another app's
 * activity on top, an empty list or a non-interactive screen give a notification, and the app's
 * own activity on top gives a dialog on that screen. The tests then follow the notification's
 * PendingIntent or the dialog's buttons into the activities they start.
 */
package nl.welnotro;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.ListView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import nl.welnotro.config.KnuzApp;
import nl.welnotro.gcm.KnuzGCMIntentService;
import nl.welnotro.ui.activities.ChatActivity;
import nl.welnotro.ui.activities.LoginActivity;
import nl.welnotro.ui.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push in the background and a push in front. */
public class PushTest extends AppTest {

    @Test
    public void aPushInTheBackgroundIsANotificationThatOpensTheWinkAfterLogin() throws Exception {
        String email = email("fien");
        login(email, account("fien" + email.hashCode(), email));
        // A launcher activity on top means none of the app's screens is in front.
        top(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"));

        // Send errors and deleted messages end in the receiver.
        push(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR);
        push(GoogleCloudMessaging.MESSAGE_TYPE_DELETED);
        // push only runs a service when the receiver started one, so an empty queue shows neither
        // message type got past the receiver.
        assertNull(shadowOf(app()).getNextStartedService());

        // A null message type leaves message_type out; the rest are key/value pairs, and alert
        // becomes the ticker text.
        push(null, "event", "wink", "alert", "gijs knipoogt", "from", "7");
        // Every push notification here is read under this one id, so the wink without text below
        // is found at the same place.
        Notification notification = shadowOf(notifications()).getNotification(909090909);
        assertEquals("gijs knipoogt", notification.tickerText.toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Opening it logs in with the stored password and shows the wink on the messages.
        notification.contentIntent.send();
        // Sending the content intent only records the started activity; building LoginActivity
        // from that recorded intent is what runs it, and it logs in without input.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = started(login, MainActivity.class);
        assertEquals("gijs knipoogt", alert(R.string.push_notification_wink_alert_title));
        assertNotNull(main.get().findViewById(R.id.messages_listview));

        // Shown once: leaving the screen and coming back does not show it again.
        AlertDialog wink = ShadowAlertDialog.getLatestAlertDialog();
        press(AlertDialog.BUTTON_POSITIVE);
        main.pause().resume();
        // Compared by identity: had resuming shown the wink again, the latest dialog would be a
        // new object.
        assertTrue(wink == ShadowAlertDialog.getLatestAlertDialog());

        // A wink without text opens the main screen on the Dashboard.
        push(null, "event", "wink", "from", "7");
        shadowOf(notifications()).getNotification(909090909).contentIntent.send();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertNotNull(follow(again, MainActivity.class).findViewById(R.id.dashboard_listview));
    }

    @Test
    public void aPushWithNoTaskListedIsANotification() {
        // An empty task list leaves no top activity to compare with, and the push must still
        // become a notification.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        push(null, "event", "wink", "alert", "kees knipoogt", "from", "7");
        assertEquals("kees knipoogt", shadowOf(notifications()).getNotification(909090909).tickerText.toString());
    }

    @Test
    public void aPushInFrontShowsItsDialogOnTheOpenScreen() throws Exception {
        String email = email("hans"), otherEmail = email("ines");
        // account returns the password for the new account; the second account is the one who
        // sends the chats.
        String password = account("hans" + email.hashCode(), email);
        String otherName = "ines" + otherEmail.hashCode();
        String otherPassword = account(otherName, otherEmail);
        ActivityController<MainActivity> main = loggedIn(email, password);
        String me = KnuzApp.getPreferences().getUserId();
        // The app's own MainActivity on top puts it in front, so pushes become dialogs.
        top(new ComponentName(main.get(), MainActivity.class));

        // On the chat list: Close refreshes it.
        drawer(main.get(), 5);
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
        ListView chats = (ListView) main.get().findViewById(R.id.chat_message_listview);
        assertEquals(0, chats.getCount());
        // signIn yields the sender's user id in [0], and [1] is what post needs to act as that
        // user.
        String[] other = signIn(otherEmail, otherPassword);
        // The chat is stored on the server first, so the refresh after Close has a row to list;
        // the push only announces it.
        post("chat", other[1], "userId=" + me + "&message=hallo");
        chatPush(other[0], otherName);
        assertEquals(otherName + ": hallo", alert(R.string.push_notification_chat_message_alert_title));
        // Negative is Close: it dismisses the dialog and reloads the list, which then holds the
        // one chat.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        waitFor(() -> chats.getCount() == 1);

        // Read opens the chat with her.
        chatPush(other[0], otherName);
        alert(R.string.push_notification_chat_message_alert_title);
        // Positive is Read: it starts ChatActivity with the sender's id as user_id.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(other[0], open.getStringExtra("user_id"));
        main.pause();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        top(new ComponentName(chat, ChatActivity.class));

        // On the chat: a wink without text shows nothing; a message's Read opens the messages.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // An empty alert shows no dialog, checked by the latest dialog staying the very same
        // object.
        push(null, "event", "wink", "alert", "", "from", other[0]);
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());
        push(null, "event", "message", "alert", "<b>Nieuw bericht</b> van " + otherName, "from", other[0], "messageId", "1");
        // The alert's HTML tags are dropped from the dialog text.
        assertEquals("Nieuw bericht van " + otherName, alert(R.string.push_notification_message_alert_title));
        press(AlertDialog.BUTTON_POSITIVE);
        // Read on a message finishes the chat and starts MainActivity on its messages list.
        assertTrue(chat.isFinishing());
        MainActivity messages = follow(chat, MainActivity.class);
        assertNotNull(messages.findViewById(R.id.messages_listview));

        // With the screen off, a push is a notification.
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        chatPush(other[0], otherName);
        assertEquals(otherName + ": hallo", shadowOf(notifications()).getNotification(909090909).tickerText.toString());
    }

    /** Makes the given activity the device's top one: the app is in front when it is the app's. */
    private static void top(ComponentName activity) {
        // Only topActivity is filled, and each call replaces the whole task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private static void chatPush(String userId, String username) {
        push(null, "event", "chat", "alert", username + ": hallo", "from", userId, "userId", userId, "username", username);
    }

    /** Android hands the GCM broadcast to the app's receiver, then runs the service it started. */
    private static void push(String messageType, String... extras) {
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("nl.welnotro");
        if (messageType != null) {
            gcm.putExtra("message_type", messageType);
        }
        // Extras are read two at a time as key and value; an odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            gcm.putExtra(extras[i], extras[i + 1]);
        }
        app().sendBroadcast(gcm);
        // An always-true waitFor lets queued work, such as delivering the broadcast, run before
        // the service queue is read.
        waitFor(() -> true);
        Intent service = shadowOf(app()).getNextStartedService();
        if (service != null) {
            // The service is built from the recorded intent, and handleIntent runs its work on
            // this thread.
            Robolectric.buildIntentService(KnuzGCMIntentService.class, service).create().handleIntent();
            // Again lets work the service queued run before the caller asserts.
            waitFor(() -> true);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
