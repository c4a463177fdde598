/*
 * Volley error callback for the map searches that ProfileSearchFragment sends through
 * searchByLocation. It logs the failure and hides the fragment's bottom-of-list progress view. It
 * then shows the alert's title, message and button text on the fragment's activity.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Handles a failed location search with the alert that getErrorAlert builds.
 */
class SearchByLocationErrorListener implements com.android.volley.Response.ErrorListener {
    final ProfileSearchFragment fragment;

    SearchByLocationErrorListener(ProfileSearchFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.logError("SearchResultWithMapFragment", "error response, search profile by latlot");
        CustomProgressDialog.hideView(fragment.progressBarView);
        ErrorAlert errorAlert = fragment.apiClient.getErrorAlert(error);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, fragment.getActivity());
    }
}
