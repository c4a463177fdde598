package nl.welnotro.config;

import android.app.Activity;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.UserLogout;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Handles a logout reply. It always hides the progress dialog. Only when the ack counts as success
 * does it show a confirm dialog with the server's message, and its OK button runs
 * LogoutDialogListener. A non-success ack leaves the user on the screen with no dialog.
 */
final class LogoutCallback implements Response.Listener<UserLogout> {
	final Activity activity;
	LogoutCallback(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(final UserLogout response) {
		CustomProgressDialog.hideProgress();

		if (StatusChecker.isSuccess(response.ack)) {
			DialogUtils.showConfirm(
		    		activity.getString(R.string.profile_setting_logout_alert_title_success), response.message,
					null, activity.getString(R.string.button_ok), new LogoutDialogListener(this), activity);
		}
	}
}
