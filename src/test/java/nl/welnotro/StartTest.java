/*
 * One Robolectric test resolves the package's launch intent, builds the activity it names through
 * the full setup lifecycle, and then drives the login form with helpers inherited from AppTest.
 */
package nl.welnotro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import nl.welnotro.ui.activities.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher is the login screen; the login validator stops an empty email before any request. */
public class StartTest extends AppTest {

    @Test
    public void startsAtLoginAndRefusesAnEmptyEmail() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checking the launch intent's component, rather than simply starting LoginActivity,
        // proves that the manifest marks it as the launcher.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the views exist and their visibility
        // can be checked.
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.login_edittext_email, R.id.login_edittext_password, R.id.login_button_login}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }

        type(login, R.id.login_edittext_password, "secret");
        click(login, R.id.login_button_login);
        assertEquals(login.getString(R.string.login_alert_message_email_invalid), alert(R.string.login_alert_title_email_invalid));
        // getNextStartedActivity gives null when no startActivity call was recorded, so the form
        // stayed on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
