/*
 * Handles the server's answer to a block request and closes the progress dialog first. If ack
 * passes StatusChecker.isSuccess, it shows a confirm dialog carrying BlockUserSuccessListener,
 * which reloads the profile. Otherwise it shows a failure alert with the server's message.
 */
package nl.welnotro.ui.activities;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.EmptyResponse;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class BlockUserResponseListener implements Response.Listener<EmptyResponse> {

	BlockUserResponseListener(BlockUserConfirmListener confirmlistener) {
		confirmListener = confirmlistener;
	}

	@Override
	public void onResponse(EmptyResponse emptyresponse) {
		CustomProgressDialog.hideProgress();
		if (StatusChecker.isSuccess(emptyresponse.ack)) {
			// Passes null in the place where confirmDelete passes a cancel label, and OK where it
			// passes the accept label. The profile is not reloaded here but from
			// BlockUserSuccessListener.
			DialogUtils.showConfirm(
					confirmListener.knuzUserProfileActivity
							.getString(R.string.user_profile_blocked_alert_title_success),
					emptyresponse.message,
					null,
					confirmListener.knuzUserProfileActivity
							.getString(R.string.button_ok),
					new BlockUserSuccessListener(this), confirmListener.knuzUserProfileActivity);
		} else {
			// On failure nothing is reloaded; the alert only shows the server's message.
			DialogUtils.showAlert(
					confirmListener.knuzUserProfileActivity
							.getString(R.string.user_profile_blocked_alert_title_failure),
					emptyresponse.message,
					confirmListener.knuzUserProfileActivity
							.getString(R.string.button_ok),
					confirmListener.knuzUserProfileActivity);
		}
	}

	final BlockUserConfirmListener confirmListener;
}
