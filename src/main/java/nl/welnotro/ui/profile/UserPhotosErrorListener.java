/*
 * Handles a failed photo fetch for ManageUserPhotoFragment by hiding the progress dialog, showing
 * an alert built from the Volley error and logging the failure.
 */
package nl.welnotro.ui.profile;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.log.Logger;

/**
 * Response listener that shows Api errors on the {@link ManageUserPhotoFragment} view
 */
class UserPhotosErrorListener implements Response.ErrorListener {
    final ManageUserPhotoFragment fragment;

    UserPhotosErrorListener(ManageUserPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CustomProgressDialog.hideProgress();
        // ApiClient.getErrorAlert turns the VolleyError into the alert's title, message and button
        // text. The alert is attached to the fragment's current activity.
        ErrorAlert errorAlert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, fragment.getActivity());
        Logger.logError("ManageUserPhotoFragment", "error retrieving user photos");
    }
}
