package nl.welnotro.config;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Handles a failed logout request: hides the progress dialog, turns the Volley error into a title,
 * message and button text through ApiClient.getErrorAlert, and shows them in an alert. Preferences
 * are left untouched.
 */
final class LogoutErrorCallback implements Response.ErrorListener {
	final Activity activity;
	LogoutErrorCallback(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		CustomProgressDialog.hideProgress();
		ErrorAlert alert = ApiClient.getErrorAlert(error);
		DialogUtils.showAlert(alert.title,
				alert.message, alert.buttonText, activity);
	}
}
