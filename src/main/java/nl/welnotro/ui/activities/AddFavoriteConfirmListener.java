/*
 * Starts adding the profile's user as a favorite when a dialog button is clicked. It shows a
 * progress dialog, then sends the request; the outcome goes to AddFavoriteResponseListener or
 * ProfileRequestErrorListener, which both reach the activity again through this object's field.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

class AddFavoriteConfirmListener implements DialogInterface.OnClickListener {

	AddFavoriteConfirmListener(KnuzUserProfileActivity knuzuserprofileactivity) {
		knuzUserProfileActivity = knuzuserprofileactivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Progress is shown before the request is sent, so the hideProgress call in the response
		// listener has a dialog to close.
		CustomProgressDialog.showProgress(knuzUserProfileActivity, false,
				knuzUserProfileActivity
						.getString(R.string.user_profile_favorite_progressbar_message));
		AddFavoriteResponseListener responseListener = new AddFavoriteResponseListener(this);
		ProfileRequestErrorListener profilerequesterrorlistener = new ProfileRequestErrorListener(
				this);
		// The tag is the one the profile screen's other requests share. userId is read from the
		// activity at click time, not at construction.
		knuzUserProfileActivity.apiClient.addFavorite(
				"KnuzUserProfileActivity_request",
				knuzUserProfileActivity.userId, responseListener,
				profilerequesterrorlistener);
	}

	final KnuzUserProfileActivity knuzUserProfileActivity;
}
