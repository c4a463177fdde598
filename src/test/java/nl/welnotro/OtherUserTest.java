/*
 * Tests the actions one user takes on another's profile: wink, favorite, block, unblock and
 * report. Each is a menu item confirmed in a dialog, and the test checks that the resulting alert
 * names the other user. profile() finds the nickname in the dashboard list and taps it, and
 * loaded() waits until the menu shows block or unblock, which marks the profile as loaded. To
 * force the paths where the server refuses, the test changes server state directly with post() and
 * the app's own session id. Reports are checked against what the test server stored.
 */
package nl.welnotro;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.Map;

import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.activities.KnuzUserProfileActivity;
import nl.welnotro.ui.activities.MainActivity;
import nl.welnotro.ui.activities.ReportUserActivity;
import nl.welnotro.ui.activities.UserProfileEditActivity;
import nl.welnotro.ui.views.CustomButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wink, add favorite, favorites list and removal, block and unblock, blocked list, report. */
public class OtherUserTest extends AppTest {

    @Test
    public void winkAndFavoriteFromTheProfileThenRemoveTheFavoriteFromTheList() throws Exception {
        // Only the nickname is kept. Eva's id is read later from the profile intent.
        String eva = user("eva")[1];
        String[] me = user("me");
        MainActivity main = login(me[0], me[2]);
        KnuzUserProfileActivity profile = profile(main, eva);

        // A wink first asks for confirmation, then shows a result alert.
        shadowOf(profile).clickMenuItem(R.id.user_action_send_wink);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(alert(R.string.user_profile_send_wink_alert_title_success).contains(eva));
        press(AlertDialog.BUTTON_POSITIVE);

        // Adding the same favorite twice gives success and then failure, so the loop pairs each
        // tap with the title expected for it.
        for (int title : new int[] {R.string.user_profile_favorite_alert_title_success, R.string.user_profile_favorite_alert_title_failure}) {
            shadowOf(profile).clickMenuItem(R.id.user_action_add_favorite);
            press(AlertDialog.BUTTON_POSITIVE);
            assertTrue(alert(title).contains(eva));
            press(AlertDialog.BUTTON_POSITIVE);
        }

        // Drawer item 4 is the favorites list. The wait ends once its adapter is set.
        ListView favorites = (ListView) drawer(main, 4, R.id.favorite_user_profile_listview);
        assertEquals(1, favorites.getAdapter().getCount());
        // Tapping the row starts a profile with a user_id extra. That extra matches the id eva's
        // profile was opened with.
        favorites.performItemClick(favorites.getChildAt(0), 0, 0);
        String evaId = shadowOf(main).getNextStartedActivity().getStringExtra("user_id");
        assertEquals(profile.getIntent().getStringExtra("user_id"), evaId);

        // Removed on another device first: the server refuses and the row stays.
        shadowOf(main).clickMenuItem(R.id.delete_favorite_user_item);
        // favoriteaction=0 removes the favorite on the server with the app's own session, so the
        // app's own delete request is then refused.
        post("favorite", KnuzApp.getPreferences().getSessionId(), "favoriteuserid=" + evaId + "&favoriteaction=0");
        deleteFirstRow(favorites);
        assertTrue(alert(R.string.favorite_user_list_remove_alert_title_failure).contains(eva));
        press(AlertDialog.BUTTON_POSITIVE);
        // The refused delete leaves the row in the list.
        assertEquals(1, favorites.getAdapter().getCount());

        // favoriteaction=1 adds the favorite back, so the next delete succeeds and the row goes.
        post("favorite", KnuzApp.getPreferences().getSessionId(), "favoriteuserid=" + evaId + "&favoriteaction=1");
        deleteFirstRow(favorites);
        assertTrue(alert(R.string.favorite_user_list_remove_alert_title_success).contains(eva));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, favorites.getAdapter().getCount());
    }

    @Test
    public void blockFromTheProfileThenUnblockFromTheBlockedList() throws Exception {
        String gijs = user("gijs")[1];
        String[] me = user("me");
        MainActivity main = login(me[0], me[2]);
        KnuzUserProfileActivity profile = profile(main, gijs);

        // Before blocking, the menu offers block but not unblock.
        assertNull(shadowOf(profile).getOptionsMenu().findItem(R.id.user_action_unblock));
        shadowOf(profile).clickMenuItem(R.id.user_action_block);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(alert(R.string.user_profile_blocked_alert_title_success).contains(gijs));
        press(AlertDialog.BUTTON_POSITIVE);
        // After blocking, the menu swaps to unblock. That happens asynchronously, hence the wait.
        waitFor(() -> shadowOf(profile).getOptionsMenu().findItem(R.id.user_action_unblock) != null);
        assertNull(shadowOf(profile).getOptionsMenu().findItem(R.id.user_action_block));

        // A wink to a blocked user is refused.
        shadowOf(profile).clickMenuItem(R.id.user_action_send_wink);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(alert(R.string.user_profile_send_wink_alert_title_failure).contains(gijs));
        press(AlertDialog.BUTTON_POSITIVE);

        // Drawer item 0 is the user's own profile, whose menu leads to the edit screen.
        drawer(main, 0, R.id.profile_textview_nickname);
        shadowOf(main).clickMenuItem(R.id.user_profile_menu_item_edit);
        UserProfileEditActivity edit = follow(main, UserProfileEditActivity.class);
        // The block-profile entry shows the blocked list inside the edit screen.
        click(edit, R.id.user_profile_edit_ll_block_profile);
        ListView blocked = (ListView) edit.findViewById(R.id.blocked_user_profile_listview);
        waitFor(() -> blocked.getAdapter() != null);
        assertEquals(gijs, ((User) blocked.getAdapter().getItem(0)).nickName);
        shadowOf(blocked).populateItems();
        blocked.performItemClick(blocked.getChildAt(0), 0, 0);
        // Tapping the blocked user opens the same profile again, this time offering unblock.
        KnuzUserProfileActivity again = loaded(follow(edit, KnuzUserProfileActivity.class));

        shadowOf(again).clickMenuItem(R.id.user_action_unblock);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(alert(R.string.user_profile_unblocked_alert_title_success).contains(gijs));
        press(AlertDialog.BUTTON_POSITIVE);
        // Unblocking swaps the menu back to block.
        waitFor(() -> shadowOf(again).getOptionsMenu().findItem(R.id.user_action_block) != null);
    }

    @Test
    public void reportNeedsAReasonAndReachesTheServer() throws Exception {
        String hein = user("hein")[1];
        String[] me = user("me");
        MainActivity main = login(me[0], me[2]);
        KnuzUserProfileActivity profile = profile(main, hein);

        shadowOf(profile).clickMenuItem(R.id.user_action_report_abuse);
        ReportUserActivity report = follow(profile, ReportUserActivity.class);
        View submit = report.findViewById(R.id.report_abuse_btn_submit);
        waitFor(() -> true); // the spinner reports its hint, id 0, once laid out
        // Submit stays disabled until a reason is picked.
        assertFalse(submit.isEnabled());
        ((Spinner) report.findViewById(R.id.report_abuse_selector_spinner)).setSelection(2);
        waitFor(submit::isEnabled);
        type(report, R.id.report_abuse_optional_et_msg, "Asks for money");
        click(report, R.id.report_abuse_btn_submit);
        assertTrue(alert(R.string.report_abuse_alert_title_sucess).contains(hein));
        press(AlertDialog.BUTTON_POSITIVE);
        // Dismissing the success alert finishes the report screen.
        assertTrue(report.isFinishing());

        // The last report the server kept carries the reported id, the reason, the message and the
        // reporter's login name.
        Map<String, String> kept = server.abuseReports().get(server.abuseReports().size() - 1);
        assertEquals(profile.getIntent().getStringExtra("user_id"), kept.get("abuse_userid"));
        assertEquals("2", kept.get("reason"));
        assertEquals("Asks for money", kept.get("message"));
        assertEquals(me[0], kept.get("emailid"));
    }

    /** Opens the user's profile from the dashboard's list of new users, as a tap does, and waits for it to load. */
    private static KnuzUserProfileActivity profile(MainActivity main, String nickname) {
        ListView users = (ListView) main.findViewById(R.id.dashboard_listview);
        // The dashboard list loads asynchronously. The wait polls until the nickname shows up,
        // with row() returning -1 until then.
        waitFor(() -> row(users.getAdapter(), nickname) >= 0);
        shadowOf(users).populateItems();
        int row = row(users.getAdapter(), nickname);
        // The view, position and id passed to performItemClick are all taken from the same row.
        users.performItemClick(users.getChildAt(row), row, row);
        return loaded(follow(main, KnuzUserProfileActivity.class));
    }

    private static KnuzUserProfileActivity loaded(KnuzUserProfileActivity profile) {
        waitFor(() -> shadowOf(profile).getOptionsMenu() != null && (shadowOf(profile).getOptionsMenu().findItem(R.id.user_action_block) != null
                || shadowOf(profile).getOptionsMenu().findItem(R.id.user_action_unblock) != null));
        return profile;
    }

    private static int row(Adapter adapter, String nickname) {
        // A null adapter counts as not found, so waits can poll before the list is set.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Every adapter item is cast to User, so this only suits lists of users.
            if (nickname.equals(((User) adapter.getItem(i)).nickName)) {
                return i;
            }
        }
        return -1;
    }

    /** Picks a drawer item and waits for a view of its screen. */
    private static View drawer(MainActivity main, int item, int viewId) {
        drawer(main, item);
        // A ListView must also have its adapter set, while any other view only needs to exist.
        waitFor(() -> main.findViewById(viewId) != null && (!(main.findViewById(viewId) instanceof ListView)
                || ((ListView) main.findViewById(viewId)).getAdapter() != null));
        return main.findViewById(viewId);
    }

    /** Taps the first row's delete button and confirms. */
    private static void deleteFirstRow(ListView list) {
        shadowOf(list).populateItems();
        // The first row must contain a visible CustomButton, otherwise the assertion fails.
        View button = deleteButton((ViewGroup) list.getChildAt(0));
        assertNotNull(button);
        button.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static View deleteButton(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // The search is depth-first in child order and returns the first visible CustomButton.
            // It returns null when a row has none.
            View found = child instanceof CustomButton && child.getVisibility() == View.VISIBLE ? child
                    : child instanceof ViewGroup ? deleteButton((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
