/*
 * Base class for Robolectric tests that drive the app's screens against a StandInServer and also
 * act as other users over plain HTTP. Before each test it grants INTERNET, installs
 * CryptoProvider, starts the server if the static field is still empty, points the app at it
 * through the knuz.server property and clears the stored preferences. The helpers wait on the main
 * looper for answers, drive views, alerts and started activities, and create or log in accounts by
 * posting forms straight to webservices_v2.php actions.
 */
package nl.welnotro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import nl.welnotro.config.KnuzApp;
import nl.welnotro.ui.activities.LoginActivity;
import nl.welnotro.ui.activities.MainActivity;
import stub.crypto.CryptoProvider;
import stub.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against the stand-in server, started once per sandbox, with the
 * host's "Crypto" provider installed and the stored session cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the first test starts the server and every later test reuses it; nothing shown
     * here stops it.
     */
    protected static StandInServer server;

    /** The registration fields of a man from Utrecht seeking women, the users the tests make unless they say. */
    private static final String MAN = "geslacht=1&lookingfor=2&land=147&woonplaats=Utrecht";

    @Before
    public void startServer() throws IOException {
        // Granted at install, as the manifest asks; Picasso, which loads the photos, checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        CryptoProvider.install();
        if (server == null) {
            server = StandInServer.start(0);
        }
        // Set before every test, so a test that points knuz.server elsewhere and fails before
        // restoring it does not affect the next one.
        System.setProperty("knuz.server", server.baseUrl());
        // Without this, a login kept from an earlier test would carry over.
        KnuzApp.getPreferences().clearAll();
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Fails after 15 seconds instead of hanging when the condition never holds.
        long end = System.currentTimeMillis() + 15000;
        // The condition is tested before each idle, so one that already holds returns after only
        // the final idle.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs callbacks posted to the main thread, and the short sleep gives the
            // background threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything that was posted in the same pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's frames go by until the image view shows an image. */
    protected static boolean drawn(ImageView view) {
        // Each call moves the main looper's clock on by 20 ms, so calling it repeatedly from
        // waitFor lets delayed tasks come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return view.getDrawable() != null;
    }

    /** Waits for an alert whose title is the given string resource, and returns its message. */
    protected static String alert(int titleRes) {
        String title = RuntimeEnvironment.getApplication().getString(titleRes);
        // The latest alert must also be showing and carry the expected title, so an alert with a
        // different title keeps the wait going.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Presses the latest alert's button (AlertDialog.BUTTON_POSITIVE or _NEGATIVE). */
    protected static void press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getButton gives null for a button the dialog lacks, so pressing a missing negative
        // button throws here.
        dialog.getButton(which).performClick();
        // Runs the main-thread work queued by the button's listener before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the given one started last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** As follow, keeping the activity's controller to leave it and come back. */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started intent can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing or different next activity fails with the intent in the message; no intent at
        // all prints "started null".
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + next);
        }
        // setup takes the activity through create, start, postCreate, resume and visible, with the
        // real intent, so its extras arrive.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Makes an account on the server as its registration does, and returns the password it mails. */
    protected static String account(String nickname, String email) throws IOException {
        return account(nickname, email, MAN);
    }

    /** As account, with these registration fields besides the birth date. */
    protected static String account(String nickname, String email, String form) throws IOException {
        // The birth date is fixed, and unlike in signIn the nickname and e-mail are not
        // URL-encoded.
        post("registration", null, "schuilnaam=" + nickname + "&email=" + email + "&geboortedatum=01-01-1990&" + form);
        // The registration answer is not checked; the password is read back from the server by
        // e-mail.
        return server.passwordOf(email);
    }

    /** Makes another user and logs it in by HTTP: {email, nickname, password, user id, session}. */
    protected static String[] user(String name) throws IOException {
        return user(name, MAN);
    }

    /** As user, with these registration fields besides the birth date. */
    protected static String[] user(String name, String form) throws IOException {
        // The random e-mail makes each nickname distinct: the name plus the hex of the address's
        // hash code.
        String email = email(name), nickname = name + Integer.toHexString(email.hashCode());
        String password = account(nickname, email, form);
        String[] session = signIn(email, password);
        // Entries 3 and 4, the user id and the session, are what tests pass as a userId and to
        // post.
        return new String[] {email, nickname, password, session[0], session[1]};
    }

    /**
     * Posts a form to a server action, for what another user does or what no screen of the app
     * does; the session is added when given. Returns the JSON answer.
     */
    protected static String post(String action, String session, String form) throws IOException {
        // No Content-Type is set, and the form goes out exactly as the caller built it.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "webservices_v2.php?action=" + action).openConnection();
        post.setDoOutput(true);
        // setDoOutput makes HttpURLConnection send a POST; the session goes last as sessionid.
        post.getOutputStream().write((form + (session == null ? "" : "&sessionid=" + session)).getBytes(StandardCharsets.UTF_8));
        // An HTTP status of 400 or above makes getInputStream throw an IOException instead of
        // returning the error body.
        try (InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A string field of a JSON answer. */
    protected static String field(String json, String name) {
        // Finds only quoted string values with no escaped quotes, and the first match wins:
        // {"userid":"12"} with name userid gives 12, while a number or null value fails the
        // assertion.
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        // The whole JSON answer is the failure message, so a failed lookup shows what the server
        // sent.
        assertTrue(json, m.find());
        return m.group(1);
    }

    /** Logs another user in by HTTP: {user id, session}. */
    protected static String[] signIn(String email, String password) throws IOException {
        // Encoded here, so characters such as "+" in an address reach the server intact.
        String answer = post("login", null, "email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"));
        return new String[] {field(answer, "userid"), field(answer, "auto_gen_id")};
    }

    /** A fresh e-mail address for an account of this test. */
    protected static String email(String name) {
        // Eight characters of a random UUID keep addresses from clashing with accounts of earlier
        // tests on the same server.
        return name + "." + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
    }

    /**
     * Logs in through the login screen and returns the main screen it opens. The stored login of
     * an earlier user is forgotten first, or the screen would log that user in again by itself.
     */
    protected static MainActivity login(String email, String password) {
        return loggedIn(email, password).get();
    }

    /** As login, keeping the main screen's controller. */
    protected static ActivityController<MainActivity> loggedIn(String email, String password) {
        KnuzApp.getPreferences().clearAll();
        // setup brings LoginActivity fully up before its fields are typed into.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edittext_email, email);
        type(login, R.id.login_edittext_password, password);
        click(login, R.id.login_button_login);
        // peek leaves the intent in the queue, so started can still take it on the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login, MainActivity.class);
    }

    /** Android hands the app's location listener a fix in Amsterdam. */
    protected static void fixInAmsterdam() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.37);
        fix.setLongitude(4.89);
        fix.setAccuracy(20);
        // The fix goes straight to the helper's onLocationChanged, without passing through
        // LocationManager.
        KnuzApp.getLocationHelper().onLocationChanged(fix);
    }

    /** Chooses an item of the main screen's drawer. */
    protected static void drawer(MainActivity main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer_list);
        // The row passed in is a freshly built one from row, and the position doubles as the item
        // id.
        drawer.performItemClick(row(drawer, position), position, position);
        // The condition already holds, so this only idles the main looper once.
        waitFor(() -> true);
    }

    protected static View row(ListView list, int position) {
        // With a null convertView each call builds a new row, so it shows the adapter's current
        // data but is not the row on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of a view in the given one (a list's row, a dialog), without its outer spaces. */
    protected static String text(View view, int id) {
        // The cast needs the id to name a TextView or a subclass such as Button.
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    /** The text of the activity's view, or null when it shows no such view. */
    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Unlike the View overload, this one does not trim the text.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * Unlike click, this does not idle the looper afterwards.
     */
    protected static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
    }

    /**
     * setText runs text watchers at once, but work they post waits for the next idle.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick is followed by an idle, so work posted by the click handler runs before
        // returning.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
