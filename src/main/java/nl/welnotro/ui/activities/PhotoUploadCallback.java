/*
 * Handles the server's answer to a profile photo upload for UserProfileEditActivity. On a success
 * ack it creates a new ManageUserPhotoFragment, stores it in the activity's photoFragment field
 * and puts it into the activity's main container. On any other ack it hides the static
 * CustomProgressDialog and shows the server's message in an alert. The activity is reached through
 * the package-private field set at construction.
 */
package nl.welnotro.ui.activities;

import android.support.v4.app.FragmentManager;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.log.Logger;
import nl.welnotro.net.pojo.EmptyResponse;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.profile.ManageUserPhotoFragment;
import nl.welnotro.ui.views.CustomProgressDialog;

class PhotoUploadCallback implements com.android.volley.Response.Listener<EmptyResponse> {

    final UserProfileEditActivity activity;

    PhotoUploadCallback(UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(EmptyResponse emptyResponse) {
        // Only a success ack swaps in the photo step; on that path the progress dialog is left
        // showing.
        if (StatusChecker.isSuccess(emptyResponse.ack)) {
            try {
                FragmentManager fm = activity.getSupportFragmentManager();
                // The field is set before the transaction, so it already holds the new fragment
                // even when the commit below throws.
                activity.photoFragment = ManageUserPhotoFragment.newInstance(false);
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but the swap can be lost on restore.
                fm.beginTransaction().replace(R.id.activity_edit_user_main_container, activity.photoFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                // Any failure here hides the progress and is logged; the user sees no alert.
                CustomProgressDialog.hideProgress();
                Logger.logError("exception: ", e.toString());
            }

        } else {
            // The progress goes away before the alert, so the two are not on screen together.
            CustomProgressDialog.hideProgress();
            // Only the body comes from the server's message field; the title and button text come
            // from the app's resources.
            DialogUtils.showAlert(activity.getString(R.string.common_alert_title_server_error),
                    emptyResponse.message,
                    activity.getString(R.string.button_ok), activity);
        }
    }
}
