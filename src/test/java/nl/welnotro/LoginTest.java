/*
 * Robolectric tests of signing in with LoginActivity and what a login leaves behind. They cover a
 * wrong password, the stored session and user data, the push token and the location fix reaching
 * the server, auto-login on the next start, and logout clearing the stored email and session.
 */
package nl.welnotro;

import android.app.AlertDialog;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import nl.welnotro.config.KnuzApp;
import nl.welnotro.ui.activities.LoginActivity;
import nl.welnotro.ui.activities.MainActivity;
import nl.welnotro.util.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auto-login, log in, log out, the push token and the location. */
public class LoginTest extends AppTest {

    @Test
    public void logInStoresTheSessionAndRegistersForPush() throws Exception {
        String email = email("anna");
        // account makes the user on the server and returns its password.
        String password = account("anna" + email.hashCode(), email);

        LoginActivity wrong = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(wrong, R.id.login_edittext_email, email);
        type(wrong, R.id.login_edittext_password, "not-" + password);
        click(wrong, R.id.login_button_login);
        assertTrue(alert(R.string.login_alert_title_login_failed).length() > 0);
        // A failed login starts no activity.
        assertNull(shadowOf(wrong).getNextStartedActivity());

        login(email, password);
        PreferenceStore store = KnuzApp.getPreferences();
        assertNotNull(store.getSessionId());
        // The stored user data must contain the email's first four characters.
        assertTrue(store.getUserAll().contains(email.substring(0, 4)));
        // The test asks GCM for the token with the same sender id and waits until the server holds
        // that token for this user.
        String token = GoogleCloudMessaging.getInstance(RuntimeEnvironment.getApplication()).register("YOUR_GCM_SENDER_ID");
        waitFor(() -> token.equals(server.pushToken(store.getUserId())));

        // Android hands the app's location listener a fix; whole degrees reach the server.
        fixInAmsterdam();
        waitFor(() -> server.location(store.getUserId()) != null);
        assertEquals(52.0, server.location(store.getUserId())[0], 0);
        assertEquals(4.0, server.location(store.getUserId())[1], 0);
    }

    @Test
    public void nextStartLogsInWithTheStoredPasswordAndLogOutForgetsIt() throws Exception {
        String email = email("bert");
        String password = account("bert" + email.hashCode(), email);
        login(email, password);

        LoginActivity restart = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh LoginActivity fills in the stored password and then starts MainActivity by
        // itself.
        assertEquals(password, ((android.widget.TextView) restart.findViewById(R.id.login_edittext_password)).getText().toString());
        waitFor(() -> shadowOf(restart).peekNextStartedActivity() != null);
        MainActivity main = follow(restart, MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.menu_item_logout);
        // The first press confirms the logout question, and the second closes the success alert.
        press(AlertDialog.BUTTON_POSITIVE);
        alert(R.string.profile_setting_logout_alert_title_success);
        press(AlertDialog.BUTTON_POSITIVE);
        follow(main, LoginActivity.class);
        assertEquals("", KnuzApp.getPreferences().getLoginEmail());
        assertEquals("", KnuzApp.getPreferences().getSessionId());
    }
}
