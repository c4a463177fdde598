/*
 * Handles a failed account removal request by hiding the progress shown by deleteAccount and
 * showing an alert built from the error. The session and the screen stay as they were, so the user
 * can tap remove again.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class RemoveAccountErrorCallback implements com.android.volley.Response.ErrorListener {

    final RemoveAccountFragment fragment;

    RemoveAccountErrorCallback(final RemoveAccountFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {

        CustomProgressDialog.hideProgress();
        // The error is turned into an ErrorAlert whose fields fill the alert.
        ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, this.fragment.getActivity());
    }
}
