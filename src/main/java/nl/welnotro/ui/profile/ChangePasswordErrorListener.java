/*
 * Volley error callback for a password change sent by ChangePasswordFragment. It dismisses the
 * progress dialog shown for the request and logs the failure. It then shows the alert that the
 * fragment's API client builds from the error, on the fragment's activity.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ChangePasswordErrorListener implements com.android.volley.Response.ErrorListener {
    final ChangePasswordFragment fragment;

    ChangePasswordErrorListener(ChangePasswordFragment passwordFragment) {
        fragment = passwordFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        CustomProgressDialog.dismissProgress();
        Logger.logError("ChangeUserPasswordFragment", "Error response change password");
        ErrorAlert errorAlert = fragment.apiClient.getErrorAlert(error);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, fragment.getActivity());
    }
}
