/*
 * Drives the search screens against the server through AppTest's helpers. Users are made with
 * server form fields such as geslacht and woonplaats. The searcher logs in and opens search from
 * the drawer, and results waits for MainActivity to start SearchResultActivity and then starts it.
 * The random tag keeps each test's users apart in shared search results. The map test finds
 * markers as Button views by walking the map container, and a location fix must arrive before any
 * marker appears.
 */
package nl.welnotro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import nl.welnotro.net.pojo.SearchProfileUser;
import nl.welnotro.ui.activities.KnuzUserProfileActivity;
import nl.welnotro.ui.activities.MainActivity;
import nl.welnotro.ui.activities.SearchResultActivity;
import nl.welnotro.ui.adapters.MapMarkerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search by criteria and by nickname, the results list, and the map. */
public class SearchTest extends AppTest {

    /** A man seeking women of 20 to 40, the search the form starts from. */
    private static final String SEEKER = "geslacht=1&lookingfor=2&lowerage=20&higherage=40";

    @Test
    public void criteriaSearchListsPagesWithoutMeAndOpensAProfile() throws Exception {
        // The city carries the run's tag, so a search on it finds only the users made here.
        String tag = tag(), city = "Zoekstad" + tag;
        List<String[]> women = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // user returns an array whose [1] is the nickname and [3] the id the profile screen
            // receives.
            women.add(user("z" + i + tag, "geslacht=2&lookingfor=1&land=147&woonplaats=" + city));
        }
        String email = email("zoeker");
        // The searcher lives in the same city and matches, so the list must leave them out.
        MainActivity main = login(email, account("zoeker" + tag, email, "geslacht=1&lookingfor=3&land=147&woonplaats=" + city));
        // Drawer item 2 opens the criteria form.
        drawer(main, 2);

        // No ages chosen: the validator's alert, no search.
        click(main, R.id.search_criteria_search_request_btn);
        assertEquals(main.getString(R.string.register_alert_message_age_range_empty), alert(R.string.register_alert_title_age_range));
        press(AlertDialog.BUTTON_POSITIVE);
        // No started activity shows no search was sent.
        assertNull(shadowOf(main).getNextStartedActivity());

        select(main, R.id.search_criteria_aged_from_spinner, 1);
        select(main, R.id.search_criteria_aged_to_spinner, 83);
        type(main, R.id.search_criteria_places_et, city);
        click(main, R.id.search_criteria_search_request_btn);
        SearchResultActivity results = results(main).get();

        // The first page less the searcher, then the next page as the list scrolls to its end.
        ListView list = (ListView) results.findViewById(R.id.search_result_listview);
        // 19 is a first page of 20 less the searcher; rows come newest first, row i being user 23
        // - i.
        waitFor(() -> list.getCount() == 19);
        for (int i = 0; i < 19; i++) {
            assertEquals(women.get(23 - i)[1], text(row(list, i), R.id.search_textview_nickname));
        }
        // Selecting the last row reaches the end of the list, which loads the next page; its 5
        // users make 24, and the footer progress bar hides.
        list.setSelection(18);
        waitFor(() -> list.getCount() == 24);
        assertEquals(women.get(0)[1], text(row(list, 23), R.id.search_textview_nickname));
        assertEquals(View.GONE, results.findViewById(R.id.list_view_bottom_progressbar_view).getVisibility());

        // Row 2 holds user 21 by the same newest-first order.
        list.performItemClick(row(list, 2), 2, 2);
        Intent profile = shadowOf(results).getNextStartedActivity();
        assertEquals(KnuzUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(women.get(21)[3], profile.getStringExtra("user_id"));

        // The list's view made again (the fragment detached and attached) lists each user once.
        FragmentManager fragments = results.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.main_content_frame);
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
        // Rebuilding the fragment's view must not add the users to the adapter again, so the count
        // stays 24.
        assertEquals(24, ((ListView) results.findViewById(R.id.search_result_listview)).getCount());
    }

    @Test
    public void nicknameSearchListsTheMatchingUsersAndANewSearchItsOwn() throws Exception {
        String tag = tag();
        String roos = user(tag + "roos", "geslacht=2")[1];
        // Two nicknames start with the tag plus ro, one of them a man's; the third does not match.
        String rozemarijn = user(tag + "rozemarijn", "geslacht=1")[1];
        String lisa = user(tag + "lisa", "geslacht=2")[1];
        String email = email("zoeker");
        MainActivity main = login(email, account("zoeker" + tag, email, SEEKER));
        drawer(main, 2);

        // The ages come from the stored search; Done on the nickname field searches that name only,
        // so the man among them is listed too though the form seeks women.
        EditText nickname = (EditText) main.findViewById(R.id.search_criteria_psedu_name_et);
        nickname.setText(tag + "ro");
        // IME_ACTION_DONE on this field starts the search, with no button needed.
        nickname.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ActivityController<SearchResultActivity> results = results(main);
        ListView list = (ListView) results.get().findViewById(R.id.search_result_listview);
        waitFor(() -> list.getCount() == 2);
        // The later-made match is listed first.
        assertEquals(rozemarijn, text(row(list, 0), R.id.search_textview_nickname));
        assertEquals(roos, text(row(list, 1), R.id.search_textview_nickname));

        // A new search reaches the open results screen: its own results show.
        nickname.setText(tag + "lisa");
        nickname.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The second search's intent goes to the already open results activity through newIntent;
        // it must replace the list rather than add to it.
        results.newIntent(shadowOf(main).getNextStartedActivity());
        // An always-true waitFor lets the reload the new intent started finish.
        waitFor(() -> true);
        ListView newList = (ListView) results.get().findViewById(R.id.search_result_listview);
        assertEquals(1, newList.getCount());
        assertEquals(lisa, text(row(newList, 0), R.id.search_textview_nickname));
    }

    @Test
    public void mapShowsTheUsersWithinTheDistanceOnceTheLocationIsKnown() throws Exception {
        String tag = tag();
        String[] near = user(tag + "dichtbij", "geslacht=2");
        String[] town = user(tag + "stad", "geslacht=2");
        String[] far = user(tag + "ver", "geslacht=2");
        // Locations are posted as each user; the first two lie about 11 km apart, and the third
        // well over half a degree further north and east.
        post("updatelocation", near[4], "lat=52.40&lon=4.90");
        post("updatelocation", town[4], "lat=52.50&lon=4.90");
        post("updatelocation", far[4], "lat=53.20&lon=5.80");
        String email = email("zoeker");
        MainActivity main = login(email, account("zoeker" + tag, email, SEEKER));
        drawer(main, 2);
        // Searching by the tag alone finds exactly these three users.
        type(main, R.id.search_criteria_psedu_name_et, tag);
        click(main, R.id.search_criteria_search_request_btn);
        ActivityController<SearchResultActivity> controller = results(main);
        SearchResultActivity results = controller.get();
        waitFor(() -> ((ListView) results.findViewById(R.id.search_result_listview)).getCount() == 3);

        // No location known yet: the screen's own alert.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The right tab opens the map; with no location yet, the screen shows its timeout alert.
        click(results, R.id.right_tab_button_layout);
        assertEquals(results.getString(R.string.search_profile_timeout_alert_message), alert(R.string.search_profile_timeout_alert_tilte));
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        // Only that one: the distance spinner's first layout is no choice of the user's.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        press(AlertDialog.BUTTON_POSITIVE);

        // Android hands the app's location listener a fix: the users within 20 km become markers.
        fixInAmsterdam();
        waitFor(() -> markers(results).size() == 2);
        // Markers are labelled with user ids, nearest first.
        assertEquals(near[3], markers(results).get(0).getText().toString());
        assertEquals(town[3], markers(results).get(1).getText().toString());

        // The distance spinner's second entry leaves only the nearest user.
        select(results, R.id.on_location_distance_spinner, 1);
        waitFor(() -> markers(results).size() == 1);
        markers(results).get(0).performClick();
        // Clicking a marker fills the profile panel with that user's nickname.
        assertEquals(near[1], text(results, R.id.search_profile_textview_nickname));
        ViewGroup surface = (ViewGroup) ((ViewGroup) results.findViewById(R.id.mapContainer)).getChildAt(0);
        // The last child of the map container's first child is clicked, and it opens the selected
        // user's profile.
        surface.getChildAt(surface.getChildCount() - 1).performClick();
        Intent profile = shadowOf(results).getNextStartedActivity();
        assertEquals(KnuzUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(near[3], profile.getStringExtra("user_id"));

        // The one info window, filled for a user with a photo and then for one without.
        SearchProfileUser pictured = new SearchProfileUser("1");
        pictured.image1 = "android.resource://nl.welnotro/" + R.drawable.ic_female;
        // One adapter hands out the same info window for every marker, so filling it for the user
        // without image1 must clear the photo set for the first.
        MapMarkerAdapter windows = new MapMarkerAdapter(results, Arrays.asList(pictured, new SearchProfileUser("2")));
        ImageView photo = (ImageView) windows.getInfoWindow(new Marker("1")).findViewById(R.id.search_profile_user_imageview);
        waitFor(() -> drawn(photo));
        windows.getInfoWindow(new Marker("2"));
        waitFor(() -> true);
        assertNull(photo.getDrawable());
        controller.pause();
    }

    /** Waits for the results screen the search opens, and starts it as Android would. */
    private static ActivityController<SearchResultActivity> results(MainActivity main) {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return started(main, SearchResultActivity.class);
    }

    /** The marker buttons on the stand-in map. */
    private static List<Button> markers(SearchResultActivity results) {
        List<Button> buttons = new ArrayList<>();
        collect(results.findViewById(R.id.mapContainer), buttons);
        return buttons;
    }

    /**
     * Depth-first in child order, so the marker order checked above follows layout order.
     */
    private static void collect(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    private static String tag() {
        // Keeps only the letters a to f of a random UUID, so tags hold no digits and stay six
        // letters long.
        return UUID.randomUUID().toString().replaceAll("[^a-f]", "").substring(0, 6);
    }
}
