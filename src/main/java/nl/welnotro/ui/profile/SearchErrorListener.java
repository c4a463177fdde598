/*
 * Handles a failed profile search. It logs the failure, closes the progress dialog opened for the
 * search, and shows an alert whose title, message and button text the api client derives from the
 * Volley error.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class SearchErrorListener implements com.android.volley.Response.ErrorListener {

    final SearchCriteriaFragment fragment;

    SearchErrorListener(final SearchCriteriaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        Logger.logError("SearchCriteriaFragment", "Error response");
        CustomProgressDialog.hideProgress();
        final ErrorAlert alert = fragment.apiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, fragment.getActivity());
    }

}
