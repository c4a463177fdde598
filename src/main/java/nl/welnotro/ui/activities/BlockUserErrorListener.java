package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Handles a failed block request by hiding the progress dialog and showing an alert.
 */
class BlockUserErrorListener implements Response.ErrorListener {

	BlockUserErrorListener(BlockUserConfirmListener confirmlistener) {
		confirmListener = confirmlistener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		CustomProgressDialog.hideProgress();
		// The RequestSettings fields title, message and buttonText fill the alert's title, message and
		// button label, in that order.
		RequestSettings requestsettings = ApiClient.getErrorAlert(error);
		DialogUtils.showAlert(requestsettings.title, requestsettings.message,
				requestsettings.buttonText, confirmListener.knuzUserProfileActivity);
	}

	final BlockUserConfirmListener confirmListener;
}
