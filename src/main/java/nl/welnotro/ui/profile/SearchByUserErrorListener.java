/*
 * Volley error callback for the paged list searches that ProfileSearchFragment sends when the list
 * is scrolled to its end. It logs the failure, hides the bottom progress view and builds an alert
 * from the error.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class SearchByUserErrorListener implements com.android.volley.Response.ErrorListener {

    final ProfileSearchFragment fragment;

    SearchByUserErrorListener(ProfileSearchFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.logError("SearchResultWithMapFragment", "Error response, search profile by user");
        CustomProgressDialog.hideView(fragment.progressBarView);
        ErrorAlert errorAlert = fragment.apiClient.getErrorAlert(error);

        // The alert is skipped when the hosting activity is already finishing, so no dialog is
        // opened on a window that is going away.
        if (!fragment.getActivity().isFinishing())
            DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, fragment.getActivity());
    }
}
