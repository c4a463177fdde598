/*
 * Robolectric tests of MainActivity and the screens opened from it. They cover drawer navigation
 * and titles, the dashboard's empty and filled lists, the own profile and another user's profile,
 * the photo gallery and viewer, visit statistics, and list rows reused by the adapters. Most tests
 * create other users through signIn and post against the shared server before logging in, so the
 * dashboard lists them newest first. openNewest, frames, upload and the small view getters make up
 * the shared steps. One test points the app at a server of its own through a system property and
 * restores the shared one afterwards.
 */
package nl.welnotro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import nl.welnotro.config.Constants;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.activities.KnuzUserPhotoGalleryActivity;
import nl.welnotro.ui.activities.KnuzUserProfileActivity;
import nl.welnotro.ui.activities.KnuzUserProfileStatisticsActivity;
import nl.welnotro.ui.activities.MainActivity;
import nl.welnotro.ui.activities.PhotoViewerActivity;
import nl.welnotro.ui.activities.UserProfileEditActivity;
import nl.welnotro.ui.adapters.DashboardAdapter;
import nl.welnotro.ui.adapters.FavoritesAdapter;
import nl.welnotro.ui.adapters.StatisticsAdapter;
import nl.welnotro.ui.profile.ChatUserListFragment;
import nl.welnotro.ui.profile.DashboardFragment;
import nl.welnotro.ui.profile.FavoriteUsersFragment;
import nl.welnotro.ui.profile.MessagesFragment;
import nl.welnotro.ui.profile.SearchCriteriaFragment;
import nl.welnotro.ui.profile.UserProfileFragment;
import nl.welnotro.ui.views.CustomProgressDialog;
import stub.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer, dashboard, own profile, another user's profile, gallery, photo viewer, statistics. */
public class MainScreenTest extends AppTest {

    @Test
    public void drawerOpensEachScreenAndKeepsItsTitle() throws Exception {
        String email = email("dora");
        // Math.abs keeps the minus sign of a negative hash out of the nickname.
        String nick = "dora" + Math.abs(email.hashCode());
        MainActivity main = login(email, account(nick, email));
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer_list);
        // populateItems creates the drawer rows so they can be clicked by position.
        shadowOf(drawer).populateItems();
        // Drawer positions 0 to 5 map, in this order, to these fragments.
        Class<?>[] screens = {UserProfileFragment.class, DashboardFragment.class, SearchCriteriaFragment.class,
                MessagesFragment.class, FavoriteUsersFragment.class, ChatUserListFragment.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(drawer).performItemClick(i);
            // Idling the main looper lets the fragment transaction commit before
            // main_content_frame is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens[i].isInstance(screen(main)));
        }
        // The open drawer shows the app's name; once closed, the chosen screen's title.
        shadowOf(main).clickMenuItem(android.R.id.home);
        // The title changes only after the drawer animation ends, so the test lets it run frame by
        // frame.
        frames(main);
        assertEquals(main.getString(R.string.app_name), title(main));
        shadowOf(drawer).performItemClick(2);
        frames(main);
        // Position 2's title comes from the same Constants.drawerMenuItems entry the drawer uses.
        assertEquals(main.getString(Constants.drawerMenuItems[2]), title(main));
        // Back from any drawer screen lands on DashboardFragment, titled Dashboard.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof DashboardFragment);
        assertEquals("Dashboard", title(main));

        // This broadcast matches what a chat push delivers: a message event with its alert text.
        main.sendBroadcast(new Intent("nl.welnotro.pushnotification.DISPLAY_CHAT").putExtra("event", "message").putExtra("alert", "Nieuw bericht"));
        alert(R.string.push_notification_message_alert_title);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen(main) instanceof MessagesFragment);
        // The first back returns to the dashboard, and the second finishes the activity.
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void dashboardListsNewAndOnlineUsersAndOpensTheirProfile() throws Exception {
        // A new server on a free port means the dashboard sees only this test's users. The system
        // property directs the app to it, and finally restores the shared server.
        StandInServer shared = server;
        server = StandInServer.start(0);
        System.setProperty("knuz.server", server.baseUrl());
        try {
            String email = email("emma");
            MainActivity main = login(email, account("emma", email));
            ListView list = (ListView) main.findViewById(R.id.dashboard_listview);
            TextView none = (TextView) main.findViewById(R.id.common_textview_no_user_text);
            // With no other users, the empty-list text shows and is not blank.
            waitFor(() -> none.getVisibility() == View.VISIBLE);
            assertTrue(none.getText().length() > 0);

            String other = email("finn");
            signIn(other, account("finn", other));
            // The right tab reloads the list, which now holds finn, so the empty text is hidden.
            click(main, R.id.right_tab_button_layout);
            waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 1);
            assertEquals(View.GONE, none.getVisibility());
            shadowOf(list).populateItems();
            assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.dashboard_textview_nickname)).getText().toString().contains("finn"));
            shadowOf(list).performItemClick(0);
            KnuzUserProfileActivity profile = follow(main, KnuzUserProfileActivity.class);
            waitFor(() -> "finn".equals(text(profile, R.id.profile_textview_nickname)));

            // Back on the dashboard, the tab already shown does not load again.
            main.findViewById(R.id.right_tab_button_layout).performClick();
            assertFalse(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop();
            server = shared;
        }
    }

    @Test
    public void ownProfileShowsItsFieldsAndEntries() throws Exception {
        String email = email("gijs");
        String nick = "gijs" + Math.abs(email.hashCode());
        MainActivity main = login(email, account(nick, email));
        // Drawer item 0 opens the own profile.
        drawer(main, 0);
        waitFor(() -> nick.equals(text(main, R.id.profile_textview_nickname)));
        // The city line uses the city the account was made with, and the live-in line stays
        // hidden.
        assertEquals("City: Utrecht", text(main, R.id.profile_textview_city));
        assertEquals(View.GONE, main.findViewById(R.id.profile_textview_live_in).getVisibility());

        String id = nl.welnotro.config.KnuzApp.getPreferences().getUserId();
        click(main, R.id.profile_button_view_photo);
        // The gallery is opened for the logged-in user's own id.
        assertEquals(id, shadowOf(main).getNextStartedActivity().getStringExtra("user_id"));
        click(main, R.id.profile_button_view_statistic);
        assertEquals(KnuzUserProfileStatisticsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.user_profile_menu_item_edit);
        assertEquals(UserProfileEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.menu_item_logout));
    }

    @Test
    public void anotherUsersProfileShowsItsFieldsAdditionalInfoAndMenu() throws Exception {
        String gone = email("jan");
        // signIn returns an array whose index 1 is the session id.
        String goneSid = signIn(gone, account("jan", gone))[1];
        String hers = email("hanna");
        // The hobbies value is set on the server before anyone views the profile.
        post("updateprofile", signIn(hers, account("hanna", hers))[1], "hobbies=Zeilen");
        String email = email("ids");
        MainActivity main = login(email, account("ids", email));

        // hanna was made last, so she is row 0 of the dashboard.
        KnuzUserProfileActivity profile = openNewest(main, "hanna");
        assertEquals("City: Utrecht", text(profile, R.id.profile_textview_city));
        assertEquals(View.GONE, profile.findViewById(R.id.profile_textview_live_in).getVisibility());
        ViewGroup hobbies = (ViewGroup) profile.findViewById(R.id.profile_additionalinfoview_hobbies);
        assertEquals(View.VISIBLE, hobbies.getVisibility());
        View value = hobbies.findViewById(R.id.view_additional_info_textview_value);
        assertEquals("Zeilen", ((TextView) value).getText().toString());
        // Shown in full at first; a tap on its title collapses it, a second expands it.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, value.getLayoutParams().height);
        hobbies.findViewById(R.id.view_additional_info_textview_title).performClick();
        assertEquals(0, value.getLayoutParams().height);
        hobbies.findViewById(R.id.view_additional_info_textview_title).performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, value.getLayoutParams().height);
        assertNotNull(shadowOf(profile).getOptionsMenu().findItem(R.id.user_action_send_wink));
        // Another user's profile offers a wink and has no edit item.
        assertNull(shadowOf(profile).getOptionsMenu().findItem(R.id.user_profile_menu_item_edit));

        // A user who has left since the list was shown: the server's message.
        post("remove_account", goneSid, "");
        // Row 1 is jan, who was made before hanna and has just removed his account.
        shadowOf((ListView) main.findViewById(R.id.dashboard_listview)).performItemClick(1);
        follow(main, KnuzUserProfileActivity.class);
        // The server's error text is shown inside the server-error alert.
        assertTrue(alert(R.string.common_alert_title_server_error).contains("bestaat niet"));
        // No progress dialog may remain showing after the error.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof CustomProgressDialog && d.isShowing());
        }
    }

    @Test
    public void galleryShowsTheUploadedPhotoAndTheViewerLoadsIt() throws Exception {
        String hers = email("kim");
        // The photo goes into slot 2, which leaves slot 1 empty.
        upload(signIn(hers, account("kim", hers))[1], "2");
        String email = email("lars");
        MainActivity main = login(email, account("lars", email));

        KnuzUserProfileActivity profile = openNewest(main, "kim");
        click(profile, R.id.profile_button_view_photo);
        KnuzUserPhotoGalleryActivity gallery = follow(profile, KnuzUserPhotoGalleryActivity.class);
        ImageView second = (ImageView) gallery.findViewById(R.id.user_profile_photo_image2);
        waitFor(() -> drawn(second));
        // An empty slot is not clickable.
        assertFalse(gallery.findViewById(R.id.user_profile_photo_image1).isClickable());

        click(gallery, R.id.user_profile_photo_image1);
        // Tapping the empty slot starts nothing.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        click(gallery, R.id.user_profile_photo_image2);
        Intent open = shadowOf(gallery).peekNextStartedActivity();
        assertTrue(open.getStringExtra("user_photos_image_url").startsWith(server.baseUrl() + "images/u"));
        PhotoViewerActivity viewer = follow(gallery, PhotoViewerActivity.class);
        ImageView photo = (ImageView) viewer.findViewById(R.id.large_user_photo_imageview);
        waitFor(() -> drawn(photo));
        // A created-from resource id of -1 means the viewer shows a downloaded bitmap rather than
        // a placeholder resource.
        assertEquals(-1, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void statisticsListTheVisitorsAndOpenTheirProfile() throws Exception {
        String hers = email("mila");
        // mila is made before nina logs in, so she is the newest user nina sees.
        account("mila", hers);
        String email = email("nina");
        String nick = "nina" + Math.abs(email.hashCode());
        MainActivity main = login(email, account(nick, email));

        drawer(main, 0);
        waitFor(() -> nick.equals(text(main, R.id.profile_textview_nickname)));
        click(main, R.id.profile_button_view_statistic);
        // Left before the answer: back on the screen, the list is asked for again.
        ActivityController<KnuzUserProfileStatisticsActivity> screen = Robolectric.buildActivity(
                KnuzUserProfileStatisticsActivity.class, shadowOf(main).getNextStartedActivity()).create().start().resume();
        // Pausing before the answer and resuming makes the screen ask again. With no visitors yet,
        // it shows the empty text.
        KnuzUserProfileStatisticsActivity mine = screen.pause().resume().visible().get();
        waitFor(() -> mine.findViewById(R.id.common_textview_no_user_text).getVisibility() == View.VISIBLE);
        assertEquals(mine.getString(R.string.statistics_no_user_textview), text(mine, R.id.common_textview_no_user_text));

        // Drawer item 1 is the dashboard, where mila is listed.
        drawer(main, 1);
        KnuzUserProfileActivity profile = openNewest(main, "mila");
        click(profile, R.id.profile_button_view_statistic);
        KnuzUserProfileStatisticsActivity stats = follow(profile, KnuzUserProfileStatisticsActivity.class);
        ListView visitors = (ListView) stats.findViewById(R.id.blocked_user_profile_listview);
        waitFor(() -> visitors.getCount() == 1);
        shadowOf(visitors).populateItems();
        // nina's visit to mila's profile gives one row, shown with a leading space and a count of
        // 1.
        assertEquals(" " + nick, ((TextView) visitors.getChildAt(0).findViewById(R.id.user_statistic_item_textview_nickname)).getText().toString());
        assertEquals("Visits: 1", ((TextView) visitors.getChildAt(0).findViewById(R.id.user_statistic_item_textview_number)).getText().toString());
        // Tapping a visitor opens that visitor's profile.
        shadowOf(visitors).performItemClick(0);
        KnuzUserProfileActivity back = follow(stats, KnuzUserProfileActivity.class);
        waitFor(() -> nick.equals(text(back, R.id.profile_textview_nickname)));
    }

    @Test
    public void aRecycledRowShowsItsOwnUserOnly() {
        // The second user has an empty nickname and a blank age, so any leftover text from the
        // first row would show.
        User first = new User(), blank = new User();
        first.nickName = "anna";
        first.age = "30";
        first.lastVisit = "2024-07-05 10:00:00";
        blank.nickName = "";
        blank.age = " ";
        blank.lastVisit = "2024-07-05";
        List<User> users = Arrays.asList(first, blank);
        Context app = RuntimeEnvironment.getApplication();

        DashboardAdapter dashboard = new DashboardAdapter(app, users);
        // Row 0's view is passed back as the convertView for row 1. An empty nickname shows that
        // nothing of anna carried over.
        assertEquals("", text(dashboard.getView(1, dashboard.getView(0, null, null), null), R.id.dashboard_textview_nickname));
        FavoritesAdapter favorites = new FavoritesAdapter(app, users, false);
        View row = favorites.getView(1, favorites.getView(0, null, null), null);
        // Nickname and age joined are empty, so the reused row holds neither of anna's values.
        assertEquals("", text(row, R.id.dashboard_textview_nickname) + text(row, R.id.dashboard_textview_age));
        // A last visit without its time shows its date.
        StatisticsAdapter statistics = new StatisticsAdapter(app, users);
        row = statistics.getView(1, statistics.getView(0, null, null), null);
        assertEquals("", text(row, R.id.user_statistic_item_textview_nickname));
        assertEquals("Last visit: 2024-07-05", text(row, R.id.user_statistic_item_textview_last_visit));
    }

    /** Lets the drawer slide to its end, frame by frame, as the screen draws it. */
    private static void frames(Activity activity) {
        // The canvas is 480x800. Forty steps of 16 ms, each followed by a draw of the decor view,
        // move the looper's clock about 640 ms forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Opens the profile of the newest user on the dashboard, whose nickname it checks. */
    private static KnuzUserProfileActivity openNewest(MainActivity main, String nick) {
        // Idling first lets the dashboard start its load before the test waits on the list count.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.dashboard_listview);
        waitFor(() -> list.getCount() > 0);
        // populateItems creates the rows so row 0 can be clicked.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        KnuzUserProfileActivity profile = follow(main, KnuzUserProfileActivity.class);
        waitFor(() -> nick.equals(text(profile, R.id.profile_textview_nickname)));
        return profile;
    }

    private static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
    }

    private static String title(MainActivity main) {
        // String.valueOf turns a null title into the text "null".
        return String.valueOf(main.getSupportActionBar().getTitle());
    }

    /** Uploads a small PNG into a photo slot, as the photo manager's multipart request does. */
    private static void upload(String sessionId, String slot) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 PNG is made with ImageIO on the JVM, without Android's Bitmap.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // The multipart body uses the boundary knuz. Its parts are i for the slot, sessionid, and
        // f for the PNG file, in that order.
        String part = "--knuz\r\nContent-Disposition: form-data; name=\"";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write((part + "i\"\r\n\r\n" + slot + "\r\n" + part + "sessionid\"\r\n\r\n" + sessionId + "\r\n"
                + part + "f\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        png.writeTo(body);
        body.write("\r\n--knuz--\r\n".getBytes(StandardCharsets.UTF_8));
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "webservices_v2.php?action=uploadimage").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=knuz");
        post.getOutputStream().write(body.toByteArray());
        // The upload counts only if the server's answer contains success.
        assertTrue(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("success"));
    }
}
