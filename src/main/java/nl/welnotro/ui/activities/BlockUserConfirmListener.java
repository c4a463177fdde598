/*
 * Starts blocking the profile's user when the confirm dialog is clicked. It shows a progress
 * dialog and calls apiClient.blockUser. The result goes to BlockUserResponseListener or
 * BlockUserErrorListener, and each keeps this object so it can reach the activity.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

class BlockUserConfirmListener implements DialogInterface.OnClickListener {

	BlockUserConfirmListener(KnuzUserProfileActivity knuzuserprofileactivity) {
		knuzUserProfileActivity = knuzuserprofileactivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		CustomProgressDialog.showProgress(knuzUserProfileActivity, false,
				knuzUserProfileActivity
						.getString(R.string.user_profile_block_progressbar_message));
		BlockUserResponseListener responseListener = new BlockUserResponseListener(this);
		BlockUserErrorListener errorListener = new BlockUserErrorListener(this);
		// Sent with the profile screen's shared request tag and with the userId held by the
		// activity when the click happens.
		knuzUserProfileActivity.apiClient.blockUser(
				"KnuzUserProfileActivity_request",
				knuzUserProfileActivity.userId, responseListener, errorListener);
	}

	final KnuzUserProfileActivity knuzUserProfileActivity;
}
