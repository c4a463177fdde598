package nl.welnotro.ui.activities;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.dialog.DialogUtil;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Shows a failed login-screen request as an alert.
 */
class LoginPlainErrorListener implements w
{
    final LoginActivity activity;
    
    LoginPlainErrorListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void a(ac error)
    {
        // Hide the progress first, then show the alert.
        CustomProgressDialog.hideProgress();
        final RequestSettings alert = ApiClient.getErrorAlert(error);
        DialogUtil.showAlert(alert.baseUrl, alert.path, alert.token, activity);
    }
}
