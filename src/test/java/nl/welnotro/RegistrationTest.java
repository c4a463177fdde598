/*
 * Walks the registration pages as a user would, through AppTest's click, type and select helpers.
 * Each page must refuse bad input with its alert before it starts the next page, and the finished
 * account must log in. The other tests start page three with the static page instances cleared,
 * and drive password recovery through a bad address, a request left pending and a sent one.
 */
package nl.welnotro;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import nl.welnotro.ui.activities.LoginActivity;
import nl.welnotro.ui.activities.PasswordRecoveryActivity;
import nl.welnotro.ui.activities.RegisterPage1Activity;
import nl.welnotro.ui.activities.RegisterPage2Activity;
import nl.welnotro.ui.activities.RegisterPage3Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registration, which makes an account that can log in, and password recovery. */
public class RegistrationTest extends AppTest {

    @Test
    public void threePagesMakeAnAccountThatLogsIn() throws Exception {
        String taken = email("taken");
        // An already registered address, entered first so page one fails with the in-use alert.
        account("taken" + taken.hashCode(), taken);
        String email = email("carla");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_button_register);
        RegisterPage1Activity page1 = follow(login, RegisterPage1Activity.class);
        type(page1, R.id.register_edittext_nickname, "carla" + email.hashCode());
        select(page1, R.id.register_spinner_sex, 2);
        click(page1, R.id.register_edittext_birth_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0; OK copies the chosen date into the field.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        select(page1, R.id.register_spinner_state, 2);
        type(page1, R.id.register_edittext_place, "Utrecht");
        type(page1, R.id.register_edittext_postcode, "3511 AB");
        type(page1, R.id.register_edittext_email, taken);
        click(page1, R.id.register_accept_terms_checkbox);
        click(page1, R.id.register_button_submit_page_1);
        // The address is checked against the server on submit; its failure text holds the word for
        // in use.
        assertTrue(alert(R.string.register_alert_title_register_failed).contains("gebruik"));

        type(page1, R.id.register_edittext_email, email);
        click(page1, R.id.register_button_submit_page_1);
        // Page two starts only after the server's answer, which is asynchronous.
        waitFor(() -> org.robolectric.Shadows.shadowOf(page1).peekNextStartedActivity() != null);
        RegisterPage2Activity page2 = follow(page1, RegisterPage2Activity.class);
        for (int id : new int[] {R.id.register_spinner_looking_for, R.id.register_spinner_age_min, R.id.register_spinner_desired_relationship,
                R.id.register_spinner_hair_color, R.id.register_spinner_figure, R.id.register_spinner_eye_color, R.id.register_spinner_skin_color,
                R.id.register_spinner_education, R.id.register_spinner_number_of_child, R.id.register_spinner_smoke, R.id.register_spinner_alcohol}) {
            select(page2, id, 1);
        }
        // The maximum age is set apart from the other spinners, which all take their second entry.
        select(page2, R.id.register_spinner_age_max, 20);
        // An eleven-digit length stays in while the description is fixed, showing the description
        // is checked before the length.
        type(page2, R.id.register_edittext_length, "99999999999");
        type(page2, R.id.register_edittext_occupation, "Nurse");
        type(page2, R.id.register_edittext_personal_desc, "Too short to tell");
        click(page2, R.id.register_button_submit_page_2);
        assertEquals(page2.getString(R.string.register_alert_message_personal_desc_invalid), alert(R.string.register_alert_title_personal_desc));

        type(page2, R.id.register_edittext_personal_desc, "I like long walks by the sea and quiet evenings with a good book");
        click(page2, R.id.register_button_submit_page_2);
        assertEquals(page2.getString(R.string.register_alert_message_length_invalid), alert(R.string.register_alert_title_length));
        // 172 passes, and page two moves on once the server has answered.
        type(page2, R.id.register_edittext_length, "172");
        click(page2, R.id.register_button_submit_page_2);
        waitFor(() -> org.robolectric.Shadows.shadowOf(page2).peekNextStartedActivity() != null);
        RegisterPage3Activity page3 = follow(page2, RegisterPage3Activity.class);
        click(page3, R.id.register_button_login);
        follow(page3, LoginActivity.class);

        // The password comes from the server's record for the address, not from any page of the
        // form.
        login(email, server.passwordOf(email));
    }

    @Test
    public void pageThreeOpensAfterTheProcessWasRestarted() {
        // Null static instances give page three the state left after the process restarts; it must
        // still open and lead to login.
        RegisterPage1Activity.instance = null;
        RegisterPage2Activity.instance = null;
        RegisterPage3Activity page3 = Robolectric.buildActivity(RegisterPage3Activity.class).setup().get();
        click(page3, R.id.register_button_login);
        follow(page3, LoginActivity.class);
    }

    @Test
    public void recoveryChecksTheEmailThenAsksTheServer() throws Exception {
        String email = email("dirk");
        account("dirk" + email.hashCode(), email);
        ActivityController<PasswordRecoveryActivity> screen = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup();
        PasswordRecoveryActivity recovery = screen.get();
        // An address with nothing after the @ fails the local check before any request goes out.
        type(recovery, R.id.password_recovery_editText_email, "dirk@");
        click(recovery, R.id.password_recovery_button_request);
        assertEquals(recovery.getString(R.string.password_recovery_alert_message_invalid_email),
                alert(R.string.password_recovery_alert_title_invalid_email));

        // Left before the answer: back on the screen, the progress is gone and the request can be sent again.
        type(recovery, R.id.password_recovery_editText_email, email);
        // The request is sent, and the screen is paused and resumed before its answer arrives.
        recovery.findViewById(R.id.password_recovery_button_request).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        screen.pause().resume();
        // Resuming must close the pending progress dialog and leave the button usable for a second
        // request, whose success alert names the address.
        assertFalse(progress.isShowing());
        click(recovery, R.id.password_recovery_button_request);
        assertTrue(alert(R.string.password_recovery_alert_title_sucess).contains(email));
    }
}
