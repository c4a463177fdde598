/*
 * Handles a failed login request. It logs the Volley error message under the login tag, closes the
 * shared progress dialog, then shows the alert that ApiClient.getErrorAlert builds from the error.
 */
package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class LoginErrorListener implements Response.ErrorListener
{
    final LoginActivity activity;
    
    LoginErrorListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        Logger.logError(LoginActivity.TAG, "Error response: " + error.getMessage());
        // The progress dialog is closed before the alert appears, so the two are not on screen
        // together.
        CustomProgressDialog.hideProgress();
        final ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, activity);
    }
}
