/*
 * Dialog click listener for the profile activity's dialogs that closes the dialog whose button was
 * clicked and takes no further action.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ProfileDialogCancelListener implements DialogInterface.OnClickListener {

	ProfileDialogCancelListener(KnuzUserProfileActivity knuzuserprofileactivity) {
		knuzUserProfileActivity = knuzuserprofileactivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}

	final KnuzUserProfileActivity knuzUserProfileActivity;
}
