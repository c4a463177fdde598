package nl.welnotro.config;

import android.app.Activity;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.alert.AlertUtil;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

final class LogoutErrorCallback implements w {
	final Activity activity;
	LogoutErrorCallback(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void a(ac error) {
		// On failure the preferences stay untouched, so the user remains logged in locally.
		CustomProgressDialog.hideProgress();
		RequestSettings alert = ApiClient.getErrorAlert(error);
		AlertUtil.alertOk(alert.baseUrl,
				alert.path, alert.token, activity);
	}
}
