/*
 * Starts unblocking the profile's user when the confirm dialog is clicked. It shows a progress
 * dialog and calls apiClient.unblockUser. The result goes to UnblockUserResponseListener or
 * UnblockUserErrorListener, and each holds this object so it can reach the activity.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

class UnblockUserConfirmListener implements DialogInterface.OnClickListener {

	UnblockUserConfirmListener(KnuzUserProfileActivity knuzuserprofileactivity) {
		knuzUserProfileActivity = knuzuserprofileactivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		CustomProgressDialog.showProgress(knuzUserProfileActivity, false,
				knuzUserProfileActivity
						.getString(R.string.user_profile_unblock_progressbar_message));
		UnblockUserResponseListener responseListener = new UnblockUserResponseListener(this);
		UnblockUserErrorListener errorListener = new UnblockUserErrorListener(this);
		// Sent with the profile screen's shared request tag and with the userId the activity holds
		// at click time.
		knuzUserProfileActivity.apiClient.unblockUser(
				"KnuzUserProfileActivity_request",
				knuzUserProfileActivity.userId, responseListener, errorListener);
	}

	final KnuzUserProfileActivity knuzUserProfileActivity;
}
