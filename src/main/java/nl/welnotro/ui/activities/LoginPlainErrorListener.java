/*
 * Follows the same flow as the logging login error handler but writes no log line. It closes the
 * progress dialog, maps the Volley error through ApiClient.getErrorAlert, and shows the resulting
 * title, message and button over the login activity.
 */
package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class LoginPlainErrorListener implements Response.ErrorListener
{
    final LoginActivity activity;
    
    LoginPlainErrorListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        CustomProgressDialog.hideProgress();
        final ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, activity);
    }
}
