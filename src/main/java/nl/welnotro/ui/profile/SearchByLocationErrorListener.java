package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Handles a failed location search. The title, message and buttonText fields fill the title, message and
 * button slots of showAlert, in the same order as the other calls here.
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
        RequestSettings errorAlert = fragment.apiClient.getErrorAlert(error);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, fragment.getActivity());
    }
}
