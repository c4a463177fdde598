/*
 * Handles a failed profile fetch for UserProfileFragment by hiding the progress dialog and showing
 * an alert built from the Volley error.
 */
package nl.welnotro.ui.profile;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Response listener that shows Api errors on the {@link UserProfileFragment} view
 */
class UserProfileErrorListener implements Response.ErrorListener {
    final UserProfileFragment fragment;

    UserProfileErrorListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CustomProgressDialog.hideProgress();
        // ApiClient.getErrorAlert supplies the title, message and button text shown in the alert.
        ErrorAlert errorAlert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, fragment.getActivity());
    }
}
