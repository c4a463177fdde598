/*
 * Handles the server's answer to an add-favorite request. It closes the progress dialog, then
 * shows a success or failure alert whose message is the server's alias_message. On success it also
 * reloads the profile, reaching the activity through the confirm listener that created it.
 */
package nl.welnotro.ui.activities;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.AddFavoriteUser;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class AddFavoriteResponseListener implements Response.Listener<AddFavoriteUser> {

	AddFavoriteResponseListener(AddFavoriteConfirmListener confirmlistener) {
		confirmListener = confirmlistener;
	}

	@Override
	public void onResponse(AddFavoriteUser addfavoriteuser) {
		// Hidden before alias_ack is checked, so the progress dialog is closed in both branches.
		CustomProgressDialog.hideProgress();
		if (StatusChecker.isSuccess(addfavoriteuser.alias_ack)) {
			DialogUtils.showAlert(
					confirmListener.knuzUserProfileActivity
							.getString(R.string.user_profile_favorite_alert_title_success),
					addfavoriteuser.alias_message,
					confirmListener.knuzUserProfileActivity
							.getString(R.string.button_ok),
					confirmListener.knuzUserProfileActivity);
			// loadUser is called at once and does not wait for the alert's OK button. The block
			// and unblock flows differ here: they reload only from the dialog's listener.
			confirmListener.knuzUserProfileActivity.loadUser();
		} else {
			// The failure alert only reports alias_message and reloads nothing.
			DialogUtils.showAlert(
					confirmListener.knuzUserProfileActivity
							.getString(R.string.user_profile_favorite_alert_title_failure),
					addfavoriteuser.alias_message,
					confirmListener.knuzUserProfileActivity
							.getString(R.string.button_ok),
					confirmListener.knuzUserProfileActivity);
		}
	}

	final AddFavoriteConfirmListener confirmListener;
}
