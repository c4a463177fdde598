package nl.welnotro.ui.activities;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.dialog.DialogUtil;

import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Logs a failed login request and shows it as an alert.
 */
class LoginErrorListener implements w
{
    final LoginActivity activity;
    
    LoginErrorListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void a(ac error)
    {
        Logger.logError(LoginActivity.TAG, "Error response: " + error.getMessage());
        // Close the progress before the alert appears.
        CustomProgressDialog.hideProgress();
        // The alert fields fill showAlert's title, message and button positions.
        final RequestSettings alert = ApiClient.getErrorAlert(error);
        DialogUtil.showAlert(alert.baseUrl, alert.path, alert.token, activity);
    }
}
