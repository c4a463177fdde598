/*
 * Handles a failed unblock request. It closes the progress dialog opened by
 * UnblockUserConfirmListener, then shows an alert built from the title, message and button text
 * that ApiClient.getErrorAlert derives from the VolleyError.
 */
package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class UnblockUserErrorListener implements Response.ErrorListener {

	UnblockUserErrorListener(UnblockUserConfirmListener confirmlistener) {
		confirmListener = confirmlistener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		CustomProgressDialog.hideProgress();
		ErrorAlert alert = ApiClient.getErrorAlert(error);
		DialogUtils.showAlert(alert.title, alert.message,
				alert.buttonText, confirmListener.knuzUserProfileActivity);
	}

	final UnblockUserConfirmListener confirmListener;
}
