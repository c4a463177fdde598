/*
 * Handles a failed profile load: it hides the progress dialog, logs the failure under the edit
 * activity's tag, and shows an alert whose title, message and button text the API client derives
 * from the Volley error.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class UserProfileLoadErrorCallback implements com.android.volley.Response.ErrorListener {

    final UserProfileEditActivity activity;

    UserProfileLoadErrorCallback(UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        CustomProgressDialog.hideProgress();
        Logger.logError("UserProfileEditActivity", "error retrieving user account");
        ErrorAlert errorAlert = activity.apiClient.getErrorAlert(volleyError);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, activity);
    }
}
