/*
 * Checks, without a server, the pieces the network code and the forms rely on: how ApiClient maps
 * Volley errors to alerts, what JsonFormRequest sends, StatusChecker's acknowledgement test and
 * RegisterUserValidator's rules. The two private asserts compare against string resources from the
 * application, so expectations follow the resource texts.
 */
package nl.welnotro;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.valraro.framework.request.RequestConfigBuilder;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.RegisterUser;
import nl.welnotro.net.pojo.UserLogin;
import nl.welnotro.net.request.JsonFormRequest;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.validation.RegisterUserValidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: error alerts, the form requests, the status and the checks of forms. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void errorAlertsTellNetworkFromServerFromOtherFailures() {
        // Only NoConnectionError is a network error; timeouts and plain NetworkError get the
        // server alert.
        assertAlert(new NoConnectionError(), R.string.common_alert_title_network_error, R.string.common_alert_message_network_error);
        assertAlert(new TimeoutError(), R.string.common_alert_title_server_error, R.string.common_alert_message_server_error);
        assertAlert(new NetworkError(), R.string.common_alert_title_server_error, R.string.common_alert_message_server_error);
        // Parse and server errors fall to the unknown-error text, used as both title and message.
        assertAlert(new ParseError(), R.string.alert_network_unknown_error, R.string.alert_network_unknown_error);
        assertAlert(new ServerError(), R.string.alert_network_unknown_error, R.string.alert_network_unknown_error);
    }

    @Test
    public void formRequestsSendEveryParamInOrder() throws Exception {
        // Params added one by one and as a list keep their order in the body.
        JsonFormRequest<UserLogin> request = new JsonFormRequest<UserLogin>(new RequestConfigBuilder("http://host/", 1, "api.php?action=x")
                .addParam("email", "a b@c.nl")
                .addParams(Arrays.asList(new BasicNameValuePair("page", "0"), new BasicNameValuePair("s", "")))
                .build(), UserLogin.class, null, null);
        // Base URL and path are joined as given.
        assertEquals("http://host/api.php?action=x", request.getUrl());
        // Form encoding: the space becomes +, @ becomes %40, and an empty value keeps its key as
        // s=.
        assertEquals("email=a+b%40c.nl&page=0&s=", new String(request.getBody(), StandardCharsets.UTF_8));
        // Content-Length equals the body's byte count, 26 here.
        assertEquals(String.valueOf(request.getBody().length), request.getHeaders().get("Content-Length"));
    }

    @Test
    public void onlyTheExactSuccessAckCounts() {
        assertTrue(StatusChecker.isSuccess("success"));
        // Case matters, and null is a failure rather than an exception.
        assertFalse(StatusChecker.isSuccess("Success"));
        assertFalse(StatusChecker.isSuccess(null));
    }

    @Test
    public void registrationNeedsAnAdultAndADutchPostcodeInTheNetherlands() {
        RegisterUser user = new RegisterUser();
        user.nickName = "eva";
        user.sex = "2";
        user.country = "147";
        user.state = "1";
        user.email = "eva@example.org";
        // Birth dates are epoch milliseconds as text; 17 years of 366 days is too young, and the
        // 30 used next is old enough.
        user.birthDate = String.valueOf(System.currentTimeMillis() - 17L * 366 * 24 * 3600 * 1000);
        user.postcode = "3511 AB";
        assertFailure(user, R.string.register_alert_message_birth_date_invalid);
        user.birthDate = String.valueOf(System.currentTimeMillis() - 30L * 366 * 24 * 3600 * 1000);
        // This postcode fails with country 147, yet with country 80 the same user passes.
        user.postcode = "D-10115";
        assertFailure(user, R.string.register_alert_message_postcode_invalid);
        user.country = "80";
        assertTrue(new RegisterUserValidator().validate(app, user));
        // A leading space alone makes the address invalid, so the address is not trimmed.
        user.email = " eva@example.org";
        assertFailure(user, R.string.register_alert_message_email_invalid);
    }

    private void assertAlert(com.android.volley.VolleyError error, int title, int message) {
        ErrorAlert alert = ApiClient.getErrorAlert(error);
        assertEquals(app.getString(title), alert.title);
        assertEquals(app.getString(message), alert.message);
        // Every mapped alert uses the OK button text.
        assertEquals(app.getString(R.string.button_ok), alert.buttonText);
    }

    private void assertFailure(RegisterUser user, int message) {
        RegisterUserValidator validator = new RegisterUserValidator();
        assertFalse(validator.validate(app, user));
        // With one rule failing, getMessages is exactly that rule's text.
        assertEquals(app.getString(message), validator.getMessages());
    }
}
