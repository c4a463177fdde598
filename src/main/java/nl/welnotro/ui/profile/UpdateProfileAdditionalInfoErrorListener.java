/*
 * Volley error listener for the additional-info update. It closes progress, logs under the edit
 * fragment's tag and alerts in the host activity. The log text tells this update apart from the
 * other two.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * The alert is built by ApiClient from the error and shown in the fragment's activity.
 */
class UpdateProfileAdditionalInfoErrorListener implements com.android.volley.Response.ErrorListener {

    final EditUserBasicInfoFragment fragment;

    UpdateProfileAdditionalInfoErrorListener(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        // Hides progress, then logs.
        CustomProgressDialog.hideProgress();
        Logger.logError("EditUserBasicInfoFragment", "update profile additional info error response");
        final ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText,
                fragment.getActivity());
    }
}
